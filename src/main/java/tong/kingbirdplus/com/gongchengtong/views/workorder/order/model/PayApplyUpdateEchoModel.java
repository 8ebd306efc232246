/*
 * Holds a pay-apply record along with its amounts, invoice dates, invoice entries and attached
 * files, as a three-level object tree. The outer class carries an int code, a message and one
 * Bean. The Bean carries a PayApply, a list of DateList entries, and lists of InvoiceBean and
 * FileModel. Every class here only stores values through plain getters and setters, with no
 * checks, copying or derived values, so nothing is validated on the way in.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;

/**
 * The wrapper itself does not implement Serializable; only its nested classes do. Passing this
 * data through Java serialization therefore works on the Bean from getData, while writing the
 * wrapper object fails with NotSerializableException.
 */
public class PayApplyUpdateEchoModel {

    /**
     * Primitive int, so it reads 0 when never set, and an unset code cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers must check it before reading any nested
     * value.
     */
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

    /**
     * Java serialization of a Bean also requires every non-transient field type to be
     * Serializable. Here that covers PayApply, DateList and the element types InvoiceBean and
     * FileModel, which are defined elsewhere.
     */
    public static class Bean implements Serializable{

        private PayApply payApply;
        /**
         * The amounts and the date are kept as strings, so any sum or comparison needs parsing by
         * the caller, and a null or non-numeric value fails at that parse.
         */
        private String nowAmount;
        private String invoiceDate;
        private String applyAmount;
        /**
         * The list fields start as null, not empty. Their getters return the stored list itself,
         * so changes made through the returned reference alter this Bean.
         */
        private ArrayList<DateList> dateList;
        private ArrayList<InvoiceBean> list;
        private ArrayList<FileModel> files;

        public PayApply getPayApply() {
            return payApply;
        }

        public String getNowAmount() {
            return nowAmount;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public ArrayList<DateList> getDateList() {
            return dateList;
        }

        public ArrayList<InvoiceBean> getList() {
            return list;
        }

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public void setPayApply(PayApply payApply) {
            this.payApply = payApply;
        }

        public void setNowAmount(String nowAmount) {
            this.nowAmount = nowAmount;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setDateList(ArrayList<DateList> dateList) {
            this.dateList = dateList;
        }

        /**
         * Setters keep the given reference without copying, so a list passed in stays shared with
         * the caller.
         */
        public void setList(ArrayList<InvoiceBean> list) {
            this.list = list;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        /**
         * PayApply has its own applyAmount, separate from the one on Bean. The two are independent
         * values, and nothing here keeps them in step.
         */
        public static class PayApply implements Serializable{

            private String id;
            private String orderId;
            private String applyAmount;
            /**
             * The receive and back flags, users and times are plain strings with no parsing or
             * range check. Their allowed values are decided by whatever fills them.
             */
            private String isReceive;
            private String isBack;
            private String backTime;
            private String backUser;
            private String receiveUser;
            private String receiveTime;
            private String createTime;
            private String creater;

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getApplyAmount() {
                return applyAmount;
            }

            public String getIsReceive() {
                return isReceive;
            }

            public String getIsBack() {
                return isBack;
            }

            public String getBackTime() {
                return backTime;
            }

            public String getBackUser() {
                return backUser;
            }

            public String getReceiveUser() {
                return receiveUser;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setApplyAmount(String applyAmount) {
                this.applyAmount = applyAmount;
            }

            public void setIsReceive(String isReceive) {
                this.isReceive = isReceive;
            }

            public void setIsBack(String isBack) {
                this.isBack = isBack;
            }

            public void setBackTime(String backTime) {
                this.backTime = backTime;
            }

            public void setBackUser(String backUser) {
                this.backUser = backUser;
            }

            public void setReceiveUser(String receiveUser) {
                this.receiveUser = receiveUser;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }
        }

        /**
         * Each DateList entry pairs an invoice date and number with its own id and orderId. Bean's
         * single invoiceDate string is stored independently of this list.
         */
        public static class DateList implements Serializable{

            private String id;
            private String orderId;
            private String invoiceDate;
            private String invoiceNo;

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getInvoiceDate() {
                return invoiceDate;
            }

            public String getInvoiceNo() {
                return invoiceNo;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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
