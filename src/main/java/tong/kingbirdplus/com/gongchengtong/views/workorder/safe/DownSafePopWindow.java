/*
 * Shows a drop-down popup that lists task entries loaded from GetSafeInsertEchoHttp and passes the
 * tapped entry to a registered ItemCheckListener. The request starts in the constructor and fills
 * the shared sList in the background. showPopupWindow toggles the popup: opening it dims the host
 * activity's window to 0.7 alpha, and every call to dismiss restores the alpha to 1. Register a
 * callback with setOnItemClickCallback before the user taps a row, or the tap only closes the
 * popup.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Http.GetSafeInsertEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityTaskdapter;

public class DownSafePopWindow extends PopupWindow {
    private Activity context;
    private View conentView;
    private ListView mListView;
    /**
     * The adapter holds this same list, so appending to it and calling notifyDataSetChanged is how
     * rows appear; it stays empty until the request succeeds.
     */
    private ArrayList<GetSafeInsertEchoModel.Bean.Bean1> sList = new ArrayList<>();
    private QualityTaskdapter adapter;

    public DownSafePopWindow(final Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_down_quality_task, null);
        context.getWindowManager().getDefaultDisplay().getHeight();
        context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable, this lets a tap outside the popup close it.
        this.setOutsideTouchable(true);
        this.update();
        // Fully transparent, so only the inflated layout is visible and the popup window itself
        // adds no colour.
        final ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.TabStyle);

        mListView = (ListView) conentView.findViewById(R.id.mListView);
        adapter = new QualityTaskdapter(context, sList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first restores the activity alpha before the listener runs; position
                // indexes sList directly because no header view is added to this ListView.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(sList.get(position));
                }
            }
        });

        // The fetch runs once per popup instance, at construction, not each time it is shown; on
        // failure the list simply stays empty.
        new GetSafeInsertEchoHttp(context) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(GetSafeInsertEchoModel model) {
                super.onSuccess(model);
                // Each level is null-checked, so a partial response adds nothing but the adapter
                // is still notified.
                if (model != null && model.getData() != null && model.getData().getTaskList() != null) {
                    sList.addAll(model.getData().getTaskList());
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();


    }

    /**
     * 设置弹窗背景的透明度
     */
    private void setBackgroundAlpha(Float alpha) {
        // Changes the alpha of the host activity's whole window, not the popup, which dims
        // everything behind the drop-down.
        WindowManager.LayoutParams layoutParams = context.getWindow()
                .getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // Overridden so that every dismiss, including the one from an item click, undoes the 0.7
        // dim set in showPopupWindow.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    public interface ItemCheckListener {
        void onItemClick(GetSafeInsertEchoModel.Bean.Bean1 bean);
    }

    /**
     * Null until setOnItemClickCallback is called; item clicks then only dismiss.
     */
    private ItemCheckListener listener;

    public void setOnItemClickCallback(final ItemCheckListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent) {
        // A second call while the popup is showing closes it. The x offset is half the anchor's
        // layout-params width: a 200-pixel width gives 100, and a WRAP_CONTENT width of -2 gives
        // -1.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
            setBackgroundAlpha(0.7f);
        } else {
            this.dismiss();
        }
    }
}
