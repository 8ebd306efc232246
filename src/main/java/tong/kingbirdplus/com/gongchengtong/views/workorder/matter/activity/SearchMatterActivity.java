/*
 * Searches the material catalogue by name or code page by page on top of SearchBaseActivity, which
 * supplies the list view, the data list, the adapter, the page number and the context used here.
 * getDates posts the keyword with a page size and page number and appends each reply to dataList.
 * Tapping a row opens a popup with the material's details, including its totals picked and used,
 * and tapping a row's use number opens that material's usage screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.MatterListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class SearchMatterActivity extends SearchBaseActivity<MatterBean> {
    /**
     * Starts a new search screen with no extras.
     */
    public static void intent(Context context) {
        Intent intent = new Intent(context, SearchMatterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        // Row positions from the list include the pull-to-refresh header, so position 1 is
        // dataList index 0.
        showpopwindowkf(dataList.get(position - 1));
    }

    @Override
    protected void initData() {
        // Pull-up loads the next page of the search (limit 16 per page).
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ((MatterManagerAdapter) adapter).setOnItemUseNumListener(new MatterManagerAdapter.OnItemUseNumClickListener() {
            @Override
            public void onUseNumClick(int position) {
                MatterUseInfoActivity.intent(context, dataList.get(position).getId() + "");

            }
        });
    }

    @Override
    protected String getSearchHint() {
        return "请输入物料名称或物料编号";
    }


    @Override
    public void getDates(String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("matterNameOrCode", keyword);
        map.put("limit", UrlCollection.getLimit());
        // Page size and page number go along with the keyword, so each call fetches a single page.
        map.put("current", pageNumber + "");
        HttpUtils.post(this, UrlCollection.getMatterList(), map, MatterListModel.class, new HttpUtils.ResultCallback<MatterListModel>() {

            @Override
            public void onFail() {
                listView.onRefreshComplete();
                // When nothing is held after a failure, the empty view and a no-data toast appear;
                // rows already shown are kept.
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(MatterListModel result) {
                listView.onRefreshComplete();
                // Appends the page, so later pages extend the rows already shown.
                dataList.addAll(result.getData().getMatterVOList());
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Built over dataList itself, so appending and notifying is enough to refresh the rows.
        return new MatterManagerAdapter(context, dataList);
    }


    private void showpopwindowkf(MatterBean matterBean) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        ListView mListView = (ListView) popupView.findViewById(R.id.mListView);
        tv_title.setText("物料详情");
        ArrayList<ShenHeMessageModel> shenHeModels = new ArrayList<>();
        shenHeModels.add(new ShenHeMessageModel(2, "物料编码:", matterBean.getMatterCode()));
        shenHeModels.add(new ShenHeMessageModel(2, "物料名称:", matterBean.getMatterName()));
        shenHeModels.add(new ShenHeMessageModel(2, "规格:", matterBean.getMatterSpec()));
        shenHeModels.add(new ShenHeMessageModel(2, "物料供应商:", matterBean.getMatterSupplier()));
        shenHeModels.add(new ShenHeMessageModel(2, "单位:", matterBean.getMatterUnit()));
        shenHeModels.add(new ShenHeMessageModel(2, "物料类型:", matterBean.getMatterType()));
        shenHeModels.add(new ShenHeMessageModel(2, "供方属性:", matterBean.getMatterSource()));
        // An empty price shows as 0.00元; otherwise the raw string gets the yuan suffix, so 8
        // becomes 8元.
        shenHeModels.add(new ShenHeMessageModel(2, "单价:", (TextUtils.isEmpty(matterBean.getMatterPrice()) ? "0.00" : matterBean.getMatterPrice()) + "元"));
        // Besides the catalogue fields, this popup lists the material's total picked and total
        // used amounts.
        shenHeModels.add(new ShenHeMessageModel(2, "总领料量:", matterBean.getPicking()));
        shenHeModels.add(new ShenHeMessageModel(2, "总使用量:", matterBean.getUseNum()));

        MarginAuditAdapter adapter = new MarginAuditAdapter(context, shenHeModels);
        mListView.setAdapter(adapter);

        PopupWindow popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        // Dims the window to 70% opacity while the popup is open; dismissing it restores full
        // opacity.
        darkenBackgroud(0.7f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}
