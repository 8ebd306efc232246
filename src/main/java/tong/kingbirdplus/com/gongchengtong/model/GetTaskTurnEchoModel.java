/*
 * Wraps an int code, a message and a Bean. The Bean holds two lists: dList of id and depName
 * pairs, and uList of id and name pairs. Unlike the serializable models in this package, none of
 * these classes implements Serializable.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetTaskTurnEchoModel {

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
        private List<Bean1> dList;
        private List<Bean2> uList;

        /**
         * The accessor names keep the lowercase letter after get, so they read getdList and
         * getuList to match the field names dList and uList.
         */
        public List<Bean1> getdList() {
            return dList;
        }

        public List<Bean2> getuList() {
            return uList;
        }

        public void setdList(List<Bean1> dList) {
            this.dList = dList;
        }

        public void setuList(List<Bean2> uList) {
            this.uList = uList;
        }

        public static class Bean1 {

            /**
             * Primitive int, so it reads 0 when unset, and 0 can't be told apart from a missing
             * id. Bean2's id behaves the same way.
             */
            private int id;
            private String depName;

            public int getId() {
                return id;
            }

            public String getDepName() {
                return depName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }
        }

        public static class Bean2 {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
