/*
 * Response wrapper for the map/taskInfo call. code and message carry the call's status, and data
 * lists the work orders under one map marker. data stays null if the response omits it.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

import java.util.ArrayList;

/**
 * 地图上一个标注点下的工单信息（map/taskInfo）
 */
public class TaskInfoModel {
    private int code;
    private String message;
    private ArrayList<TaskInfo> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<TaskInfo> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<TaskInfo> data) {
        this.data = data;
    }
}
