/*
 * Wraps a response code, a message and a Bean whose obj field holds one Bean1 record. The record
 * has an int id, two free-text remarks, a purchase amount string and an ArrayList of FileModel
 * attachments. All the classes only hold values set through their setters, with nothing computed
 * or checked.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class GetBidDocApplyInfoModel {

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

    public static class Bean {

        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        public static class Bean1 {

            /**
             * id reads 0 when unset, while the String fields and fileList read null.
             */
            private int id;
            private String remark;
            private String auditRemark;
            /**
             * purchaseAmount is text. No parsing or range check happens here, so callers convert
             * it themselves.
             */
            private String purchaseAmount;
            /**
             * The setter keeps the caller's list and the getter returns it, so edits made through
             * either are visible to both.
             */
            private ArrayList<FileModel> fileList;

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public String getPurchaseAmount() {
                return purchaseAmount;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setPurchaseAmount(String purchaseAmount) {
                this.purchaseAmount = purchaseAmount;
            }

            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }
        }
    }
}
