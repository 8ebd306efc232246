/*
 * A ListView that measures tall enough to show every row, for use where an enclosing view does the
 * scrolling.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不带滚动条的listview
 * 
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置listView全部可见
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The AT_MOST spec with a very large size lets ListView report its full content height;
		// the shift keeps the size clear of the mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
