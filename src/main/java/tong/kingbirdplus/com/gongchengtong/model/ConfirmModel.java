/*
 * Holds a list reply of confirmation rows: an int code, a message and an ArrayList of Bean. Each
 * row names an application by id and form id and carries its item code, name, time, amount and
 * status, all as text. No logic lives here.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 资格、融资确认列表（audit/pageCapitalizeConfirm）
 */
public class ConfirmModel {
    private int code;
    private String message;
    /**
     * Null when unset; callers have to treat a missing list and an empty list as separate cases.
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
     * itemCode 1102 资格申请、1103 融资申请
     */
    public static class Bean {
        private String id;
        /**
         * Form id kept beside the row id; the class does not tie the two together.
         */
        private String formId;
        /**
         * Held as text, so compare it with string equality, for example "1102".equals(itemCode),
         * not with ==.
         */
        private String itemCode;
        private String name;
        private String applyTime;
        /**
         * Amount as text; it must be parsed before any arithmetic or comparison by size.
         */
        private String amount;
        /**
         * Status as text; no set of allowed values is enforced here.
         */
        private String status;

        public String getId() {
            return id;
        }

        public String getFormId() {
            return formId;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getName() {
            return name;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
