/*
 * Holds one pay application's detail as a response with an int code, a text message and a single
 * Bean. The Bean combines the PayApply record, a list of InvoiceBean entries and a list of
 * FileModel attachments. Every method only stores or returns a value or reference, so any object
 * or list can be null until its setter runs. The outer wrapper is not Serializable, while Bean and
 * PayApply are.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;

/**
 * Because this class lacks Serializable, only its Bean, not a whole instance, can go through Java
 * serialization.
 */
public class PayApplyInfoModel {

    private int code;
    /**
     * Null until setData is called. Any chain such as getData().getPayApply() must check it first.
     */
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
         * The application record itself. It stays null until setPayApply is called, independently
         * of the two lists.
         */
        private PayApply payApply;
        /**
         * Here list holds InvoiceBean entries and files holds FileModel attachments. In
         * NewOrderInfoModel, list holds FileModel instead, so the same getter name returns
         * different element types.
         */
        private ArrayList<InvoiceBean> list;
        private ArrayList<FileModel> files;

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public ArrayList<InvoiceBean> getList() {
            return list;
        }

        public PayApply getPayApply() {
            return payApply;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setList(ArrayList<InvoiceBean> list) {
            this.list = list;
        }

        public void setPayApply(PayApply payApply) {
            this.payApply = payApply;
        }

        /**
         * Application fields stored entirely as Strings, including id, orderId and applyAmount.
         * orderId is text, while Order in NewOrderInfoModel has an int id, so matching them needs
         * a conversion.
         */
        public static class PayApply implements Serializable {

            /**
             * isReceive and isBack are text flags with no enforced values. Each user and time
             * pair, receiveUser with receiveTime and backUser with backTime, is set separately,
             * and no setter fills one when the other changes.
             */
            private String isReceive;
            private String id;
            private String applyAmount;
            private String creater;
            private String backTime;
            private String createTime;
            private String isBack;
            private String backUser;
            private String receiveUser;
            private String orderId;
            private String receiveTime;

            public String getApplyAmount() {
                return applyAmount;
            }

            public String getBackTime() {
                return backTime;
            }

            public String getBackUser() {
                return backUser;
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

            public String getIsBack() {
                return isBack;
            }

            public String getIsReceive() {
                return isReceive;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public String getReceiveUser() {
                return receiveUser;
            }

            public void setApplyAmount(String applyAmount) {
                this.applyAmount = applyAmount;
            }

            public void setBackTime(String backTime) {
                this.backTime = backTime;
            }

            public void setBackUser(String backUser) {
                this.backUser = backUser;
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

            public void setIsBack(String isBack) {
                this.isBack = isBack;
            }

            public void setIsReceive(String isReceive) {
                this.isReceive = isReceive;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public void setReceiveUser(String receiveUser) {
                this.receiveUser = receiveUser;
            }
        }

    }
}
