/*
 * Holds a reply made of an int code, a message and one nested Bean record. The Bean carries a
 * person's name, portrait, remark, time, int status and a list of FileModel attachments. Every
 * member is a plain getter or setter with no checks or conversion, so anything read back is
 * exactly what was last stored.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class GetCopierInfoModel {

    /**
     * code is a primitive int and reads 0 when never set, so a 0 cannot be told apart from a real
     * zero code; message and data read null instead.
     */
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

    /**
     * Until setData runs, getData returns null, so a caller must check it before reading any of
     * the Bean fields below.
     */
    public static class Bean {

        private String copierHeadPortrait;
        private String copierRemark;
        private String copierTime;
        /**
         * status, like code above, is a primitive that defaults to 0, while the String fields next
         * to it default to null.
         */
        private int status;
        private String trueName;
        /**
         * getFiles hands back this same ArrayList instance, so changes a caller makes to it show
         * up in the Bean; it stays null, not empty, until setFiles is called.
         */
        private ArrayList<FileModel> files;

        public String getCopierHeadPortrait() {
            return copierHeadPortrait;
        }

        public String getCopierRemark() {
            return copierRemark;
        }

        public String getCopierTime() {
            return copierTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTrueName() {
            return trueName;
        }

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public void setCopierHeadPortrait(String copierHeadPortrait) {
            this.copierHeadPortrait = copierHeadPortrait;
        }

        public void setCopierRemark(String copierRemark) {
            this.copierRemark = copierRemark;
        }

        public void setCopierTime(String copierTime) {
            this.copierTime = copierTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

    }


}
