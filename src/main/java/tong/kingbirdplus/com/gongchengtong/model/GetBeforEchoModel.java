/*
 * Wraps a response code, a message and a Bean whose single obj field holds a Bean1 record of an
 * int id, a user name and an accept time string. The getters return the stored values and the
 * setters replace them without checks.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class GetBeforEchoModel {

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

        /**
         * Bean1 is nested inside Bean, so outside code names it GetBeforEchoModel.Bean.Bean1, a
         * different type from the Bean1 classes of the other models.
         */
        public static class Bean1 {

            private int id;
            private String userName;
            /**
             * acceptTime stays a String; no date parsing or format check happens here.
             */
            private String acceptTime;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }
        }
    }
}
