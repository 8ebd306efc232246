/*
 * Holds a response with a code, a message and a list of review records. Each record carries the
 * reviewer's name, a remark, a time and an int status. Unlike the two qualification models, it
 * does not implement Serializable.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class RecordInfoModel  {

    private int code;
    private String message;
    /**
     * Null until setData runs, so to callers an unset list and an empty list are different states.
     */
    private List<Bean> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {

        private String auditName;
        private String auditRemark;
        private String auditTime;
        /**
         * An int, so it reads 0 if it is never set, which cannot be told apart from a status that
         * was set to 0.
         */
        private int status;

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAuditName() {
            return auditName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
