/*
 * Carries an int code, a message and a Bean that holds an invoice amount string and a list of
 * InvoiceBean entries, all through plain getters and setters with no checks. The invoice amount is
 * stored separately from the list, so nothing here recomputes it from the entries.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;

public class PayApplyUpdateInvoicesModel {

    private int code;
    private String message;
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean implements Serializable{

        /**
         * Kept as a string, so callers must parse it before any arithmetic, and a null value fails
         * that parse.
         */
        private String invoiceAmount;
        private ArrayList<InvoiceBean> list;

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public ArrayList<InvoiceBean> getList() {
            return list;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public void setList(ArrayList<InvoiceBean> list) {
            this.list = list;
        }
    }

}
