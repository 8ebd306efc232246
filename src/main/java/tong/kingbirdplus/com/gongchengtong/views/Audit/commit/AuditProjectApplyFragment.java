/*
 * Loads the details of a project application under audit and lays them out as form rows. One post
 * to the audit-info endpoint with user id, token and audit id returns a JSON payload holding the
 * project object and company, range and file lists. On success the contract and project fields,
 * formatted amounts, construction type and parties are added in a fixed order. A divider and the
 * remarks section follow, then loadRecords.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditProjectApplyFragment extends FormBaseFragment{
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("auditId",id);
        // The audit id is the only request key besides the user's credentials; onFail is empty, so
        // a failed request leaves the form without rows.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                // The data payload is parsed once as a JsonObject, so the lists and the nested
                // "project" object can each be pulled out of it by key.
                JsonObject jsonObject = new Gson().fromJson(response.getData(), JsonObject.class);
                JsonUtils<ProjectInfoModel.ProjectCompany> jsonUtils = new JsonUtils<>();
                ArrayList<ProjectInfoModel.ProjectCompany> companyArrayList = jsonUtils.getJsonArray(jsonObject, "projectCompanyList", ProjectInfoModel.ProjectCompany.class);
                JsonUtils<ProjectInfoModel.ProjectRange> rangeJsonUtils = new JsonUtils<>();
                ArrayList<ProjectInfoModel.ProjectRange> rangeArrayList = rangeJsonUtils.getJsonArray(jsonObject, "projectRangeList", ProjectInfoModel.ProjectRange.class);

                // 文件列表
                JsonUtils<FileModel> fileModelJsonUtils = new JsonUtils<>();
                ArrayList<FileModel> projectFileArrayList = fileModelJsonUtils.getJsonArray(jsonObject, "projectFileList", FileModel.class);

                // The "project" object is turned back into a string and parsed into Bean3, which
                // supplies every row below.
                ProjectInfoModel.Bean3 infoModel = new Gson().fromJson(jsonObject.getAsJsonObject("project").toString(), ProjectInfoModel.Bean3.class);
                addMessage(1, "项目信息");
                addMessage(2, "框架合同", infoModel.getFrameContract().getContractName());
                addMessage(2, "合同编号：", infoModel.getFrameContract().getContractNo());
                addMessage(2, "合同周期：", infoModel.getFrameContract().getStartDate().getday() + "至" + infoModel.getFrameContract().getEndDate().getday());
                addMessage(2, "折扣系数：", infoModel.getFrameContract().getDiscount());
                addMessage(2, "项目名称：", infoModel.getProjectName());
                addMessage(2, "项目编号：", infoModel.getProjectCode());
                // Each amount is formatted by fmtMicrometer; if the text is exactly "0" the value
                // is left blank, otherwise the unit is appended, so any other text T shows as T元.
                addMessage(2, "项目总金额：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getProjectAmount()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getProjectAmount()) + "元");
                addMessage(2, "项目报销比例：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getApplyRate()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getApplyRate()) + "%");
                addMessage(2, "项目税前金额：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getBeforTax()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getBeforTax()) + "元");
                addMessage(2, "安全生产费：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getSateAmount()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getSateAmount()) + "元");
                addMessage(2, "施工服务费：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getServeAmount()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getServeAmount()) + "元");
                addMessage(2, "规费：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getGuiAmount()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getGuiAmount()) + "元");
                addMessage(2, "税金：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getTax()), "0") ? "" : StringUtils.fmtMicrometer(infoModel.getTax()) + "元");
                addMessage(2, "税率：", TextUtils.equals(StringUtils.fmtMicrometer(infoModel.getTaxRate()), "0") ? "" :StringUtils.fmtMicrometer(infoModel.getTaxRate()) + "%");
                // Missing planned dates show as blank rather than calling getday on null.
                addMessage(2, "计划开工日期：", infoModel.getPlanStartDate() == null ? "" : infoModel.getPlanStartDate().getday());
                addMessage(2, "计划完工日期：", infoModel.getPlanEndDate() == null ? "" : infoModel.getPlanEndDate().getday());
                addMessage(2, "项目类型：", infoModel.getProjectTypeInfo().getTypeName());
                // A project cycle of "0" is shown blank, matching the zero rule used for the
                // amounts.
                addMessage(2, "项目周期：", TextUtils.equals(infoModel.getProjectCycle(), "0") ? "" : infoModel.getProjectCycle());
                String constructType = infoModel.getConstructType();
                // Construct type codes "1" to "3" are replaced by their labels; any other value,
                // including null, is passed to the row unchanged.
                if ("1".equals(constructType)) {
                    constructType = "包工包料";
                } else if ("2".equals(constructType)) {
                    constructType = "包工不包料";
                }else if("3".equals(constructType)){
                    constructType = "清包";
                }
                addMessage(2, "施工类型：", constructType);
                addMessage(2, "项目区域：", infoModel.getProjectRegionInfo());
                addMessage(2, "建设单位：", infoModel.getOperatorCompanyName() + " " + infoModel.getOperatorPerson() + "\n" + infoModel.getOperatorTel());
                addMessage(2, "施工单位：", infoModel.getCreateCompanyName() + " " + infoModel.getCreaterInfo().getTrueName() + "\n" + infoModel.getCreaterInfo().getUserName());
                StringBuffer supervisionUnit = new StringBuffer();
                StringBuffer designUnit = new StringBuffer();
                // Companies of type "1" are collected as design units and type "2" as supervision
                // units; other types are skipped.
                for (int i = 0; i < companyArrayList.size();i++){
                    ProjectInfoModel.ProjectCompany company = companyArrayList.get(i);
                    if("1".equals(company.getCompanyType())){
                        // The newline separator is added only when the buffer already holds text,
                        // so entries never start with a blank line; two design companies give the
                        // first company's name and person, its phone on the next line, then the
                        // second company's two lines below.
                        designUnit.append(TextUtils.isEmpty(designUnit)?"": "\n").append(company.getCompanyName() + " " + company.getPerson() + "\n" + company.getTel());
                    }else if("2".equals(company.getCompanyType())){
                        supervisionUnit.append(TextUtils.isEmpty(supervisionUnit)?"": "\n").append(company.getCompanyName() + " " + company.getPerson() + "\n" + company.getTel());
                    }
                }
                // Each unit row is added only when at least one company of that type was found.
                if(!TextUtils.isEmpty(supervisionUnit.toString())){
                    addMessage(2, "监理单位：", supervisionUnit.toString());
                }
                if(!TextUtils.isEmpty(designUnit.toString())) {
                    addMessage(2, "设计单位：", designUnit.toString());
                }
                addDivider();

                addMessage(1, "项目说明");
                addMessage(6, infoModel.getRemarks());

                // loadRecords is called after all project rows are added; onExtraLoaded(formId)
                // follows only when auditVisible is false.
                loadRecords();
                if(!auditVisible) {
                    onExtraLoaded(formId);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }
}
