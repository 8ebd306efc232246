/*
 * A GridView that measures to the full height of its content instead of scrolling, so all rows
 * show inside another scrolling container.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不带滚动条的GridView
 * 
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置GridView全部可见
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Shifting right by 2 keeps the size within the low bits, since a MeasureSpec packs the
		// mode into its top two bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
