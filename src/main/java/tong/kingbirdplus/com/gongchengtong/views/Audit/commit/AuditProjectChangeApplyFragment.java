/*
 * Loads one project-change audit record from the audit-info endpoint and builds a read-only
 * comparison form from it. The response's data string is parsed with Gson into a bean holding the
 * project after the change, the project before it, the names of changed fields and the project's
 * companies. Most fields become a row with the new value, a flag that is true when a related field
 * name is in the changed set, and a click listener that toasts the old value under the same
 * condition. All rows are added inside the network success callback, and refreshList runs last.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectChangeModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditProjectChangeApplyFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        // The base class setup runs first, so the id field sent as auditId below is read after the
        // base class has prepared the form.
        super.onInitData();

        // The audit section is switched off before the request starts, so this form only ever
        // shows the comparison rows built below.
        setAuditVisible(false);

        // The request carries the current user's id and token from the MySelfInfo singleton, plus
        // this form's id as the audit key.
        Map<String ,String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        // Every row is added asynchronously in onSuccess, so nothing beyond what the base class
        // adds is shown until the response arrives.
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel content) {
                // The endpoint returns the change record as a JSON string in the data field, so it
                // is parsed a second time here into the change bean.
                final ProjectChangeModel.Bean2 info = new Gson().fromJson(content.getData(), ProjectChangeModel.Bean2.class);
                // On a null parse result only a toast ("no data obtained") is shown; no rows are
                // added and refreshList is never reached.
                if (info == null) {
                    ToastUtil.show("未能获取到数据");
                } else {
                    // Names of the fields changed by this request
                    String[] strs = info.getProject().getNewStr();
                    // Turning the array into a set makes each of the many contains checks below a
                    // hash lookup; duplicate names in the array collapse into one entry.
                    final Set<String> set = new HashSet<>();
                    for (int i = 0; i < strs.length; i ++) {
                        set.add(strs[i]);
                    }

                    // Type 1 rows are section headings with a label only; type 2 rows take a
                    // label, a value, the changed flag, a fixed 1 and a listener.
                    addMessage(1, "项目信息");
                    // A change of contractId swaps the whole frame contract, so it flags this row
                    // as well as a change of contractName alone.
                    addMessage(2, "框架合同",
                            info.getProject().getFrameContract().getContractName(),
                            set.contains("contractName") || set.contains("contractId"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The listener checks the same condition as the flag, so
                                    // clicking an unchanged row does nothing instead of showing an
                                    // old value that matches the new one.
                                    if (set.contains("contractName") || set.contains("contractId")) {
                                        ToastUtil.show(info.getProjectBefor().getFrameContract().getContractName());
                                    }
                                }
                            });
                    // Contract number is flagged by its own field name or by contractId, following
                    // the same rule as the contract name row.
                    addMessage(2, "合同编号：",
                            info.getProject().getFrameContract().getContractNo(),
                            set.contains("contractNo") || set.contains("contractId"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("contractNo") || set.contains("contractId")) {
                                        ToastUtil.show(info.getProjectBefor().getFrameContract().getContractNo());
                                    }
                                }
                            });
                    // The contract period is built from the start and end days joined by 至; only a
                    // contractId change flags it, since the dates have no names of their own in
                    // the set.
                    addMessage(2, "合同周期：",
                            info.getProject().getFrameContract().getStartDate().getday()
                            + "至" + info.getProject().getFrameContract().getEndDate().getday(),
                            set.contains("contractId"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("contractId")) {
                                        ToastUtil.show(info.getProjectBefor().getFrameContract().getStartDate().getday()
                                                + "至" + info.getProjectBefor().getFrameContract().getEndDate().getday());
                                    }
                                }
                            });
                    // Discount follows the same pattern: its own name or contractId marks it
                    // changed.
                    addMessage(2, "折扣系数：",
                            info.getProject().getFrameContract().getDiscount(),
                            set.contains("discount") || set.contains("contractId"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("discount") || set.contains("contractId")) {
                                        ToastUtil.show(info.getProjectBefor().getFrameContract().getDiscount());
                                    }
                                }
                            });
                    // Project name and project code rows are flagged only by their own field
                    // names, with no shared parent key.
                    addMessage(2, "项目名称：",
                            info.getProject().getProjectName(),
                            set.contains("projectName"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("projectName")) {
                                        ToastUtil.show(info.getProjectBefor().getProjectName());
                                    }
                                }
                            });
                    addMessage(2, "项目编号：",
                            info.getProject().getProjectCode(),
                            set.contains("projectCode"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("projectCode")) {
                                        ToastUtil.show(info.getProjectBefor().getProjectCode());
                                    }
                                }
                            });
                    // The amount is formatted by StringUtils.fmtMicrometer; when the formatted
                    // text is exactly "0" the row stays blank, otherwise 元 is appended, e.g. a
                    // formatted "1,200" shows as "1,200元".
                    addMessage(2, "项目总金额：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getProjectAmount()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getProjectAmount()) + "元",
                            set.contains("projectAmount"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("projectAmount")) {
                                        // The old amount goes through the same blank-on-"0" rule,
                                        // so the toast and the row read alike.
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getProjectAmount()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getProjectAmount()) + "元");
                                    }
                                }
                            });
                    // The reimbursement ratio uses the same blank-on-"0" rule but appends %
                    // instead of 元.
                    addMessage(2, "项目报销比例：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getApplyRate()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getApplyRate()) + "%",
                            set.contains("applyRate"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("applyRate")) {
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getApplyRate()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getApplyRate()) + "%");
                                    }
                                }
                            });
                    // Pre-tax amount, safety production fee, construction service fee and
                    // regulatory fee below all repeat the blank-on-"0" rule with a 元 suffix.
                    addMessage(2, "项目税前金额：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getBeforTax()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getBeforTax()) + "元",
                            set.contains("beforTax"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("beforTax")) {
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getBeforTax()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getBeforTax()) + "元");
                                    }
                                }
                            });
                    addMessage(2, "安全生产费：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getSateAmount()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getSateAmount()) + "元",
                            set.contains("sateAmount"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("sateAmount")) {
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getSateAmount()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getSateAmount()) + "元");
                                    }
                                }
                            });
                    addMessage(2, "施工服务费：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getServeAmount()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getServeAmount()) + "元",
                            set.contains("serveAmount"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("serveAmount")) {
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getServeAmount()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getServeAmount()) + "元");
                                    }
                                }
                            });
                    addMessage(2, "规费：",
                            TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getGuiAmount()), "0") ? "" :
                                    StringUtils.fmtMicrometer(info.getProject().getGuiAmount()) + "元",
                            set.contains("guiAmount"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("guiAmount")) {
                                        ToastUtil.show(TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getGuiAmount()), "0") ? "" :
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getGuiAmount()) + "元");
                                    }
                                }
                            });
                    // Tax adds a second check: the row is blank if the raw tax string is empty or
                    // if its formatted text is "0"; only a non-empty value that formats to
                    // something other than "0" gets 元.
                    addMessage(2, "税金：",
                            !TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getTax()),
                                    "0") && !TextUtils.isEmpty(info.getProject().getTax()) ?
                                    StringUtils.fmtMicrometer(info.getProject().getTax()) + "元" : "",
                            set.contains("tax"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("tax")) {
                                        // The old tax value passes the same two checks before it
                                        // is toasted, so an empty old tax yields an empty toast.
                                        ToastUtil.show(!TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getTax()),
                                                "0") && !TextUtils.isEmpty(info.getProjectBefor().getTax()) ?
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getTax()) + "元" : "");
                                    }
                                }
                            });
                    // Tax rate applies the same empty-or-"0" test as tax, with a % suffix.
                    addMessage(2, "税率：",
                            !TextUtils.equals(StringUtils.fmtMicrometer(info.getProject().getTaxRate()),
                                    "0") && !TextUtils.isEmpty(info.getProject().getTaxRate()) ?
                                    StringUtils.fmtMicrometer(info.getProject().getTaxRate()) + "%" : "",
                            set.contains("taxRate"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("taxRate")) {
                                        ToastUtil.show(!TextUtils.equals(StringUtils.fmtMicrometer(info.getProjectBefor().getTaxRate()),
                                                "0") && !TextUtils.isEmpty(info.getProjectBefor().getTaxRate()) ?
                                                StringUtils.fmtMicrometer(info.getProjectBefor().getTaxRate()) + "%" : "");
                                    }
                                }
                            });
                    // Planned dates may be absent, so a null date object shows an empty row rather
                    // than calling getday on it.
                    addMessage(2, "计划开工日期：",
                            info.getProject().getPlanStartDate() == null ? "" :
                                    info.getProject().getPlanStartDate().getday(),
                            set.contains("planStartDate"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("planStartDate")) {
                                        // The old planned start date gets the same null check,
                                        // giving an empty toast when the prior project had no
                                        // date.
                                        ToastUtil.show(info.getProjectBefor().getPlanStartDate() == null ? "" :
                                                info.getProjectBefor().getPlanStartDate().getday());
                                    }
                                }
                            });
                    addMessage(2, "计划完工日期：",
                            info.getProject().getPlanEndDate() == null ? "" :
                                    info.getProject().getPlanEndDate().getday(),
                            set.contains("planEndDate"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("planEndDate")) {
                                        ToastUtil.show(info.getProjectBefor().getPlanEndDate() == null ? "" :
                                                info.getProjectBefor().getPlanEndDate().getday());
                                    }
                                }
                            });
                    // The project type row shows the type name of the nested type info and is
                    // flagged by typeName.
                    addMessage(2, "项目类型：",
                            info.getProject().getProjectTypeInfo().getTypeName(),
                            set.contains("typeName"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("typeName")) {
                                        ToastUtil.show(info.getProjectBefor().getProjectTypeInfo().getTypeName());
                                    }
                                }
                            });
                    // The row appends 天 to the cycle, and the toast does the same for the old
                    // cycle.
                    addMessage(2, "项目周期：",
                            info.getProject().getProjectCycle() + "天",
                            set.contains("projectCycle"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("projectCycle")) {
                                        ToastUtil.show(info.getProjectBefor().getProjectCycle() + "天");
                                    }
                                }
                            });
                    // The construction type arrives as a code; 1, 2 and 3 become 包工包料, 包工不包料 and
                    // 清包, and any other value is shown as it came.
                    String constructType = info.getProject().getConstructType();
                    if ("1".equals(constructType)) {
                        constructType = "包工包料";
                    } else if ("2".equals(constructType)) {
                        constructType = "包工不包料";
                    } else if ("3".equals(constructType)) {
                        constructType = "清包";
                    }
                    addMessage(2, "施工类型：",
                            constructType,
                            set.contains("constructType"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The old construction type is mapped with the same three
                                    // codes on each click, before the changed check decides
                                    // whether to toast it.
                                    String constructType = info.getProjectBefor().getConstructType();
                                    if ("1".equals(constructType)) {
                                        constructType = "包工包料";
                                    } else if ("2".equals(constructType)) {
                                        constructType = "包工不包料";
                                    } else if ("3".equals(constructType)) {
                                        constructType = "清包";
                                    }

                                    if (set.contains("constructType")) {
                                        ToastUtil.show(constructType);
                                    }
                                }
                            });
                    // The region row shows the region info value directly, flagged by
                    // projectRegionInfo.
                    addMessage(2, "项目区域：",
                            info.getProject().getProjectRegionInfo(),
                            set.contains("projectRegionInfo"),
                            1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (set.contains("projectRegionInfo")) {
                                        ToastUtil.show(info.getProjectBefor().getProjectRegionInfo());
                                    }
                                }
                            });
                    // The owner and builder rows take no flag and no listener, so they only show
                    // current values: company name and person on one line, phone or user name on
                    // the next.
                    addMessage(2, "建设单位：",
                            info.getProject().getOperatorCompanyName() + " " +
                                    info.getProject().getOperatorPerson() + "\n" +
                                    info.getProject().getOperatorTel());
                    addMessage(2, "施工单位：",
                            info.getProject().getCreateCompanyName() + " " +
                                    info.getProject().getCreaterInfo().getTrueName() + "\n" +
                                    info.getProject().getCreaterInfo().getUserName());

                    // Company type "1" is a design company, "2" a supervision company
                    ArrayList<ProjectInfoModel.ProjectCompany> types = info.getProjectCompanyList();
                    // Entries are grouped by company type into two text blocks; types other than
                    // "1" and "2" are skipped.
                    StringBuffer supervisionBuffer = new StringBuffer();
                    StringBuffer designBuffer = new StringBuffer();
                    for (int i = 0; i < types.size(); i ++) {
                        ProjectInfoModel.ProjectCompany type = types.get(i);
                        if ("1".equals(type.getCompanyType())) {
                            // A newline is added only before the second and later entries, e.g.
                            // two design companies give "A p\nt\nB q\nu", with no leading blank
                            // line.
                            designBuffer.append((TextUtils.isEmpty(designBuffer) ? "" : "\n") + type.getCompanyName() + " " + type.getPerson() + "\n" + type.getTel());
                        } else if ("2".equals(type.getCompanyType())) {
                            supervisionBuffer.append((TextUtils.isEmpty(supervisionBuffer) ? "" : "\n") + type.getCompanyName() + " " + type.getPerson() + "\n" + type.getTel());
                        }
                    }

                    // The supervision row is added before the design row, and each is left out
                    // entirely when no company of that type exists.
                    if (!TextUtils.isEmpty(supervisionBuffer.toString())) {
                        addMessage(2, "监理单位：", supervisionBuffer.toString());
                    }
                    if (!TextUtils.isEmpty(designBuffer.toString())) {
                        addMessage(2, "设计单位：", designBuffer.toString());
                    }

                    // A divider closes the project information section before the description
                    // section starts.
                    addDivider();

                    addMessage(1, "项目说明");
                    // Type 6 takes a single value, used here for the project remarks under the
                    // description heading.
                    addMessage(6, info.getProject().getRemarks());

                    // refreshList runs once, after every row has been queued.
                    refreshList();
                }
            }

            // A failed request adds nothing here, so the form stays without comparison rows.
            @Override
            public void onFail() {
            }
        });
    }
}
