/*
 * A FrameLayout that measures with its width spec for both dimensions.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形的 FrameLayout：高度始终等于宽度
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width is exact, such as match_parent or a fixed size, the height comes out
        // equal to it. The incoming height spec is not used.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
