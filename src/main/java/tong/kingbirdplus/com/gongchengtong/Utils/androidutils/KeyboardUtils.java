/*
 * Shows or hides the soft keyboard through InputMethodManager. Showing first makes the EditText
 * focusable and focused; hiding uses the window token of whatever view has focus.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.androidutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘相关工具类
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showSoftInput(EditText edit) {
        // Focus is forced on first, even for a field marked unfocusable in its layout, so that the
        // input method can attach to it.
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // The service is fetched through Utils.getContext() rather than from the EditText itself.
        InputMethodManager imm = (InputMethodManager) Utils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View stands in, so the call below never works on a null
        // view.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
