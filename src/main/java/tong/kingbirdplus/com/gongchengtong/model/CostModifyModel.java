/*
 * Models one cost record for editing: a code and message wrap a Bean that groups the line items
 * (Info), the apply header (Apply) and two lists of AddCostEchoModel entries. Info's five amount
 * getters normalise text on the way out while their setters keep raw input, so stored values and
 * read values can differ. Apply and the other Info fields pass strings through unchanged. Callers
 * reach line items through getData() and then getListInfo().
 */
package tong.kingbirdplus.com.gongchengtong.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class CostModifyModel {
    private int code;
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One line item of the record; its amounts are kept as strings, and its attached pictures sit
     * in list as GridViewImageModel entries.
     */
    public static class Info {
        private String afterTax;
        private String applyAmount;
        private String beforTax;
        private String date;
        private String invoiceType;
        /**
         * May be null when never set; the getter hands back this same list object, so changes made
         * through it show up here.
         */
        private ArrayList<GridViewImageModel> list;
        private String purpose;
        private String taxAmount;
        private String taxRate;
        private String type;
        private String typeName;

        /**
         * Each amount getter follows the same rule: null or empty gives "0.00", a value holding a
         * dot is returned as is, and any other value gets ".00" appended. So "12" reads as
         * "12.00", "12.5" stays "12.5" with no padding to two places, and "" reads as "0.00".
         */
        public String getAfterTax() {
            return TextUtils.isEmpty(afterTax) ? "0.00" : afterTax.contains(".") ? afterTax : afterTax + ".00";
        }

        public String getApplyAmount() {
            return TextUtils.isEmpty(applyAmount) ? "0.00" : applyAmount.contains(".") ? applyAmount : applyAmount + ".00";
        }

        public String getBeforTax() {
            return TextUtils.isEmpty(beforTax) ? "0.00" : beforTax.contains(".") ? beforTax : beforTax + ".00";
        }

        public String getDate() {
            return date;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public ArrayList<GridViewImageModel> getList() {
            return list;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getTaxAmount() {
            return TextUtils.isEmpty(taxAmount) ? "0.00" : taxAmount.contains(".") ? taxAmount : taxAmount + ".00";
        }

        /**
         * Uses the same formatting rule as the other amount getters, so a rate of "6" reads back
         * as "6.00".
         */
        public String getTaxRate() {
            return TextUtils.isEmpty(taxRate) ? "0.00" : taxRate.contains(".") ? taxRate : taxRate + ".00";
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Setters store the raw text; the ".00" or "0.00" forms exist only in what the getters
         * return, never in the field.
         */
        public void setAfterTax(String afterTax) {
            this.afterTax = afterTax;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setBeforTax(String beforTax) {
            this.beforTax = beforTax;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setList(ArrayList<GridViewImageModel> list) {
            this.list = list;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setTaxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Header of the record; unlike Info, none of its getters reformat anything, so sumAmount comes
     * back exactly as it was set, null included.
     */
    public static class Apply {
        private String id;
        private String projectId;
        private String projectName;
        private String repayNo;
        private String sumAmount;
        private String taskId;
        private String taskName;

        public String getId() {
            return id;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRepayNo() {
            return repayNo;
        }

        /**
         * Returned without the "0.00" defaulting used by Info, so an empty value stays empty.
         */
        public String getSumAmount() {
            return sumAmount;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRepayNo(String repayNo) {
            this.repayNo = repayNo;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }

    /**
     * Not static, so by Java rules each Bean is bound to an enclosing CostModifyModel instance and
     * can only be created through one, unlike the static Info and Apply classes.
     */
    public class Bean {
        /**
         * Line items of the record, formatted on read by Info's getters; may be null when never
         * set.
         */
        private ArrayList<Info> listInfo;
        private ArrayList<AddCostEchoModel.Project> listProject;
        private ArrayList<AddCostEchoModel.Type> listType;
        /**
         * The single Apply header that goes with the line items in listInfo.
         */
        private Apply repayApplyVO;

        public ArrayList<Info> getListInfo() {
            return listInfo;
        }

        public ArrayList<AddCostEchoModel.Project> getListProject() {
            return listProject;
        }

        public ArrayList<AddCostEchoModel.Type> getListType() {
            return listType;
        }

        public Apply getRepayApplyVO() {
            return repayApplyVO;
        }

        public void setListInfo(ArrayList<Info> listInfo) {
            this.listInfo = listInfo;
        }

        public void setListProject(ArrayList<AddCostEchoModel.Project> listProject) {
            this.listProject = listProject;
        }

        public void setListType(ArrayList<AddCostEchoModel.Type> listType) {
            this.listType = listType;
        }

        public void setRepayApplyVO(Apply repayApplyVO) {
            this.repayApplyVO = repayApplyVO;
        }
    }

}
