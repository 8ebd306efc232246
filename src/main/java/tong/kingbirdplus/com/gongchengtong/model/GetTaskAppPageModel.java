/*
 * Holds one page of the work-order list reply: code, message and a list of Bean rows with id,
 * name, send time, icon code and type. Both the outer model and Bean implement Serializable, and
 * every field is an int, a String or an ArrayList of Bean, so the whole object can be written out
 * in one piece.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工单分页列表；整个模型和 Bean 都放进 Intent，所以都可序列化
 */
public class GetTaskAppPageModel implements Serializable {
    private int code;
    private String message;
    /**
     * Declared as ArrayList, which is serializable; a field type that is not would make writing
     * out the model fail.
     */
    private ArrayList<Bean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    /**
     * 工单一行：icon 为状态图标代码，type 为 1 时可批量接单
     */
    public static class Bean implements Serializable {
        private int id;
        private String taskName;
        private String sendTime;
        private String icon;
        /**
         * Reads 0 when never set, which is not the value that allows batch acceptance.
         */
        private int type;

        public int getId() {
            return id;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
