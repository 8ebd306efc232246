/*
 * Shows the saved login accounts as a drop-down list under an anchor view, where the user can pick
 * one or delete one. The constructor copies the given accounts into sList, which the adapter
 * renders and which both the delete callback and the item click read by position, so rows and data
 * stay in step. A pick closes the window and then hands the chosen AccountInfo to the callback set
 * through setOnItemClickCallback, and showPopupWindow switches between showing and closing.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.ScreenUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountInfo;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SelectAccountdApter;

/**
 * description：登录账号下拉选择弹窗
 */
public class DownLoginAccountPopWindow extends PopupWindow {

    /**
     * Private copy of the accounts; the adapter is built on this same list, so changes here show
     * after notifyDataSetChanged.
     */
    private List<AccountInfo> sList = new ArrayList<>();
    private View conentView;
    private ListView mListView;
    private ItemCheckListener listener;
    private SelectAccountdApter adapter;

    public DownLoginAccountPopWindow(final Activity context, List<AccountInfo> menuFeatureList) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_down_quality_task, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹窗的View
        this.setContentView(conentView);
        // 设置弹窗的宽
        this.setWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80));
        // 设置弹窗的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
        this.setBackgroundDrawable(dw);
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.TabStyle);


        mListView = (ListView) conentView.findViewById(R.id.mListView);
        // Keeps the list at least 120 dp tall even when it holds few or no accounts.
        mListView.setMinimumHeight(SizeUtils.dp2px(120));
        // Clearing before copying means only the passed accounts are shown; addAll leaves the
        // caller's list itself unchanged.
        sList.clear();
        sList.addAll(menuFeatureList);
        adapter = new SelectAccountdApter(context, sList);
        mListView.setAdapter(adapter);
        adapter.setDeleteListener(new SelectAccountdApter.DeleteListener() {
            @Override
            public void onDelete(int pos) {
                // The stored row is deleted by account name before the entry leaves sList, because
                // reading pos after remove would hit the next account.
                AccountSqlHelper.getIns().deleteItem(sList.get(pos).getAccount());
                sList.remove(pos);
                adapter.notifyDataSetChanged();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The window closes before the listener gets the account read from sList at the
                // clicked position.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(sList.get(position));
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    public interface ItemCheckListener{
        void onItemClick(AccountInfo item);
    }
    /**
     * Only one callback is kept, and a later call replaces it; with none set, a click just closes
     * the window.
     */
    public void setOnItemClickCallback(ItemCheckListener listener) {
        this.listener = listener;
    }
    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle, so a second call while shown closes the window. The x offset is half
        // the anchor's layout width: 600 px gives 300, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT
        // (-2) gives -1 by integer division. The window also sits 5 px below the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent,parent.getLayoutParams().width/2,5);
        } else {
            this.dismiss();
        }
    }




}
