/*
 * Shows three tappable text items in a full-size frame and highlights at most one of them by
 * swapping backgrounds. Taps go through check(), which stores the index, repaints all three items
 * and then reports the index to an optional CheckItemListener. Taps are ignored until
 * setIsClick(true) is called, but check() can always be called from code to set or clear the
 * selection.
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

public class ThreeCheckBox extends FrameLayout {
    private Context mContext;
    private View rootView;
    private TextView tv_one, tv_two, tv_three;
    private ThreeCheckBox.CheckItemListener listener;
    /**
     * Starts false, so the control is display-only until setIsClick(true); it gates only user
     * taps, never direct calls to check().
     */
    private boolean isClick = false;
    /**
     * Holds the last value passed to check(), even one outside 0 to 2; -1 means nothing has been
     * chosen yet.
     */
    private int cIndex = -1;

    public ThreeCheckBox(@NonNull Context context) {
        this(context, null);
    }

    public ThreeCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated without attaching so it can be added below with explicit size parameters, where
        // -1 by -1 is MATCH_PARENT in both directions.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_three_check_box, this, false);
        tv_one = rootView.findViewById(R.id.tv_one);
        tv_two = rootView.findViewById(R.id.tv_two);
        tv_three = rootView.findViewById(R.id.tv_three);
        // Each item passes the index that check() paints for it, so an item's position on screen
        // and its index are not the same number.
        tv_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick)
                    check(1);
            }
        });
        tv_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick)
                    check(0);
            }
        });
        tv_three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick)
                    check(2);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        addView(rootView, layoutParams);
    }

    /**
     * 设置点击
     *
     * @param clickIndex 0 为中间项，1 为第一项，2 为第三项，其他值全部取消选中
     */
    public void check(int clickIndex) {
        // Each case sets all three backgrounds, so the old selection is cleared without knowing
        // what it was; e.g. check(2) after check(1) turns the first item transparent and gives the
        // last item its drawable.
        cIndex = clickIndex;
        switch (cIndex) {
            case 1:
                tv_one.setBackgroundResource(R.drawable.bg_check_one);
                tv_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_three.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                break;
            case 0:
                tv_one.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_two.setBackgroundResource(R.drawable.bg_check_two);
                tv_three.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                break;
            case 2:
                tv_one.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_three.setBackgroundResource(R.drawable.bg_check_three);
                break;
            // Any other value, such as -1, leaves all three items transparent, which is how a
            // caller clears the selection.
            default:
                tv_one.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_two.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                tv_three.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                break;
        }
        // The listener fires on every call, including calls from code and repeated taps on the
        // item already selected, and it gets the raw argument even when that argument fell into
        // the default case.
        if (listener != null)
            listener.onCheck(clickIndex);
    }

    public void setIsClick(boolean click) {
        this.isClick = click;
    }

    public void setOnCheckItemListener(ThreeCheckBox.CheckItemListener listener) {
        this.listener = listener;
    }

    public interface CheckItemListener {
        void onCheck(int clickIndex);
    }
}
