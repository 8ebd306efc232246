/*
 * Shows the completion of a rectification, using one of two requests. When the inherited flag is
 * "0", or the int argument flag is 2 or 3, it fetches by audit id from auditInfo. It then lists
 * task name, dates, period, application time, applicant, explanation and photos, and loads the
 * records. Otherwise it takes a TaskApplyListModel.Bean from the arguments and posts its id to
 * taskRecordsInfo. That path shows a shorter set of rows, without task name or applicant, and
 * refreshes the list itself.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.GetChangeFinishInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 整改完成信息
 */
public class AuditChangeFinishFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // getInt returns 0 for a missing key, so flag "1" with no int argument takes the else
        // branch, while flag "0" alone is enough for the audit path.
        if (TextUtils.equals(flag, "0") || getArguments().getInt("flag") == 2 || getArguments().getInt("flag") == 3) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("userId", MySelfInfo.getInstance().getUserId());
            param.put("token", MySelfInfo.getInstance().getToken());
            param.put("auditId", id);
            HttpUtils.post(mContext, UrlCollection.auditInfo(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    GetChangeFinishInfoModel.Bean4 info = new Gson().fromJson(response.getData(), GetChangeFinishInfoModel.Bean4.class);
                    addMessage(1, "整改完成信息");
                    // Appending "" turns the task name into a string, so a null name shows as the
                    // text null.
                    addMessage(2,"工单名称：", info.getTaskName()+"");
                    // The dates are read through getTime() on the nested start, end and
                    // creation-time objects.
                    addMessage(2,"整改开始日期：", info.getStart().getTime());
                    addMessage(2,"整改完成日期：", info.getEnd().getTime());
                    addMessage(2,"整改周期（天）：", info.getObj().getDateSum());
                    addMessage(2,"申请时间：", info.getObj().getCreateTime().getTime());
                    addMessage(2,"申请人：", info.getTrueName());
                    addDivider();
                    addMessage(1, "整改完成说明");
                    addMessage(6, info.getObj().getContent());
                    // addFiles receives the list from getTaskFiles1 under the photo heading.
                    addFiles("整改完成照片", info.getTaskFiles1());
                    loadRecords();
                    if (!auditVisible) {
                        onExtraLoaded(formId);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        } else {
            // This branch expects a serializable bean under the key bean; its id, type and applyId
            // drive the request and the record loading below.
            TaskApplyListModel.Bean task = (TaskApplyListModel.Bean) getArguments().getSerializable("bean");
            Map<String, String> param = new HashMap<String, String>();
            param.put("id", "" + task.getId());
            param.put("userId", MySelfInfo.getInstance().getUserId());
            param.put("token", MySelfInfo.getInstance().getToken());
            // This request uses activity as its context and sends the task id as id instead of
            // auditId.
            HttpUtils.post(activity, UrlCollection.taskRecordsInfo(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel response) {
                    GetChangeFinishInfoModel.Bean4 info = new Gson().fromJson(response.getData(), GetChangeFinishInfoModel.Bean4.class);
                    addMessage(1, "整改完成信息");
                    addMessage(2,"整改开始日期：", info.getStart().getTime());
                    addMessage(2,"整改完成日期：", info.getEnd().getTime());
                    addMessage(2,"整改周期（天）：", info.getObj().getDateSum());
                    addMessage(2,"申请时间：", info.getObj().getCreateTime().getTime());
                    addDivider();
                    addMessage(1, "整改完成说明");
                    addMessage(6, info.getObj().getContent());
                    addFiles("整改完成照片", info.getTaskFiles1());
                    // Audit records are loaded only for task type 3, keyed by applyId converted to
                    // a string.
                    if (task.getType() == 3) {
                        loadAuditRecords(task.getApplyId() + "");
                    }
                    // This branch calls refreshList instead of loadRecords and never checks
                    // auditVisible.
                    refreshList();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}
