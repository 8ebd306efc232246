/*
 * Wraps the pending-audit count reply: code, message and the count as an int in data. A missing
 * count reads 0, so the badge cannot tell an absent field from zero pending items.
 */
package tong.kingbirdplus.com.gongchengtong.model.eventbus;

/**
 * 待审核数量（audit/workNum），经 EventBus 发给首页角标
 */
public class AuditUnreadNumBean {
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
