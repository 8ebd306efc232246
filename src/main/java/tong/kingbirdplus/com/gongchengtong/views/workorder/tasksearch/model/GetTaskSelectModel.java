/*
 * Carries a task-list answer: a status code, a message and a list of Bean rows. Each row holds an
 * id, a task name, a person's name and an integer status, all read and written through plain
 * getters and setters.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 工单查询列表
 */
public class GetTaskSelectModel {
    private int code;
    private String message;
    /**
     * Stays null until setData is called. getData hands back this same list object, so a caller
     * that changes it changes the model.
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
     * 工单一行：taskStatus 为工单状态码
     */
    public static class Bean implements Serializable {
        private String id;
        private String taskName;
        private String trueName;
        private int taskStatus;

        public String getId() {
            return id;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }
    }
}
