/*
 * Shows a short toast through the application context, so no Activity is needed; null content
 * shows a fixed fallback message instead.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.widget.Toast;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;

/**
 * Toast消息提示管理
 */

public class ToastUtil {

    public static void show(String content){
        if(content != null){
            Toast toast = Toast.makeText(MyApplication.getContext(), null, Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        }else {
            Toast.makeText(MyApplication.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
