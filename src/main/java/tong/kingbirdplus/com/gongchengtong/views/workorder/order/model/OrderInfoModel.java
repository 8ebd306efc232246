/*
 * Carries a list of order summaries as a response with an int code, a text message and an
 * ArrayList of Bean. Each Bean holds one order's id, number, name, creation time and three
 * percentage values, all as text. Methods only store and return values or references.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This wrapper does not implement Serializable, though its Bean does. Passing a whole instance
 * through Java serialization throws NotSerializableException, while single Bean entries serialize
 * on their own.
 */
public class OrderInfoModel {

    private int code;
    /**
     * Null until setData is called. A null list and an empty list are different cases for callers.
     */
    private ArrayList<Bean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Bean implements Serializable {

        private String orderNo;
        private String incomePercent;
        private String invoicePercent;
        private String payPercent;
        /**
         * The id is a String here, whereas NewOrderInfoModel's Order uses an int id, so linking a
         * summary to its detail needs a conversion.
         */
        private String id;
        private String orderName;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getIncomePercent() {
            return incomePercent;
        }

        public String getInvoicePercent() {
            return invoicePercent;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayPercent() {
            return payPercent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIncomePercent(String incomePercent) {
            this.incomePercent = incomePercent;
        }

        public void setInvoicePercent(String invoicePercent) {
            this.invoicePercent = invoicePercent;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayPercent(String payPercent) {
            this.payPercent = payPercent;
        }
    }
}
