/*
 * Builds a read-only display of a financing request's requirements. It posts the signed-in user's
 * id and token plus a record id, then on success appends heading and label/value rows to the form
 * and calls refreshList once. The tag field picks both the endpoint and the id: tag "1" uses
 * capitalizeInfo with formId, and any other tag uses capitalizeOperateInfo with id. Both branches
 * build the same rows from the response's qObj.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.FinancingModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 融资申请要求
 */
public class ApplyRequireFragment extends FormBaseFragment {
    /**
     * setAuditVisible(false) runs synchronously before any request starts, so it takes effect
     * whether or not the post later succeeds.
     */
    @Override
    protected void onInitData() {
        setAuditVisible(false);
        Map<String, String> params;
        // TextUtils.equals is null-safe, so a null tag falls to the else branch and loads by id
        // rather than formId.
        if (TextUtils.equals(tag,"1")){
            params = new HashMap<>();
            // Every request carries userId and token from the MySelfInfo singleton alongside the
            // record id.
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("id", formId );
            // The post is asynchronous: rows are added only in onSuccess, so nothing new appears
            // until a response arrives.
            HttpUtils.post(mContext, UrlCollection.capitalizeInfo(), params, FinancingModel.class
                    , new HttpUtils.ResultCallback<FinancingModel>() {
                        @Override
                        public void onSuccess(FinancingModel response) {
                            addMessage(1,"融资申请要求");
                            // The counts are concatenated into the value text; a supplier count of
                            // 2, for example, gives 需2人确认.
                            addMessage(2,"供应商确认","需"+response.getData().getqObj().getSuppelierPerson()+
                                    "人确认");
                            addMessage(2,"核心企业确认","需"+response.getData().getqObj().getCorePerson()+
                                    "人确认");
                            // A flag counts as required only when it equals the string "1"; any
                            // other value, including null, shows the not-required text.
                            addMessage(2,"供应商人脸识别",
                                    TextUtils.equals(response.getData().getqObj().getIsSuppelierFace(),"1")?
                                            "需识别":"无需识别");
                            addMessage(2,"核心企业人脸识别",
                                    TextUtils.equals(response.getData().getqObj().getIsCoreFace(),"1")?
                                            "需识别":"无需识别");
                            addMessage(2,"发票信息",
                                    TextUtils.equals(response.getData().getqObj().getIsInvoice(),"1")?
                                            "需上传":"无需上传");
                            // Calls are appended in display order, so moving a call moves its row
                            // on screen.
                            addMessage(7,"");
                            addMessage(1,"其他要求");
                            addMessage(6,response.getData().getqObj().getOtherDemand());
                            // refreshList runs once, after every row of this response is appended.
                            refreshList();
                        }

                        // A failed request adds no rows and skips refreshList.
                        @Override
                        public void onFail() {

                        }
                    });
        }else {
            // This branch sends id instead of formId and posts to capitalizeOperateInfo, but the
            // response is still parsed as FinancingModel.
            params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("id", id);
            HttpUtils.post(mContext, UrlCollection.capitalizeOperateInfo(), params, FinancingModel.class
                    , new HttpUtils.ResultCallback<FinancingModel>() {
                        @Override
                        public void onSuccess(FinancingModel response) {
                            // The header here is 融资申请要求, as in the tag "1" branch; the
                            // rows below it are the same.
                            addMessage(1,"融资申请要求");
                            addMessage(2,"供应商确认","需"+response.getData().getqObj().getSuppelierPerson()+
                                    "人确认");
                            addMessage(2,"核心企业确认","需"+response.getData().getqObj().getCorePerson()+
                                    "人确认");
                            addMessage(2,"供应商人脸识别",
                                    TextUtils.equals(response.getData().getqObj().getIsSuppelierFace(),"1")?
                                            "需识别":"无需识别");
                            addMessage(2,"核心企业人脸识别",
                                    TextUtils.equals(response.getData().getqObj().getIsCoreFace(),"1")?
                                            "需识别":"无需识别");
                            addMessage(2,"发票信息",
                                    TextUtils.equals(response.getData().getqObj().getIsInvoice(),"1")?
                                            "需上传":"无需上传");
                            addMessage(7,"");
                            addMessage(1,"其他要求");
                            addMessage(6,response.getData().getqObj().getOtherDemand());
                            // Single refresh after the last row, as in the other branch.
                            refreshList();
                        }

                        // Failure here is likewise ignored: no rows and no refresh.
                        @Override
                        public void onFail() {

                        }
                    });
        }
    }
}
