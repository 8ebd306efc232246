/*
 * Holds a nested record as plain mutable objects: a top-level code, message and data, where data
 * is a Bean that pairs one header record (Bean1) with a list of line items (Bean.Bean2). A second
 * tree, Bean3 with Bean4 and its own Bean2, repeats that layout but types its time fields as
 * GetChangeFinishInfoModel.CreateTime and adds a type field to each line item. No method
 * validates, converts or copies anything. Each getter returns exactly what the matching setter
 * last stored, so callers fill the tree top-down with setters and read it back the same way.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * Only the data field links this class to the nested types; it is typed as Bean, so a Bean3 tree
 * is never stored in this class.
 */
public class RepayInfoModel {
    /**
     * Primitive int, so it reads 0 until setCode is called; nothing here tells an unset code apart
     * from a stored 0.
     */
    private int code;
    /**
     * Null until setData is called; readers must check it before walking into repayApplyVO or
     * listInfo.
     */
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it show up in this model.
     */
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
     * Pairs one header record with its line items; both fields start null and are set
     * independently, so either may be present without the other.
     */
    public static class Bean{
        private Bean1 repayApplyVO;
        /**
         * Items are Bean.Bean2, not Bean3.Bean2; the two nested classes share a simple name but
         * are distinct types, so code outside must qualify which one it means.
         */
        private ArrayList<Bean2> listInfo;

        public ArrayList<Bean2> getListInfo() {
            return listInfo;
        }

        public Bean1 getRepayApplyVO() {
            return repayApplyVO;
        }

        /**
         * Stores the caller's list itself; adding to or clearing that list afterwards changes what
         * getListInfo returns.
         */
        public void setListInfo(ArrayList<Bean2> listInfo) {
            this.listInfo = listInfo;
        }

        public void setRepayApplyVO(Bean1 repayApplyVO) {
            this.repayApplyVO = repayApplyVO;
        }

        /**
         * Header record whose every field, including createTime and sumAmount, is a String, so any
         * date parsing or arithmetic on the amount is left to the caller.
         */
        public static class Bean1{
            private String companyId;
            private String createTime;
            private String creater;
            private String id;
            private String projectId;
            private String projectName;
            private String repayNo;
            private String status;
            /**
             * Kept as text, and nothing here checks it against the line items; a header of "300"
             * with items "100" and "150" is stored exactly as given.
             */
            private String sumAmount;
            private String taskId;
            private String taskName;

            public String getCompanyId() {
                return companyId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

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

            public String getStatus() {
                return status;
            }

            public String getSumAmount() {
                return sumAmount;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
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

            public void setStatus(String status) {
                this.status = status;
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
         * Line item under Bean; amounts, tax figures and date are all Strings, and invoiceType is
         * the one primitive field.
         */
        public static class Bean2{
            private String applyAmount;
            /**
             * No relation among beforTax, taxAmount and afterTax is enforced; each is stored on
             * its own as text.
             */
            private String afterTax;
            private String beforTax;
            private String date;
            /**
             * Reads 0 when never set, so an item built without setInvoiceType cannot be told apart
             * from one set to 0.
             */
            private int invoiceType;
            /**
             * Attachments for this item; null until setList, and an empty list stays empty rather
             * than becoming null, so readers must handle both.
             */
            private ArrayList<FileModel> list;
            private String purpose;
            private String taxAmount;
            /**
             * Stored in whatever text form the caller supplies; nothing here normalises it.
             */
            private String taxRate;
            private String typeName;

            public String getAfterTax() {
                return afterTax;
            }

            public String getApplyAmount() {
                return applyAmount;
            }

            public String getBeforTax() {
                return beforTax;
            }

            public String getDate() {
                return date;
            }

            public int getInvoiceType() {
                return invoiceType;
            }

            /**
             * Returns the held list or null; callers that loop over it need a null check.
             */
            public ArrayList<FileModel> getList() {
                return list;
            }

            public String getPurpose() {
                return purpose;
            }

            public String getTaxAmount() {
                return taxAmount;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public String getTypeName() {
                return typeName;
            }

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

            public void setInvoiceType(int invoiceType) {
                this.invoiceType = invoiceType;
            }

            public void setList(ArrayList<FileModel> list) {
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

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }

    /**
     * Same two-part layout as Bean, but paired with Bean4 and Bean3.Bean2, whose time fields use
     * GetChangeFinishInfoModel.CreateTime instead of String; moving data between the two trees
     * means converting those fields by hand.
     */
    public static class Bean3 {
        private Bean4 repayApplyVO;
        /**
         * Inside Bean3 the simple name Bean2 resolves to the member class Bean3.Bean2, so this
         * list cannot hold Bean.Bean2 items.
         */
        private ArrayList<Bean2> listInfo;

        public ArrayList<Bean2> getListInfo() {
            return listInfo;
        }

        public Bean4 getRepayApplyVO() {
            return repayApplyVO;
        }

        public void setListInfo(ArrayList<Bean2> listInfo) {
            this.listInfo = listInfo;
        }

        public void setRepayApplyVO(Bean4 repayApplyVO) {
            this.repayApplyVO = repayApplyVO;
        }

        /**
         * Mirrors Bean1 field for field except createTime; the two share no supertype, so neither
         * can stand in for the other.
         */
        public static class Bean4 {
            private String companyId;
            /**
             * An object rather than text; null until setCreateTime, and getCreateTime hands back
             * the same instance it was given.
             */
            private GetChangeFinishInfoModel.CreateTime createTime;
            private String creater;
            private String id;
            private String projectId;
            private String projectName;
            private String repayNo;
            private String status;
            private String sumAmount;
            private String taskId;
            private String taskName;

            public String getCompanyId() {
                return companyId;
            }

            public GetChangeFinishInfoModel.CreateTime getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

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

            public String getStatus() {
                return status;
            }

            public String getSumAmount() {
                return sumAmount;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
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

            public void setStatus(String status) {
                this.status = status;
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
         * Mirrors Bean.Bean2 except that date is a CreateTime object and a separate type field
         * sits beside typeName.
         */
        public static class Bean2 {
            private String applyAmount;
            private String afterTax;
            private String beforTax;
            private GetChangeFinishInfoModel.CreateTime date;
            /**
             * As in Bean.Bean2, this defaults to 0 when never set.
             */
            private int invoiceType;
            private ArrayList<FileModel> list;
            private String purpose;
            private String taxAmount;
            private String taxRate;
            /**
             * type and typeName are set independently; nothing keeps them consistent with each
             * other.
             */
            private String type;
            private String typeName;

            public String getAfterTax() {
                return afterTax;
            }

            public String getApplyAmount() {
                return applyAmount;
            }

            public String getBeforTax() {
                return beforTax;
            }

            public GetChangeFinishInfoModel.CreateTime getDate() {
                return date;
            }

            public int getInvoiceType() {
                return invoiceType;
            }

            public ArrayList<FileModel> getList() {
                return list;
            }

            public String getPurpose() {
                return purpose;
            }

            public String getTaxAmount() {
                return taxAmount;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public String getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setAfterTax(String afterTax) {
                this.afterTax = afterTax;
            }

            public void setApplyAmount(String applyAmount) {
                this.applyAmount = applyAmount;
            }

            public void setBeforTax(String beforTax) {
                this.beforTax = beforTax;
            }

            public void setDate(GetChangeFinishInfoModel.CreateTime date) {
                this.date = date;
            }

            public void setInvoiceType(int invoiceType) {
                this.invoiceType = invoiceType;
            }

            /**
             * Keeps the caller's list by reference, like the other list setters in this file.
             */
            public void setList(ArrayList<FileModel> list) {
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
    }
}
