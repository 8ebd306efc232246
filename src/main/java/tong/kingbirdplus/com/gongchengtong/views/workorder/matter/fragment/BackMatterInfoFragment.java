/*
 * Shows the details of a material-return record. onInitData hides the audit controls and posts the
 * record id to the return-info endpoint. On success, the callback appends a reason section, the
 * target storehouse and one tappable row per material to the inherited messages list, then
 * refreshes it. Tapping a row opens a centered popup with that material's attributes, and the
 * activity window stays dimmed until the popup is dismissed.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetBackMatterInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class BackMatterInfoFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // Audit controls are hidden before loading starts, so they never show on this screen.
        setAuditVisible(false);
        getDates();
    }

    /**
     * The only parameter sent is the record id. onFail is empty, so on a failed request no rows
     * are added and nothing is reported here.
     */
    private void getDates() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",id);
        HttpUtils.post(mContext, UrlCollection.getBackMatterInfo(), params, GetBackMatterInfoModel.class, new HttpUtils.ResultCallback<GetBackMatterInfoModel>() {
            @Override
            public void onSuccess(GetBackMatterInfoModel response) {
                addMessage(1,"退料原因");
                // The return explanation goes in its own row with an empty second value, directly
                // under the reason heading.
                addMessage(6,response.getData().getStorageLogVO().getExplain(),"");
                addDivider();
                addMessage(2,"退回库房：",response.getData().getStorageLogVO().getStorage().getStorageName());
                addDivider();
                // A null material list skips only the per-material rows; the reason and storehouse
                // rows are still shown.
                if (response.getData().getStorageLogVO().getMatterList() != null) {
                    for (int i = 0; i <response.getData().getStorageLogVO().getMatterList().size(); i++) {

                        // Declared final so the anonymous click listener below can capture this
                        // exact entry; null entries are skipped rather than rendered.
                        final MatterBean matter = response.getData().getStorageLogVO().getMatterList().get(i);

                        if (matter == null) {
                            continue;
                        }
                        // Each material row carries the returned quantity and the returnable
                        // quantity as prefixed text, plus the material code and a listener that
                        // opens the detail popup.
                        messages.add(new ShenHeMessageModel(24, matter.getMatterName(),
                                "退料量："+matter.getOperationNum(),"可退量："+matter.getBackNum() , matter.getMatterCode(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showpopwindowkf(matter);
                            }
                        }));
                    }
                }
                // The list is refreshed once, after every row has been appended.
                refreshList();
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showpopwindowkf(final MatterBean matter) {
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow,null,false);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.mListView);
        titleView.setText("物料详情");
        ArrayList<ShenHeMessageModel> tempMessages = new ArrayList<>();
        tempMessages.add(new ShenHeMessageModel(2,"物料编号:",matter.getMatterCode()));
        tempMessages.add(new ShenHeMessageModel(2,"物料名称:",matter.getMatterName()));
        tempMessages.add(new ShenHeMessageModel(2,"规格:",matter.getMatterSpec()));
        tempMessages.add(new ShenHeMessageModel(2,"供应商:",matter.getMatterSupplier()));
        tempMessages.add(new ShenHeMessageModel(2,"单位:",matter.getMatterUnit()));
        tempMessages.add(new ShenHeMessageModel(2,"物料类型:",matter.getMatterType()));
        tempMessages.add(new ShenHeMessageModel(2,"供方属性:",matter.getMatterSource()));
        // An empty price falls back to "0.00", so "" shows as "0.00元" and "12.5" shows as "12.5元".
        tempMessages.add(new ShenHeMessageModel(2,"单价:",(TextUtils.isEmpty(matter.getMatterPrice())?"0.00":matter.getMatterPrice())+"元"));

        listView.setAdapter(new MarginAuditAdapter(mContext, tempMessages));
        // The popup is built focusable and sized to its content.
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // It is centered over root_layout.
        window.showAtLocation((View) rootView.findViewById(R.id.root_layout), Gravity.CENTER,0,0);
        // The window is dimmed to 0.7 only after the popup is shown. The dismiss listener restores
        // it to 1, and without that listener the screen would stay dark.
        darkenBackgroud(0.7f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }
    /**
     * 背景变黑色
     *             有效值为0.0-1.0
     */
    private void darkenBackgroud(Float bgcolor) {
        // Changes the alpha of the whole host activity window, not just a background view, so
        // every view in it is affected.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().setAttributes(lp);
    }
}
