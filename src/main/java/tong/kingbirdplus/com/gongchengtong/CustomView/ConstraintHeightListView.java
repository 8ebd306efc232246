/*
 * A ListView that caps its own height at a maximum read from a styled attribute, or 100 pixels if
 * the attribute is absent. Every constructor leads into the three-argument one, which reads the
 * attribute once, and onMeasure applies the cap on each layout pass.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * 自定义listview可以约束最大高度
 */

public class ConstraintHeightListView extends ListView {

    /**
     * Maximum height in pixels; a value of -1 or less turns the cap off in onMeasure.
     */
    private float mMaxHeight = 100;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView,
                0, defStyleAttr);
        int n = a.getIndexCount();

        for (int i = 0; i < n; i++)
        {
            int attr = a.getIndex(i);
            // first attribute of the styleable holds the max height
            if (attr == 0)
                mMaxHeight = a.getDimension(attr, -1f);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap is used only when it is no larger than the offered size. With a 300px cap and an
        // 800px offer, the list is measured AT_MOST 300. An UNSPECIFIED spec of size 0 leaves the
        // cap above the size, so that spec passes through unchanged.
        if (mMaxHeight > specSize || mMaxHeight <= -1f)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(),
                            MeasureSpec.AT_MOST));
    }
}
