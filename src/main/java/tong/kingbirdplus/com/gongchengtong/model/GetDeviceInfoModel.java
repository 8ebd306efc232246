/*
 * Holds a response envelope of an integer code, a message and a data object that wraps a single
 * device record under obj. A caller reaches the record through getData().getObj(); each level
 * stays null until its setter runs, so that chain needs a null check at both steps. The classes do
 * no validation or conversion and store and return exactly the values they are given.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class GetDeviceInfoModel {

    /**
     * Stays 0 until setCode runs, so an unset code reads the same as a received 0.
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

    public static class Bean {

        /**
         * The one device record, null until setObj runs; reaching it through getData() also needs
         * data to be set first.
         */
        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        public static class Bean1 {

            /**
             * createTime is kept as text and is never parsed into a date type here.
             */
            private String createTime;
            private String creater;
            private int id;
            private String installPosition;
            private int taskId;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public int getId() {
                return id;
            }

            public String getInstallPosition() {
                return installPosition;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInstallPosition(String installPosition) {
                this.installPosition = installPosition;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }
        }
    }
}
