/*
 * Holds one page of the audit list reply: code, message and a list of Bean rows. Each Bean
 * identifies one application by several string ids, names its type and applicant, and carries two
 * status ints. All members are plain fields with getters and setters and no checks.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 审核列表分页（audit/pageAudit）
 */
public class PageAuditModel {
    private int code;
    private String message;
    /**
     * Null until set; callers must check it before iterating.
     */
    private ArrayList<Bean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    /**
     * 审核一行：itemCode 为申请类型代码，copierId/executeId 为抄送、执行记录 id
     */
    public static class Bean {
        /**
         * All ids are Strings here, while TaskApplyListModel.Bean keeps id as an int, so values
         * moved between the two need conversion.
         */
        private String id;
        private String formId;
        private String bidId;
        private String copierId;
        private String executeId;
        /**
         * A String here but an int in TaskApplyListModel.Bean; code that compares the two must
         * convert one side.
         */
        private String itemCode;
        private String itemName;
        /**
         * Applicant name as text; null when never set.
         */
        private String name;
        /**
         * Time kept as text, not parsed.
         */
        private String applyTime;
        /**
         * status and formStatus are read separately; both are ints that stay 0 when never set, so
         * 0 cannot be told apart from a missing value.
         */
        private int status;
        private int formStatus;

        public String getId() {
            return id;
        }

        public String getFormId() {
            return formId;
        }

        public String getBidId() {
            return bidId;
        }

        public String getCopierId() {
            return copierId;
        }

        public String getExecuteId() {
            return executeId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getName() {
            return name;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getStatus() {
            return status;
        }

        public int getFormStatus() {
            return formStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public void setBidId(String bidId) {
            this.bidId = bidId;
        }

        public void setCopierId(String copierId) {
            this.copierId = copierId;
        }

        public void setExecuteId(String executeId) {
            this.executeId = executeId;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFormStatus(int formStatus) {
            this.formStatus = formStatus;
        }
    }
}
