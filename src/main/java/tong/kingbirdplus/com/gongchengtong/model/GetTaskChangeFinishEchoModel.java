/*
 * Wraps the rectification-finish echo reply: code, message and one Bean. Its Bean subclasses the
 * Bean nested in GetTaskFinishEchoModel, not this outer class, so it inherits that bean's fields
 * and adds only startTime; changing the parent bean changes this reply too.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 整改完成回显：工单名称、整改开始时间 startTime、完成日期 date、周期 dValue
 */
public class GetTaskChangeFinishEchoModel {
    private int code;
    private String message;
    private Bean data;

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
     * The task-finish echo fields (taskName, date, dValue, taskId) plus startTime.
     */
    public static class Bean extends GetTaskFinishEchoModel.Bean {
        /**
         * Stored as received text; no format is checked.
         */
        private String startTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
