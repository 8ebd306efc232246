/*
 * Fills a read-only form with one project's details fetched through ProjectInfoHttp. onInitData
 * turns off the audit controls and starts the request with formId. onSuccess then appends rows
 * through addMessage: type 1 for section headings, type 2 for label/value pairs and type 6 for the
 * free-text remarks. It finishes with refreshList, so the list shows the rows in the order they
 * were added. When the response carries no data, a toast is shown and no rows are added.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Http.ProjectInfoHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

public class ProjectInfoFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // The audit controls are switched off before the request starts, so this form never offers
        // them.
        setAuditVisible(false);
        new ProjectInfoHttp(mContext){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(ProjectInfoModel projectInfoModel) {
                super.onSuccess(projectInfoModel);
                ProjectInfoModel.Bean bean = projectInfoModel.getData();
                // The check comes before any row is added, so an empty response leaves the form
                // without rows and skips refreshList.
                if (projectInfoModel.getData()==null){
                    ToastUtil.show("没有获取到数据");
                    return;
                }
                //项目信息
                addMessage(1,"项目信息");
                // Contract name, number and discount come from the project's frame contract; the
                // contract-period row reuses the project cycle, which is shown again as the
                // project period further down.
                addMessage(2,"框架合同", bean.getProject().getFrameContract().getContractName());
                addMessage(2,"合同编号：", bean.getProject().getFrameContract().getContractNo());
                addMessage(2,"合同周期：", bean.getProject().getProjectCycle());
                addMessage(2,"折扣系数：", bean.getProject().getFrameContract().getDiscount());

                addMessage(2,"项目名称：",bean.getProject().getProjectName());


                // Every money row follows one rule: the amount is formatted by
                // StringUtils.fmtMicrometer, a result equal to "0" becomes an empty value, and any
                // other result gets the 元 suffix, so a zero total shows the label with a blank
                // value instead of "0元".
                addMessage(2,"项目总金额：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getProjectAmount()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getProjectAmount())+"元");
                // Rates use the same rule with a % suffix instead, e.g. a rate whose formatted
                // text is "6" is shown as "6%".
                addMessage(2,"项目报销比例：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getApplyRate()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getApplyRate())+"%");
                addMessage(2,"项目税前金额：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getBeforTax()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getBeforTax())+"元");

                addMessage(2,"安全生产费：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getSateAmount()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getSateAmount())+"元");
                addMessage(2,"施工服务费：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getServeAmount()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getServeAmount())+"元");
                addMessage(2,"规费：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getGuiAmount()),"0")?"":StringUtils.fmtMicrometer(bean.getProject().getGuiAmount())+"元");
                // Tax and tax rate also blank the value when the raw string is empty; that test
                // runs after the formatted value is compared with "0".
                addMessage(2,"税金：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getTax()),"0")||TextUtils.isEmpty(bean.getProject().getTax())?"":StringUtils.fmtMicrometer(bean.getProject().getTax())+"元");
                addMessage(2,"税率：",TextUtils.equals(StringUtils.fmtMicrometer(bean.getProject().getTaxRate()),"0")||TextUtils.isEmpty(bean.getProject().getTaxRate())?"":StringUtils.fmtMicrometer(bean.getProject().getTaxRate())+"%");

                addMessage(2,"计划开工日期：",bean.getProject().getPlanStartDate());
                addMessage(2,"计划完工日期：",bean.getProject().getPlanEndDate());
                addMessage(2,"项目类型：", bean.getProject().getProjectTypeInfo().getTypeName());
                addMessage(2,"项目周期：",bean.getProject().getProjectCycle());
                // Construct-type codes "1", "2" and "3" are replaced by their labels; any other
                // value, null included, is passed to the row unchanged.
                String type = bean.getProject().getConstructType();
                if ("1".equals(type)){
                    type ="包工包料";
                }else if ("2".equals(type)){
                    type = "包工不包料";
                }else if ("3".equals(type)){
                    type="清包";
                }
                addMessage(2,"施工类型：",type);
                addMessage(2,"项目区域：", bean.getProject().getProjectRegionInfo());
                // Company name and contact person share the first line of the value and the phone
                // number takes the second.
                addMessage(2,"建设单位：",bean.getProject().getOperatorCompanyName()+" "+bean.getProject().getOperatorPerson()+"\n"
                        +bean.getProject().getOperatorTel());
                // The builder row is assembled from the creator's company name, true name and user
                // name, laid out the same two-line way.
                addMessage(2,"施工单位：",bean.getProject().getCreateCompanyName()+" "+bean.getProject().getCreaterInfo().getTrueName()+"\n"
                        +bean.getProject().getCreaterInfo().getUserName());
                ArrayList<ProjectInfoModel.ProjectCompany> dataList = bean.getProjectCompanyList();
                StringBuffer sheJiCom = new StringBuffer();
                StringBuffer jianliCom = new StringBuffer();
                // Company type 1 goes into sheJiCom and type 2 into jianliCom; other types are
                // dropped. Each entry after the first in a group starts on a new line, so two
                // companies give "A p1\nt1\nB p2\nt2".
                for (int i=0;i<dataList.size();i++){
                    ProjectInfoModel.ProjectCompany company = dataList.get(i);
                    if ("1".equals(company.getCompanyType())){
                        sheJiCom.append((TextUtils.isEmpty( sheJiCom)?"":"\n") +company.getCompanyName()+" "+company.getPerson()+"\n"+company.getTel());
                    }else if ("2".equals(company.getCompanyType())){
                        jianliCom.append((TextUtils.isEmpty( jianliCom)?"":"\n") +company.getCompanyName()+" "+company.getPerson()+"\n"+company.getTel());
                    }
                }

                // An empty group adds no row, and the supervision row always comes before the
                // design row whatever order the companies arrived in.
                if (!TextUtils.isEmpty(jianliCom.toString())){
                    addMessage(2,"监理单位：",jianliCom.toString());
                }
                if (!TextUtils.isEmpty(sheJiCom.toString())){
                    addMessage(2,"设计单位：", sheJiCom.toString());
                }

                //项目说明
                addDivider();
                // The remarks section sits below a divider; its text is read through
                // projectInfoModel.getData() again, which is the same object held in bean.
                addMessage(1,"项目说明");
                addMessage(6, projectInfoModel.getData().getProject().getRemarks());


                //刷新列表
                refreshList();
            }
        }.execute(formId,"1","1");
    }
}
