/*
 * A loading dialog with a spinning image and a title that cycles through one to three trailing
 * dots every 300ms while it is shown. show() starts the rotation and posts the first title
 * message. The handler re-posts itself only while the dialog is showing and resets its counter
 * once it is not. mTitle keeps the base text without dots so suffixes never pile up.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.R;

public class LoadingDialog extends Dialog {

    private static final int MAX_SUFFIX_NUMBER = 3;
    private static final char SUFFIX = '.';
    private static final int CHANGE_TITLE_WHAT = 1;
    //更换title延时
    private static final int CHNAGE_TITLE_DELAYMILLIS = 300;

    private ImageView iv_route;
    private TextView detail_tv;
    private RotateAnimation mAnim;
    private CharSequence mTitle;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        init();
    }

    /**
     * Lets callers dismiss a possibly null dialog in one call.
     */
    public static void dismissDialog(LoadingDialog loadingDialog) {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    private void init() {
        setContentView(R.layout.common_dialog_loading_layout);
        iv_route = (ImageView) findViewById(R.id.iv_route);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
        mTitle = detail_tv.getText();
        initAnim();
    }

    private void initAnim() {
        // Rotates around the image centre, one full turn per 2000ms, repeating without end.
        mAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(2000);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        mAnim.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            mAnim.cancel();
            super.dismiss();
        }
    }

    @Override
    public void setTitle(int titleId) {
        final String title = getContext().getString(titleId);
        setTitle(title);
    }

    /**
     * Empty or null titles fall back to a fixed default text. mTitle is refreshed so the dot cycle
     * appends to the new base text.
     */
    @Override
    public void setTitle(CharSequence title) {
        //初始化标题
        if (TextUtils.isEmpty(title)) {
            detail_tv.setText("正在加载");
        } else {
            detail_tv.setText(title);
        }
        mTitle = detail_tv.getText();
    }

    /**
     * The Handler is bound to the looper of the thread that constructs the dialog. num steps 1, 2,
     * 3, 1…: at 3 it is reset to 0 and then incremented to 1.
     */
    private Handler handler = new Handler() {
        int num = 0;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHANGE_TITLE_WHAT) {
                StringBuilder sb = new StringBuilder();
                if (num >= MAX_SUFFIX_NUMBER) num = 0;
                num++;
                for (int i = 0; i < num; i++) {
                    sb.append(SUFFIX);
                }
                detail_tv.setText(mTitle + sb.toString());
                // Once the dialog is hidden the chain stops and num returns to 0, so the next show
                // starts again from one dot.
                if (isShowing()) {
                    handler.sendEmptyMessageDelayed(CHANGE_TITLE_WHAT, CHNAGE_TITLE_DELAYMILLIS);
                } else {
                    num = 0;
                }
            }
        }
    };

    @Override
    public void show() {
        // The guard stops a second show() from starting another message chain, which would make
        // the dots change twice as often. The first message is only queued here, so it is handled
        // after super.show() has made isShowing true.
        if (!isShowing()) {
            //开始动画
            iv_route.startAnimation(mAnim);
            handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
            super.show();
        }
    }
}
