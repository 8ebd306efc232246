/*
 * Gson target for a single-invoice reply: code and message plus a data object that carries
 * FileModel attachments and one Invoice with its number, amount and date. Only Bean and Invoice
 * are Serializable, so the data part can be passed on through Java serialization while the
 * envelope cannot.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class InvoiceInfoModel {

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

    public static class Bean implements Serializable{

        /**
         * Null when the reply omits files; Gson does not substitute an empty list.
         */
        private ArrayList<FileModel> files;

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public Invoice getInvoice() {
            return invoice;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setInvoice(Invoice invoice) {
            this.invoice = invoice;
        }

        /**
         * Declared after its accessors, but Gson binds by field name, so the JSON key must be
         * invoice for this object to be filled.
         */
        private Invoice invoice;



        /**
         * Unlike the paged rows in InvoiceByOrderIdPageModel, this invoice has no id or nowAmount
         * field, so Gson ignores those keys if they are sent.
         */
        public static class Invoice implements Serializable {

            private String invoiceAmount;
            private String invoiceDate;
            private String invoiceNo;

            public String getInvoiceAmount() {
                return invoiceAmount;
            }

            public String getInvoiceDate() {
                return invoiceDate;
            }

            public String getInvoiceNo() {
                return invoiceNo;
            }

            public void setInvoiceAmount(String invoiceAmount) {
                this.invoiceAmount = invoiceAmount;
            }

            public void setInvoiceDate(String invoiceDate) {
                this.invoiceDate = invoiceDate;
            }

            public void setInvoiceNo(String invoiceNo) {
                this.invoiceNo = invoiceNo;
            }
        }
    }
}
