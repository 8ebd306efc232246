/*
 * Holds a server reply for workload echo data: a numeric code, a message and a data part.
 * Gson-style getters and setters let a JSON parser fill it. The data part carries two lists, one
 * of MatterBean and one of TaskHideBean.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class WorkloadEchoModel {

    private Bean data;
    private int code;
    private String message;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Serializable, so the data part can travel through an Intent or Bundle; either list stays
     * null when the reply omits it.
     */
    public static class Bean implements Serializable{
        private ArrayList<MatterBean> matterVOS;
        private ArrayList<TaskHideBean> taskHides;

        public ArrayList<MatterBean> getMatterVOS() {
            return matterVOS;
        }

        public void setMatterVOS(ArrayList<MatterBean> matterVOS) {
            this.matterVOS = matterVOS;
        }

        public ArrayList<TaskHideBean> getTaskHides() {
            return taskHides;
        }

        public void setTaskHides(ArrayList<TaskHideBean> taskHides) {
            this.taskHides = taskHides;
        }

    }
}
