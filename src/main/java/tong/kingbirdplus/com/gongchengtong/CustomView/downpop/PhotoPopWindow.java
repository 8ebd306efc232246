/*
 * A bottom-anchored PopupWindow offering up to four actions: tv_xiangce, tv_paizhao and
 * tv_select_lixian call onAlbum, onCamera and onOffLine on the SelectPhotoListener, and tv_cancle
 * only closes. While shown it sets the host Activity's window alpha to 0.7; the overridden dismiss
 * restores 1, so every way of closing undoes it. show toggles between opening and closing.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.downpop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * 获图获取选择
 */

public class PhotoPopWindow extends PopupWindow {
    /**
     * Host Activity, kept to anchor the popup on its decor view and to change its window alpha.
     */
    private Activity context;
    private View conentView;
    private TextView tv_xiangce, tv_paizhao, tv_select_lixian, tv_cancle;
    private ImageView iv_line;
    private LinearLayout ll_xiangce;

    private SelectPhotoListener listener;

    public PhotoPopWindow(Activity context) {
        // Defaults hide both the tv_select_lixian row with its divider and the ll_xiangce block.
        this(context,false,false);
    }
    /**
     * hasLixian shows tv_select_lixian and the iv_line divider together; hasAlbum shows
     * ll_xiangce. Hidden rows use GONE so they take no space.
     */
    public PhotoPopWindow(Activity context,boolean hasLixian,boolean hasAlbum) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popwindow_camera, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        // Full width, with the height wrapping only the visible rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.TabStyle);

        tv_xiangce = (TextView) conentView.findViewById(R.id.tv_xiangce);
        tv_paizhao = (TextView) conentView.findViewById(R.id.tv_paizhao);
        tv_select_lixian = (TextView) conentView.findViewById(R.id.tv_select_lixian);
        tv_cancle = (TextView) conentView.findViewById(R.id.tv_cancle);
        iv_line = (ImageView) conentView.findViewById(R.id.iv_line);
        ll_xiangce = (LinearLayout) conentView.findViewById(R.id.ll_xiangce);
        if (hasLixian) {
            tv_select_lixian.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        } else {
            tv_select_lixian.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        }
        if (hasAlbum) {
            ll_xiangce.setVisibility(View.VISIBLE);
        } else {
            ll_xiangce.setVisibility(View.GONE);
        }
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener runs first, then the popup closes; with no listener the tap just
                // closes it.
                if (listener != null)
                    listener.onAlbum();
                dismiss();
            }
        });
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onCamera();
                dismiss();
            }
        });
        tv_select_lixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOffLine();
                dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Writes alpha into the Activity window attributes; 1 is opaque and 0.7 makes the whole
     * Activity window partly transparent.
     */
    private void setBackgroundAlpha(Float f) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = f;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Also reached by outside taps and by each button, so closing by any of these restores alpha
     * 1.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public void setOnItemClickCallback(SelectPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * 显示popupWindow
     */
    public void show() {
        // Anchored to the decor view with BOTTOM | CENTER_HORIZONTAL gravity and no offset, so it
        // sits at the bottom of the Activity window; the alpha change follows the showing.
        if (!this.isShowing()) {
            this.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setBackgroundAlpha(0.7f);
        } else {
            this.dismiss();
        }
    }

    /**
     * One method is called per action tap, before the popup closes.
     */
    public interface SelectPhotoListener {
        void onAlbum();

        void onCamera();

        void onOffLine();
    }
}
