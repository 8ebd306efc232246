/*
 * Response wrapper for the map/taskMap call. code and message carry the call's status, and data
 * lists the markers to place. data stays null if absent.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

import java.util.ArrayList;

/**
 * 地图标注点列表（map/taskMap）
 */
public class TaskMapModel {
    private int code;
    private String message;
    private ArrayList<MarkerBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MarkerBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<MarkerBean> data) {
        this.data = data;
    }
}
