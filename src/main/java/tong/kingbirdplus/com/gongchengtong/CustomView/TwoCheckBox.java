/*
 * Toggles between two stacked items, showing only the selected one with its background, and
 * reports each change to an optional CheckItemListener. A tap anywhere on the inflated content
 * flips the selection through check(), which stores the index that decides the next flip.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.R;

public class TwoCheckBox extends FrameLayout {
    private Context mContext;
    private View rootView;
    private TextView tv_one, tv_two;
    private TwoCheckBox.CheckItemListener listener;
    /**
     * Starts true, so taps toggle right away unless setIsClick(false) is called.
     */
    private boolean isClick = true;
    /**
     * Assumed selection before any call to check(); nothing is painted until check() runs, so the
     * first tap goes to 1 even though no item is highlighted yet.
     */
    private int cIndex = 0;

    public TwoCheckBox(@NonNull Context context) {
        this(context, null);
    }

    public TwoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_two_check_box, this, false);
        tv_one = rootView.findViewById(R.id.tv_one);
        tv_two = rootView.findViewById(R.id.tv_two);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClick) {
                    return;
                }
                // Any index other than 0, including an unknown value stored by check(), flips back
                // to 0; e.g. after check(5) a tap calls check(0).
                if (cIndex == 0) {
                    check(1);
                } else {
                    check(0);
                }
            }
        });

        FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        addView(rootView, layoutParams);
    }

    /**
     * 设置点击
     *
     * @param clickIndex 0 为第一项，1 为第二项
     */
    public void check(int clickIndex) {
        cIndex = clickIndex;
        switch (cIndex) {
            case 0:
                tv_one.setBackgroundResource(R.drawable.bg_check_one);
                tv_one.setVisibility(View.VISIBLE);
                tv_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_two.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // The first item is only hidden, not repainted, so its drawable is still in place
                // when case 0 shows it again.
                tv_one.setVisibility(View.INVISIBLE);
                tv_two.setBackgroundResource(R.drawable.bg_check_four);
                tv_two.setVisibility(View.VISIBLE);
                break;
            // Unknown values change nothing on screen, but they are still stored and still
            // reported to the listener.
            default:
                break;
        }
        if (listener != null)
            listener.onCheck(clickIndex);
    }

    public void setIsClick(boolean click) {
        this.isClick = click;
    }

    public void setOnCheckItemListener(TwoCheckBox.CheckItemListener listener) {
        this.listener = listener;

    }

    public interface CheckItemListener {
        void onCheck(int clickIndex);
    }
}
