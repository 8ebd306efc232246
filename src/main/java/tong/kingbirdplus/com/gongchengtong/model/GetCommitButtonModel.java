/*
 * Holds a button-state reply: code, message and a Bean with an int flag and a text msg.
 * GetButtonModel in the same package extends it and so shares the same shape.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 工单按钮状态：flag 为可用的操作，msg 为不可用时的提示
 */
public class GetCommitButtonModel {
    private int code;
    private String message;
    /**
     * Null until set; read getFlag() only after checking it.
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

    public static class Bean {
        /**
         * Defaults to 0 when never set; the class gives no meaning to particular values.
         */
        private int flag;
        /**
         * Null unless set; it is kept apart from the outer message field.
         */
        private String msg;

        public int getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
