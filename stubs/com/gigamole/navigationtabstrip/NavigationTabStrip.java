// Stands in for NavigationTabStrip (com.gigamole, not served here): a row of titled tabs that
// keeps the selected index and tells the listener when it changes.
package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs are plain TextViews, black when selected and gray otherwise, with no sliding strip.
 * setTabIndex calls onStartTabSelected and onEndTabSelected back to back, unlike the library,
 * which animates its strip and reports the end only when that animation finishes.
 */
public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int ACTIVE_COLOR = Color.BLACK;
    private static final int INACTIVE_COLOR = Color.GRAY;

    private String[] titles = new String[0];
    private int tabIndex = 0;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs; the selection stays at the same index. */
    public void setTitles(String... titles) {
        this.titles = titles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /** Selects a tab; the listener hears of it only when the selection changes. */
    public void setTabIndex(int index) {
        if (index == tabIndex || index < 0 || index >= titles.length) {
            return;
        }
        tabIndex = index;
        updateTabs();
        if (listener != null) {
            listener.onStartTabSelected(titles[index], index);
            listener.onEndTabSelected(titles[index], index);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == tabIndex);
            tab.setTextColor(i == tabIndex ? ACTIVE_COLOR : INACTIVE_COLOR);
        }
    }
}
