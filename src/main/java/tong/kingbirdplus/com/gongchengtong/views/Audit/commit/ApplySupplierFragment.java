/*
 * Shows a supplier company's profile for a qualification or financing record by chaining two
 * posts. The first post depends on itemCode: "1102" goes to qualificationInfo and anything else
 * goes to capitalizeInfo. It sends formId and reads supplierId from the response. Only then can
 * the second post to companyInfo be made, using that id as companyId. The company response becomes
 * form rows in a fixed order, and refreshList is called once at the end. Both branches repeat the
 * same inner rendering, so a change to the displayed fields must be made in both.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.CompanyModel;
import tong.kingbirdplus.com.gongchengtong.model.FinancingModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 供应商企业信息
 */
public class ApplySupplierFragment extends FormBaseFragment {
    /**
     * setAuditVisible(false) runs first, synchronously, before either request is sent.
     */
    @Override
    protected void onInitData() {
        setAuditVisible(false);
        Map<String, String> params;
        // Only the exact code 1102 takes this branch; null or any other code, compared with the
        // null-safe TextUtils.equals, goes to the financing branch.
        if (TextUtils.equals(itemCode,"1102")) {//资质信息
            params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("id", formId );
            // Both requests are asynchronous; the second is started inside the first one's
            // onSuccess because it needs the supplierId from that response.
            HttpUtils.post(mContext, UrlCollection.qualificationInfo(), params, QualificationsModel.class
                    , new HttpUtils.ResultCallback<QualificationsModel>() {
                        @Override
                        public void onSuccess(QualificationsModel response) {
                            // This map shadows the outer params; it is a fresh request body keyed
                            // by companyId instead of id.
                            Map<String, String> params = new HashMap<>();
                            params.put("userId", MySelfInfo.getInstance().getUserId());
                            params.put("token", MySelfInfo.getInstance().getToken());
                            params.put("companyId", response.getData().getSupplierId() );
                            HttpUtils.post(mContext, UrlCollection.companyInfo(), params, CompanyModel.class
                                    , new HttpUtils.ResultCallback<CompanyModel>() {
                                        @Override
                                        public void onSuccess(CompanyModel response) {
                                            // Rows are appended only after the company lookup
                                            // succeeds, so a failure at either step leaves the
                                            // form without any of these rows.
                                            addMessage(1,"企业信息");
                                            addMessage(2,"单位名称",response.getData().getCompanyName());
                                            addMessage(2,"统一社会信用代码",response.getData().getSocialCredit());
                                            addMessage(2,"单位缩写",response.getData().getCompanyAbbreviation());
                                            // The four address parts are joined with dashes in the
                                            // order province, city, county, street, e.g. A-B-C-D.
                                            String address = response.getData().getProvinceName()+"-"+response.getData().getCityName()
                                                    +"-"+response.getData().getCountyName()+"-"+response.getData().getCompanyAddress();
                                            StringBuilder sb;
                                            // Addresses longer than 20 characters get a line break
                                            // after the 20th. A 26-character address, for example,
                                            // becomes its first 20 characters, a newline, then the
                                            // last 6. Lengths count UTF-16 chars, and an address
                                            // of exactly 20 is left whole.
                                            if (address.length()>20){
                                                sb = new StringBuilder();
                                                sb.append(address.substring(0,20));
                                                sb.append("\n");
                                                sb.append(address.substring(20,address.length()));
                                                address = sb.toString();
                                            }
                                            addMessage(2,"办公地址",address);
                                            addMessage(2,"法定代表人",response.getData().getLegalPerson());
                                            // The term is formatted only when both start and end
                                            // are non-empty. TimeUtils.parseGMTDate converts each
                                            // with the yyyy-MM-dd pattern, and the two are joined
                                            // with 至.
                                            if (!TextUtils.isEmpty(response.getData().getBusinessStart())
                                                    &&!TextUtils.isEmpty(response.getData().getBusinessEnd())) {
                                                addMessage(2, "营业期限",
                                                        TimeUtils.parseGMTDate(response.getData().getBusinessStart(),"yyyy-MM-dd")
                                                                + "至" + TimeUtils.parseGMTDate(response.getData().getBusinessEnd(),"yyyy-MM-dd"));
                                            }else {
                                                // The row is still added, with an empty value, so
                                                // the same labels appear whether or not dates exist.
                                                addMessage(2, "营业期限", "");
                                            }
                                            addMessage(2,"注册联系人",response.getData().getRegisterPerson());
                                            addMessage(2,"联系电话",response.getData().getCompanyTel());
                                            addMessage(2,"电子邮箱",response.getData().getCompanyEmail());
                                            addMessage(7,"");
                                            addMessage(1,"资料上传");
                                            addMessage(22, response.getData().getFileList());
                                            addMessage(7,"");
                                            addMessage(1,"开户行及账号");
                                            // A null or empty bank list yields a single 暂无 row;
                                            // otherwise there is one row per account.
                                            if (response.getData().getCompanyBankList()!=null
                                                    &&response.getData().getCompanyBankList().size()>0){
                                                for (int i = 0;i<response.getData().getCompanyBankList().size();i++){
                                                    // List elements are cast to CompanyBank; each
                                                    // renders as the getOpenBank value followed by the
                                                    // account number in parentheses, e.g. X(123).
                                                    CompanyModel.CompanyBank bank = (CompanyModel.CompanyBank) response.getData().getCompanyBankList().get(i);
                                                    addMessage(6,bank.getOpenBank()+"("+bank.getAccountNumber()+")");
                                                }
                                            }else {
                                                addMessage(6, "暂无");
                                            }
                                            addMessage(7,"");
                                            addMessage(1,"备注");
                                            addMessage(6,response.getData().getRemark());
                                            // refreshList is called only here, after the last row,
                                            // so the list updates once per successful load.
                                            refreshList();
                                        }

                                        // Failure of the company lookup is ignored: no rows are
                                        // added and no refresh happens.
                                        @Override
                                        public void onFail() {

                                        }
                                    });
                        }

                        // If the first request fails, the company lookup is never started.
                        @Override
                        public void onFail() {

                        }
                    });
        }else {//融资信息
            // The financing branch also sends formId, but posts to capitalizeInfo and parses
            // FinancingModel; only getSupplierId is read from it.
            params = new HashMap<>();
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("id", formId );
            HttpUtils.post(mContext, UrlCollection.capitalizeInfo(), params, FinancingModel.class
                    , new HttpUtils.ResultCallback<FinancingModel>() {
                        @Override
                        public void onSuccess(FinancingModel response) {
                            Map<String, String> params = new HashMap<>();
                            params.put("userId", MySelfInfo.getInstance().getUserId());
                            params.put("token", MySelfInfo.getInstance().getToken());
                            // As in the qualification branch, the supplier id from the first
                            // response becomes companyId.
                            params.put("companyId", response.getData().getSupplierId() );
                            HttpUtils.post(mContext, UrlCollection.companyInfo(), params, CompanyModel.class
                                    , new HttpUtils.ResultCallback<CompanyModel>() {
                                        @Override
                                        public void onSuccess(CompanyModel response) {
                                            // From here on the rendering matches the qualification
                                            // branch row for row.
                                            addMessage(1,"企业信息");
                                            addMessage(2,"单位名称",response.getData().getCompanyName());
                                            addMessage(2,"统一社会信用代码",response.getData().getSocialCredit());
                                            addMessage(2,"单位缩写",response.getData().getCompanyAbbreviation());
                                            String address = response.getData().getProvinceName()+"-"+response.getData().getCityName()
                                                    +"-"+response.getData().getCountyName()+"-"+response.getData().getCompanyAddress();
                                            StringBuilder sb;
                                            // Same 20-character line break as in the qualification
                                            // branch.
                                            if (address.length()>20){
                                                sb = new StringBuilder();
                                                sb.append(address.substring(0,20));
                                                sb.append("\n");
                                                sb.append(address.substring(20,address.length()));
                                                address = sb.toString();
                                            }
                                            addMessage(2,"办公地址",address);
                                            addMessage(2,"法定代表人",response.getData().getLegalPerson());
                                            if (!TextUtils.isEmpty(response.getData().getBusinessStart())
                                                    &&!TextUtils.isEmpty(response.getData().getBusinessEnd())) {
                                                addMessage(2, "营业期限",
                                                        TimeUtils.parseGMTDate(response.getData().getBusinessStart(),"yyyy-MM-dd")
                                                                + "至" + TimeUtils.parseGMTDate(response.getData().getBusinessEnd(),"yyyy-MM-dd"));
                                            }else {
                                                addMessage(2, "营业期限", "");
                                            }
                                            addMessage(2,"注册联系人",response.getData().getRegisterPerson());
                                            addMessage(2,"联系电话",response.getData().getCompanyTel());
                                            addMessage(2,"电子邮箱",response.getData().getCompanyEmail());
                                            addMessage(7,"");
                                            addMessage(1,"资料上传");
                                            addMessage(22, response.getData().getFileList());
                                            addMessage(7,"");
                                            addMessage(1,"开户行及账号");
                                            // Same rule as above: a null or empty list gives one
                                            // 暂无 row.
                                            if (response.getData().getCompanyBankList()!=null
                                                    &&response.getData().getCompanyBankList().size()>0){
                                                for (int i = 0;i<response.getData().getCompanyBankList().size();i++){
                                                    CompanyModel.CompanyBank bank = (CompanyModel.CompanyBank) response.getData().getCompanyBankList().get(i);
                                                    addMessage(6,bank.getOpenBank()+"("+bank.getAccountNumber()+")");
                                                }
                                            }else {
                                                addMessage(6, "暂无");
                                            }
                                            addMessage(7,"");
                                            addMessage(1,"备注");
                                            addMessage(6,response.getData().getRemark());
                                            // Single refresh after all rows, as in the other
                                            // branch.
                                            refreshList();
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                        }

                        // A failed financing lookup stops the chain before companyInfo is called.
                        @Override
                        public void onFail() {

                        }
                    });
        }
    }
}
