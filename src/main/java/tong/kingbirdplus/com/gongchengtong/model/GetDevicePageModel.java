/*
 * Holds a response envelope whose data is a list of device records with the same five fields as
 * the single-record model, so one response can carry many devices. Both the envelope and Bean
 * implement Serializable, so Java serialization of a whole model succeeds only if the List
 * implementation given to setData is serializable too.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

public class GetDevicePageModel implements Serializable{

    private int code;

    private String message;

    /**
     * Stored and returned by reference, so changes a caller makes to the returned list show up in
     * this model; null until setData runs.
     */
    private List<Bean> data;

    public int getCode() {
        return code;
    }

    public List<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape and adding or
     * removing a field changes it.
     */
    public static class Bean implements Serializable{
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
