/*
 * Shows a material-picking record and, when tag equals "1", lets the user confirm it. onInitData
 * hides the audit controls. In confirm mode it reshapes the commit bar into a single confirm
 * button, whose confirmation dialog leads to submit. getDates posts the id and fills header rows,
 * the confirm time outside confirm mode, and tappable material rows that open a detail popup while
 * the window is dimmed. submit posts the id to the save endpoint and, on success, closes the host
 * activity with RESULT_OK.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.fragment;

import android.app.Activity;
import android.content.Intent;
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
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetPickingInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class PickingInfoFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        setAuditVisible(false);
        // The commit bar is only shown for tag "1"; otherwise the page just displays the loaded
        // data.
        if (TextUtils.equals("1",tag)){
            commitLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // The turn-down button and its separator are hidden, leaving passView as the only
            // action, restyled blue with white text.
            turnDownView.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
            passView.setBackgroundColor(getResources().getColor(R.color.btnblue));
            passView.setTextColor(getResources().getColor(R.color.white));
            passView.setText("确认领料");
            passView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission happens only after the user confirms in this dialog; cancelling
                    // leaves the screen unchanged.
                    new DialogNotify.Builder(mContext).title("提示").content("确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    submit();
                                }
                            }).build().show();
                }
            });
        }
        getDates();
    }

    private void getDates() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",id);
        HttpUtils.post(mContext, UrlCollection.getPickingInfo(), params, GetPickingInfoModel.class, new HttpUtils.ResultCallback<GetPickingInfoModel>() {
            @Override
            public void onSuccess(GetPickingInfoModel response) {
                addMessage(1,"领料单信息");
                addMessage(2,"领料单号：",response.getData().getStorageLogVO().getCollerNo());
                addMessage(2,"用料人",response.getData().getStorageLogVO().getUser());
                addMessage(2,"所属项目",response.getData().getStorageLogVO().getProject());
                addMessage(2,"使用地点",response.getData().getStorageLogVO().getUseAddr());
                addMessage(2,"用途备注",response.getData().getStorageLogVO().getRemark());
                // The storehouse may be null, so its name and address fall back to empty strings
                // instead of dereferencing it.
                addMessage(2,"库房名称：",response.getData().getStorageLogVO().getStorage()==null?"":response.getData().getStorageLogVO().getStorage().getStorageName());
                addMessage(2,"库房地址：",response.getData().getStorageLogVO().getStorage()==null?"":response.getData().getStorageLogVO().getStorage().getStorageAddr());
                // The picking time is added only outside confirm mode. It is formatted with
                // parseGMTDate into the "yyyy-MM-dd HH:mm:ss" pattern.
                if (!TextUtils.equals("1",tag)) {
                    addMessage(2, "领料时间：", TimeUtils.parseGMTDate(response.getData().getStorageLogVO().getConfirmTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                addDivider();
                // A null material list just skips the material rows, and null entries inside it
                // are skipped too.
                if (response.getData().getStorageLogVO().getMatterList() != null) {
                    for (int i = 0; i <response.getData().getStorageLogVO().getMatterList().size(); i++) {

                        // Final so the row's click listener can capture this entry for the popup.
                        final MatterBean matter = response.getData().getStorageLogVO().getMatterList().get(i);

                        if (matter == null) {
                            continue;
                        }
                        // Row type 23 takes the picked quantity as its second text and the
                        // material code in the next slot with an empty string after it. This
                        // argument order differs from the return screen's type 24 rows.
                        messages.add(new ShenHeMessageModel(23, matter.getMatterName(),
                                "领料量"+matter.getOperationNum(), matter.getMatterCode(),"", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showpopwindowkf(matter);
                            }
                        }));
                    }
                }
                // The list is refreshed once, after all header and material rows are in messages.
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
        // Missing prices display as "0.00元", and any other value gets "元" appended unchanged.
        tempMessages.add(new ShenHeMessageModel(2,"单价:",(TextUtils.isEmpty(matter.getMatterPrice())?"0.00":matter.getMatterPrice())+"元"));

        listView.setAdapter(new MarginAuditAdapter(mContext, tempMessages));
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is centered over root_layout and is focusable, as set at construction.
        window.showAtLocation((View) rootView.findViewById(R.id.root_layout), Gravity.CENTER,0,0);
        // The window is dimmed after showing the popup and is restored to full opacity only
        // through the dismiss listener below.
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
        // Alpha applies to the whole activity window; 0.7 dims it and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Sends only the record id. No response class is given and the response is not read, so
     * success alone drives the outcome.
     */
    private void submit() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",id);
        // onFail is empty, so a failed save leaves the screen open without any message from this
        // code.
        HttpUtils.post(mContext, UrlCollection.getPickingSave(), params, null, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.show("操作成功");
                Intent intent=new Intent();
                // The caller receives RESULT_OK with extra result=1 and the activity finishes.
                // mContext must be an Activity for these casts to work.
                intent.putExtra("result",1);
                ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity)mContext).finish();
            }

            @Override
            public void onFail() {

            }
        });
    }
}
