/*
 * Wraps one response: an int code, a message and a single Bean carrying an audit name, remark and
 * time as plain strings.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class NoPassRemarkModel {

    /**
     * A primitive, so code reads 0 when never set.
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
     * Static, so it can be created without an enclosing NoPassRemarkModel; the outer data field
     * stays null until setData is called.
     */
    public static class Bean {

        private String auditName;
        private String auditRemark;
        private String auditTime;

        public String getAuditName() {
            return auditName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }
    }
}
