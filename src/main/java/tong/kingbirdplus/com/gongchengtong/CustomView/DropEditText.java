/*
 * An EditText whose three constructors only forward to the parent. It adds no behaviour of its
 * own, but it can be created in code or inflated from XML under its own type.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 账号输入框（登录页），输入内容变化时由 LoginHelper.getSecret 匹配已保存的账号
 */
public class DropEditText extends EditText {

    public DropEditText(Context context) {
        super(context);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
