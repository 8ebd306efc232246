/*
 * A small drop-down menu: a PopupWindow listing strings in a ListView inside a rounded card, shown
 * just below an anchor view. showPopupWindow toggles it open or shut, and every dismissal, whether
 * from an item tap, a second toggle or a touch outside, runs through the overridden dismiss, which
 * notifies the ShowOption given at opening. Item taps close the menu before reaching the caller's
 * listener.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.downpop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.DownPopWindowAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

/**
 * 顶部下拉菜单
 */

public class DownPopWindow extends PopupWindow {
    private View conentView;
    private ListView mListView;

    private CardView cardView;

    private List<String> sList;
    private DownPopWindowAdapter adapter;
    private AdapterView.OnItemClickListener listener;
    private ShowOption showOption;

    public DownPopWindow(final Activity context, List<String> sList) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_down, null);
        cardView = conentView.findViewById(R.id.cardView);
        cardView.setRadius(30);
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        // Fixed width of 100dp converted to pixels; the height follows the list.
        setWidth(SizeUtils.dp2px(100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the window, which goes through
        // dismiss and so reaches showOption.close.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.TabStyle);
        this.sList = sList;
        // A null list becomes an empty one so the adapter always has a list to read.
        if (this.sList == null) {
            this.sList = new ArrayList<>();
        }
        mListView = conentView.findViewById(R.id.mListView);
        adapter = new DownPopWindowAdapter(context, this.sList);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Closed before the callback runs, so showOption.close fires before the listener
                // sees the tap.
                dismiss();
                if (listener != null){
                    listener.onItemClick(adapterView, view, i, l);
                }
            }
        });
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every way of closing, not only the toggle in showPopupWindow.
        if (showOption != null) {
            showOption.close();
        }
    }

    public void setOnItemClickCallback(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, ShowOption showOption) {
        // Calling while shown closes instead. The x offset is half the anchor's layout-params
        // width, not its measured width.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
            // A null showOption leaves any earlier one in place, which will still receive close.
            if (showOption != null){
                this.showOption = showOption;
                this.showOption.open();
            }
        } else {
            this.dismiss();
        }
    }
    public  interface  ShowOption{
        void open();
        void close();
    }


}
