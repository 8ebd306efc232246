/*
 * Shows one bid document purchase request for auditing: onInitData posts the user id, token and
 * audit id, parses the returned data into a bean, and builds rows for the title, purchase fee,
 * remark and any attachments before loading the records.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetBidDocApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 标书购买申请
 */
public class AuditBidDocApplyFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        String currentFormId = formId;
        int flag = getArguments().getInt("type");
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", MySelfInfo.getInstance().getUserId());
        param.put("token", MySelfInfo.getInstance().getToken());
        param.put("auditId", id);
        // Rows are added only inside the success callback, so nothing appears until the response
        // arrives; on failure the callback does nothing and loadRecords is never called.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), param, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                JsonObject data = new Gson().fromJson(response.getData(),JsonObject.class);
                GetBidDocApplyInfoModel.Bean info = new Gson().fromJson(response.getData(), GetBidDocApplyInfoModel.Bean.class);
                addMessage(1, "标书购买申请");
                // The amount goes through StringUtils.fmtMicrometer and then has 元 appended.
                addMessage(2,"标书购买费用：",  StringUtils.fmtMicrometer(info.getObj().getPurchaseAmount())+ "元");
                addMessage(2,"备注：", info.getObj().getRemark());
                // The divider and attachment heading are added only when the file list is non-null
                // and has at least one entry, so an empty list leaves the whole section out.
                if (info.getObj().getFileList() != null && info.getObj().getFileList().size() > 0) {
                    addDivider();
                    addMessage(1, "标书购买附件");
                    addMessage(14, info.getObj().getFileList());
                }
                loadRecords();
                // onExtraLoaded(formId) runs only when auditVisible is false, after loadRecords
                // has been called.
                if (!auditVisible) {
                    onExtraLoaded(formId);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
