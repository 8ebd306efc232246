/*
 * Shows details of the core company behind a qualification or financing application. onInitData
 * chains two requests. The first, chosen by itemCode, loads the application by formId to read its
 * core company id; the second loads that company through companyInfo. The company callback then
 * appends rows through addMessage in display order: labelled fields, the file list, bank accounts
 * and the remark. It calls refreshList once at the end. Both branches repeat the same second step
 * and row layout, so any change to the rows must be made in both copies.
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
 * 核心企业信息
 */

public class ApplyCoreFragment extends FormBaseFragment {

    /**
     * itemCode and formId are read from the base fragment and must already be set. A failure at
     * either step leaves the page without rows, because every onFail handler here is empty.
     */
    @Override
    protected void onInitData() {

        // Hides the audit area for this page before any request starts.
        setAuditVisible(false);
        // Only "1102" takes this branch. Any other value, including null, goes to capitalizeInfo
        // and is read as a FinancingModel.
        if (TextUtils.equals(itemCode, "1102")) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySelfInfo.getInstance().getUserId());
            map.put("token", MySelfInfo.getInstance().getToken());
            map.put("id", formId);
            // The response's data must be non-null, because getCoreId is read from it without a
            // check.
            HttpUtils.post(mContext, UrlCollection.qualificationInfo(), map, QualificationsModel.class, new HttpUtils.ResultCallback<QualificationsModel>() {
                @Override
                public void onSuccess(QualificationsModel model) {


                    Map<String, String> map = new HashMap<>();
                    map.put("userId", MySelfInfo.getInstance().getUserId());
                    map.put("token", MySelfInfo.getInstance().getToken());
                    // The company request can only start after this one returns, because the
                    // company id comes from the application's core id.
                    map.put("companyId", model.getData().getCoreId());
                    HttpUtils.post(mContext, UrlCollection.companyInfo(), map, CompanyModel.class, new HttpUtils.ResultCallback<CompanyModel>() {
                        @Override
                        public void onSuccess(CompanyModel model) {
                            // Rows are shown in the order they are added: company fields, files,
                            // bank accounts, then the remark, with the kind-7 rows placed between
                            // groups.
                            addMessage(1, "企业信息");
                            addMessage(2, "单位名称", model.getData().getCompanyName());
                            addMessage(2, "统一社会信用代码", model.getData().getSocialCredit());
                            addMessage(2, "单位缩写", model.getData().getCompanyAbbreviation());
                            //拼接办公地址，超过20个字符时换行
                            String address = model.getData().getProvinceName() + "-" + model.getData().getCityName() + "-" + model.getData().getCountyName() + "-" + model.getData().getCompanyAddress();
                            // The parts are joined with "-", and a null part appears as the text
                            // null. Example: a 26-character address becomes characters 0 to 19, a
                            // newline, then the last 6 characters.
                            if (address.length() > 20) {
                                address = address.substring(0, 20) + "\n" + address.substring(20, address.length());
                            }
                            addMessage(2, "办公地址", address);
                            addMessage(2, "法定代表人", model.getData().getLegalPerson());
                            // A period is shown only when both dates are present; otherwise the
                            // row still appears, with an empty value.
                            if (!TextUtils.isEmpty(model.getData().getBusinessStart()) && !TextUtils.isEmpty(model.getData().getBusinessEnd())) {
                                addMessage(2, "营业期限", TimeUtils.parseGMTDate(model.getData().getBusinessStart(), "yyyy-MM-dd") + "至" + TimeUtils.parseGMTDate(model.getData().getBusinessEnd(), "yyyy-MM-dd"));
                            } else {
                                addMessage(2, "营业期限", "");
                            }
                            addMessage(2, "注册联系人", model.getData().getRegisterPerson());
                            addMessage(2, "联系电话", model.getData().getCompanyTel());
                            addMessage(2, "电子邮箱", model.getData().getCompanyEmail());

                            addMessage(7, "");
                            addMessage(1, "资料上传");
                            // Passes the company's file list as it is to the base fragment's row
                            // of kind 22.
                            addMessage(22, model.getData().getFileList());
                            addMessage(7, "");
                            addMessage(1, "开户行及账号");

                            // Adds one row per account, written as openBank(accountNumber); for
                            // example, bank X with account 123 gives "X(123)". A null or empty
                            // list gives a single row with 暂无 (none).
                            if (model.getData().getCompanyBankList() != null && model.getData().getCompanyBankList().size() > 0) {
                                for (int i = 0; i < model.getData().getCompanyBankList().size(); i++) {
                                    CompanyModel.CompanyBank companyBank = model.getData().getCompanyBankList().get(i);
                                    addMessage(6, companyBank.getOpenBank() + "(" + companyBank.getAccountNumber()+")");
                                }
                            } else {
                                addMessage(6, "暂无");
                            }

                            addMessage(7, "");
                            addMessage(1, "备注");
                            addMessage(6, model.getData().getRemark());

                            // Rows appear only after this call, so it must follow the last
                            // addMessage.
                            refreshList();

                        }

                        // On failure no rows are added and nothing is retried.
                        @Override
                        public void onFail() {

                        }
                    });

                }

                // If the application request fails, the company request is never made.
                @Override
                public void onFail() {

                }
            });
        } else {
            // Same two-step chain as above, except the first request reads the financing
            // application from capitalizeInfo.
            Map<String, String> map = new HashMap<>();
            map.put("userId", MySelfInfo.getInstance().getUserId());
            map.put("token", MySelfInfo.getInstance().getToken());
            map.put("id", formId);
            HttpUtils.post(mContext, UrlCollection.capitalizeInfo(), map, FinancingModel.class, new HttpUtils.ResultCallback<FinancingModel>() {
                @Override
                public void onSuccess(FinancingModel model) {


                    Map<String, String> map = new HashMap<>();
                    map.put("userId", MySelfInfo.getInstance().getUserId());
                    map.put("token", MySelfInfo.getInstance().getToken());
                    // The financing data's core id selects the company, as in the qualification
                    // branch.
                    map.put("companyId", model.getData().getCoreId());
                    HttpUtils.post(mContext, UrlCollection.companyInfo(), map, CompanyModel.class, new HttpUtils.ResultCallback<CompanyModel>() {
                        @Override
                        public void onSuccess(CompanyModel model) {
                            addMessage(1, "企业信息");
                            addMessage(2, "单位名称", model.getData().getCompanyName());
                            addMessage(2, "统一社会信用代码", model.getData().getSocialCredit());
                            addMessage(2, "单位缩写", model.getData().getCompanyAbbreviation());
                            //拼接办公地址，超过20个字符时换行
                            String address = model.getData().getProvinceName() + "-" + model.getData().getCityName() + "-" + model.getData().getCountyName() + "-" + model.getData().getCompanyAddress();
                            // Same split after 20 characters as in the qualification branch.
                            if (address.length() > 20) {
                                address = address.substring(0, 20) + "\n" + address.substring(20, address.length());
                            }
                            addMessage(2, "办公地址", address);
                            addMessage(2, "法定代表人", model.getData().getLegalPerson());
                            if (!TextUtils.isEmpty(model.getData().getBusinessStart()) && !TextUtils.isEmpty(model.getData().getBusinessEnd())) {
                                addMessage(2, "营业期限", TimeUtils.parseGMTDate(model.getData().getBusinessStart(), "yyyy-MM-dd") + "至" + TimeUtils.parseGMTDate(model.getData().getBusinessEnd(), "yyyy-MM-dd"));
                            } else {
                                addMessage(2, "营业期限", "");
                            }

                            addMessage(2, "注册联系人", model.getData().getRegisterPerson());
                            addMessage(2, "联系电话", model.getData().getCompanyTel());
                            addMessage(2, "电子邮箱", model.getData().getCompanyEmail());

                            addMessage(7, "");
                            addMessage(1, "资料上传");
                            addMessage(22, model.getData().getFileList());
                            addMessage(7, "");
                            addMessage(1, "开户行及账号");

                            // Same bank rows as above: one row per account, or 暂无 when the list is
                            // null or empty.
                            if (model.getData().getCompanyBankList() != null && model.getData().getCompanyBankList().size() > 0) {
                                for (int i = 0; i < model.getData().getCompanyBankList().size(); i++) {
                                    CompanyModel.CompanyBank companyBank = model.getData().getCompanyBankList().get(i);
                                    addMessage(6, companyBank.getOpenBank() + "(" + companyBank.getAccountNumber()+")");
                                }
                            } else {
                                addMessage(6, "暂无");
                            }

                            addMessage(7, "");
                            addMessage(1, "备注");
                            addMessage(6, model.getData().getRemark());

                            // A single refresh after all rows, as in the other branch.
                            refreshList();

                        }

                        // Failure leaves the page empty, as in every other onFail here.
                        @Override
                        public void onFail() {

                        }
                    });

                }

                // A failed financing request ends the chain before companyInfo is called.
                @Override
                public void onFail() {

                }
            });
        }


    }

}
