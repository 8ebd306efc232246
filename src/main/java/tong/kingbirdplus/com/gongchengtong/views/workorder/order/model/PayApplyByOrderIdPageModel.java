/*
 * Wraps a list of pay-apply summaries as an int code, a text message and an ArrayList of Bean.
 * Each Bean holds an id, an applied amount, an invoice number and a receive state, all stored as
 * Strings without checks.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wrapper is not Serializable, unlike Bean, so only individual Bean entries can go through
 * Java serialization.
 */
public class PayApplyByOrderIdPageModel {

    private int code;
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

        /**
         * A String, not a boolean, so nothing here limits it to two values, and callers must
         * compare its text.
         */
        private String isReceive;
        private String id;
        /**
         * Kept as text. Summing amounts across entries requires parsing each one, and null is
         * possible when the value was never set.
         */
        private String applyAmount;
        private String invoiceNo;

        public String getApplyAmount() {
            return applyAmount;
        }

        public String getId() {
            return id;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getIsReceive() {
            return isReceive;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public void setIsReceive(String isReceive) {
            this.isReceive = isReceive;
        }
    }
}
