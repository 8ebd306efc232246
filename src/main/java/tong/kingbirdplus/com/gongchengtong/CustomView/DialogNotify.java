/*
 * A confirmation dialog configured through a chained Builder that fills a NotifyParams holder;
 * build() hands the builder to a new dialog. Nothing is read from the params until onCreate runs
 * on the first show(). onCreate inflates the layout, then init hides the optional buttons and
 * dividers, then initData shows each button whose label is non-empty and sets its text and click
 * handling. The view lookups in init must run after setContentView, and initData relies on those
 * lookups, so the order inside onCreate matters.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.ScreenUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

public class DialogNotify extends Dialog {

    private TextView tv_content;
    private TextView tv_title;
    private Builder builder;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_middle;
    private View view1;
    private View view2;
    private Context mContext;

    /**
     * Only reachable through Builder.build(). requestWindowFeature has to happen before content is
     * set, which is why it runs here rather than after setContentView in onCreate.
     */
    private DialogNotify(Context context, Builder builder) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.builder = builder;
    }

    /**
     * Cancel, middle and both dividers start hidden, so the fewest buttons the dialog shows is
     * just the confirm button, whose visibility is left as the layout defines it.
     */
    private void init() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        tv_cancle.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        tv_middle.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

    }

    /**
     * A contentHeightDp of -1 means no height was requested and the layout height stays. Any other
     * value, including 0, is converted with SizeUtils.dp2px and replaces the height.
     */
    private void initData() {

        tv_title.setText(builder.params.title);
        if (builder.params.contentHeightDp != -1) {
            ViewGroup.LayoutParams contentLayoutParams = tv_content.getLayoutParams();
            contentLayoutParams.height = SizeUtils.dp2px(builder.params.contentHeightDp);
            tv_content.setLayoutParams(contentLayoutParams);
        }
        // A non-null bigContent always wins over the plain content string, so spans can be shown
        // without clearing content.
        tv_content.setText(builder.params.bigContent != null ? builder.params.bigContent : builder.params.content);
        if (builder.params.contentClickListener != null) {
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.params.contentClickListener.onClick();
                }
            });
        }
        // The cancel button and its divider appear only when the label is non-empty. A cancel
        // listener set without a label is never called. A click runs the listener first, then
        // dismiss(), which in turn fires the dismiss listener.
        if (!TextUtils.isEmpty(builder.params.btnCancelName)) {
            tv_cancle.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            tv_cancle.setText(builder.params.btnCancelName);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.params.cancelListener != null) {
                        builder.params.cancelListener.onClick();
                    }
                    dismiss();
                }
            });
        }

        // Same pattern as cancel: label controls visibility, listener is optional, and every click
        // ends in dismiss().
        if (!TextUtils.isEmpty(builder.params.btnMiddleName)) {
            tv_middle.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            tv_middle.setText(builder.params.btnMiddleName);
            tv_middle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.params.middleClickListener != null) {
                        builder.params.middleClickListener.onClick();
                    }
                    dismiss();
                }
            });
        }

        // The confirm button has no divider of its own. A null listener still lets the button
        // close the dialog.
        if (!TextUtils.isEmpty(builder.params.btnConfirmName)) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setText(builder.params.btnConfirmName);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.params.confirmListener != null) {
                        builder.params.confirmListener.onClick();
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * Width is the screen width minus SizeUtils.dp2px(60), which leaves that amount split across
     * both sides once the window is centred.
     */
    protected void setWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth() - (SizeUtils.dp2px(60));

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }

    /**
     * The dismiss listener runs after super.dismiss() on every call. That includes each button
     * click and the re-show path in show(), so the listener may fire while the dialog is
     * immediately shown again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (builder.params.dismissListener != null) {
            builder.params.dismissListener.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_notify);
        // Back key and outside touches cannot close the dialog, so it goes away only through a
        // button or a dismiss() call from code.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        init();
        initData();
        setWindowLayout();
    }

    /**
     * Showing an already visible dialog first dismisses it, firing the dismiss listener, then
     * shows it again.
     */
    @Override
    public void show() {
        if (isShowing()) {
            dismiss();
        }
        super.show();
    }

    public interface ConfirmClickListener {
        void onClick();
    }

    public interface CancelClickListener {
        void onClick();
    }

    public interface MiddleClickListener {
        void onClick();
    }

    public interface ContentClickListener {
        void onClick();
    }


    public interface DismissListener {
        void onDismiss();
    }


    /**
     * Holds everything the Builder collects. Listeners and strings default to null, and
     * contentHeightDp defaults to -1, the "not set" value checked in initData.
     */
    private static class NotifyParams {
        private CancelClickListener cancelListener;
        private MiddleClickListener middleClickListener;
        private ContentClickListener contentClickListener;
        private ConfirmClickListener confirmListener;
        private String content;
        private String title;
        private String btnConfirmName;
        private String btnCancelName;
        private String btnMiddleName;
        private DismissListener dismissListener;
        private SpannableString bigContent;
        private int contentHeightDp = -1;
    }

    /**
     * Each setter returns this for chaining. Since the dialog keeps a reference to this builder
     * and reads params only in onCreate, setters called after build() but before the first show()
     * still change what is displayed.
     */
    public static class Builder {
        private NotifyParams params;
        private Context context;


        public Builder(Context context) {
            this.context = context;
            params = new NotifyParams();
            // Title starts as an empty string so tv_title.setText gets a non-null value when
            // title() is never called.
            params.title = "";
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder content(String content) {
            params.content = content;
            return this;
        }

        public Builder contentHeightDp(int dp) {
            params.contentHeightDp = dp;
            return this;
        }

        public Builder onConformClickListener(ConfirmClickListener confirmListener) {
            params.confirmListener = confirmListener;
            return this;
        }

        public Builder onCancelClickListener(CancelClickListener cancelListener) {
            params.cancelListener = cancelListener;
            return this;
        }

        public Builder onContentClickListener(ContentClickListener contentClickListener) {
            params.contentClickListener = contentClickListener;
            return this;
        }

        public Builder onMiddleClickListener(MiddleClickListener middleClickListener) {
            params.middleClickListener = middleClickListener;
            return this;
        }

        public Builder btnConfirmName(String btnConfirmName) {

            params.btnConfirmName = btnConfirmName;
            return this;
        }

        public Builder btnCancelName(String btnCancelName) {
            params.btnCancelName = btnCancelName;
            return this;
        }

        public Builder btnMiddleName(String btnMiddleName) {
            params.btnMiddleName = btnMiddleName;
            return this;
        }


        public Builder bigContent(SpannableString bigContent) {
            params.bigContent = bigContent;
            return this;
        }

        public Builder onDismissListener(DismissListener dismissListener) {
            params.dismissListener = dismissListener;
            return this;
        }

        /**
         * Each call returns a new dialog, but all dialogs built from one builder share the same
         * params object.
         */
        public DialogNotify build() {
            DialogNotify dialog = new DialogNotify(context, this);
            return dialog;
        }
    }


}
