/*
 * Wraps the audit-needed check: code, message and an int flag in data. Until set, data is 0, which
 * is not 1 and so falls on the audit side of the rule.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 该申请是否需要审核：data 为 1 时直接提交，其他值走审核
 */
public class IsAuditModel {
    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(int data) {
        this.data = data;
    }
}
