/*
 * Holds one response as code, message and a single data record with two date strings, an int task
 * id, a task name and one more string. Callers read getData() and then its getters. data is null
 * and code is 0 until their setters run.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class GetTaskFinishEchoModel {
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
     * Keeps both dates as Strings and computes nothing from them, so any interval must be worked
     * out by the caller.
     */
    public static class Bean {
        private String actualStartDate;
        private String date;
        private int taskId;
        private String taskName;
        /**
         * Stored as given; nothing here derives it from date or actualStartDate.
         */
        private String dValue;

        public String getActualStartDate() {
            return actualStartDate;
        }

        public String getDate() {
            return date;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        /**
         * The accessor keeps the field's lowercase d after get and set. Anything that finds
         * accessors by name depends on this exact spelling.
         */
        public String getdValue() {
            return dValue;
        }

        public void setActualStartDate(String actualStartDate) {
            this.actualStartDate = actualStartDate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setdValue(String dValue) {
            this.dValue = dValue;
        }
    }
}
