/*
 * Holds the work-order application record list: code, message and a list of Bean rows. Only Bean
 * implements Serializable; the outer reply does not, so only single rows can be written out. Each
 * field in Bean is an int or a String.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工单申请记录列表
 */
public class TaskApplyListModel {
    private int code;
    private String message;
    /**
     * Null until set; check before iterating.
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
     * 申请记录一行；作为 "bean" 参数传给详情页，所以可序列化。type 为 3 时是审核步骤
     */
    public static class Bean implements Serializable {
        /**
         * id and applyId are separate ints; both read 0 when never set, so 0 cannot be told apart
         * from a missing value.
         */
        private int id;
        /**
         * A String, although id beside it is an int.
         */
        private String formId;
        /**
         * An int here, unlike the String itemCode of PageAuditModel.Bean; code passing values
         * between the two must convert.
         */
        private int itemCode;
        private String itemName;
        private String name;
        private int status;
        /**
         * Reads 0 when never set, which is not the audit-step value.
         */
        private int type;
        /**
         * createTime and applyTime are both text and not parsed; either may be null.
         */
        private String createTime;
        private String applyTime;
        private int applyId;

        public int getId() {
            return id;
        }

        public String getFormId() {
            return formId;
        }

        public int getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getApplyId() {
            return applyId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }
    }
}
