/*
 * A TextView that sets end truncation in every constructor, so text beyond its available lines
 * ends in an ellipsis whether it is created in code or inflated from a layout.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超出 maxLines 的文字在末尾显示省略号
 */
public class EllipsisTextView extends TextView {

    public EllipsisTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The call is repeated in each constructor because each one chains to super rather than to the
     * others.
     */
    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
