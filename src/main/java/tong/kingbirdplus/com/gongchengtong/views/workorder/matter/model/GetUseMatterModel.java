/*
 * Response envelope whose data holds taskVOList, a list of nested Bean1 entries, each giving an
 * id, a userNum and a taskName as strings.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.io.Serializable;
import java.util.ArrayList;

//查询物料申领   - 获取信息List

public class GetUseMatterModel {

    /**
     * HttpUtils.post decides success from the raw JSON code, where 0 means success, before this
     * class is parsed.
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

    public static class Bean implements Serializable {

        /**
         * Entries are the nested Bean1 type, not MatterBean. If the key is absent, Gson leaves the
         * list null rather than empty.
         */
        private ArrayList<Bean1> taskVOList;

        public ArrayList<Bean1> getTaskVOList() {
            return taskVOList;
        }

        public void setTaskVOList(ArrayList<Bean1> taskVOList) {
            this.taskVOList = taskVOList;
        }

        public static class Bean1 {
            /**
             * All three fields are Strings. A numeric id or userNum in the JSON is kept as its
             * text, e.g. 42 becomes "42".
             */
            private String id;
            private String userNum;
            private String taskName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserNum() {
                return userNum;
            }

            public void setUserNum(String userNum) {
                this.userNum = userNum;
            }

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }
        }
    }
}
