/*
 * Wraps a response whose data is a list of Bean records, each with an apply name and time, a form
 * id, a numeric id, an item code and name, and a status. Nothing here validates or converts
 * values, and getData returns the stored list itself, so changes made through it affect the model.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class PageTaskRecordModel {

    private int code;
    private String message;
    /**
     * Null until setData runs, so code iterating getData must handle null.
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
     * id, itemCode and status are ints that read 0 when never set, while formId is kept as a
     * string and may hold any text, since it is never parsed here.
     */
    public static class Bean {

        private String applyName;
        private String applyTime;
        private String formId;
        private int id;
        private int itemCode;
        private String itemName;
        private int status;

        public String getApplyName() {
            return applyName;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getFormId() {
            return formId;
        }

        public int getId() {
            return id;
        }

        public int getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public int getStatus() {
            return status;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
