/*
 * Drop-down popup that lists strings and reports the tapped one. The constructor builds the view
 * and adapter once. showPopupWindow toggles the popup below an anchor and dims the host Activity's
 * window. The overridden dismiss restores full opacity, so a tap on an item, an outside touch, the
 * back key and a second toggle all undim the screen. Set a listener with setOnItemClickCallback
 * before the user taps; without one, a tap only closes the popup.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.SelectDatedapter;

public class DownDatePopWindow extends PopupWindow {


    private ItemCheckListener listener;

    private Activity context;

    public DownDatePopWindow(Activity context, ArrayList<String> sList) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_down_quality_task, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Focusable plus outside-touchable lets an outside touch or the back key close the popup
        // through the overridden dismiss.
        this.setOutsideTouchable(true);
        this.update();

        // Fully transparent background. PopupWindow relies on a background drawable for
        // outside-touch dismissal on older platform releases, and a transparent one leaves the
        // inflated layout's look unchanged.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.TabStyle);


        mListView = (ListView) conentView.findViewById(R.id.mListView);
        // Field initializers run before the constructor body, so sList already exists even though
        // it is declared further down. Copying the items means later changes to the caller's list
        // never reach the adapter.
        this.sList.clear();
        this.sList.addAll(sList);
        adapter = new SelectDatedapter(context, this.sList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss runs before the callback, so the window alpha is back at 1 when the
                // listener receives the string at the tapped position.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(DownDatePopWindow.this.sList.get(position));
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the alpha of the host Activity's whole window, not the popup's: 0.7 dims it while the
     * popup shows and 1 restores it.
     */
    private void setBackgroundAlpha(Float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }


    private View conentView;

    private ArrayList<String> sList = new ArrayList<>();
    private SelectDatedapter adapter;


    private ListView mListView;


    public interface ItemCheckListener {
        void onItemClick(String sdate);

    }


    public void setOnItemClickCallback(ItemCheckListener callback) {
        this.listener = callback;
    }


    public void showPopupWindow(View view) {

        if (!this.isShowing()) {


            // The x offset is half the anchor's layout width, e.g. a width of 200 px shifts the
            // popup 100 px right. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are constants, not
            // sizes, and give 0 and -1. The y offset is 5 px.
            showAsDropDown(view, view.getLayoutParams().width / 2, 5);


            setBackgroundAlpha(0.7f);

        } else {
            this.dismiss();
        }
    }


}
