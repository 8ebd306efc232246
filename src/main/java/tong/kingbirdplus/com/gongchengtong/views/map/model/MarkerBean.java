/*
 * Holds one marker's values as six strings, with no parsing. taskLat and taskLng stay text, so a
 * caller must convert them to numbers itself and handle null or malformed values.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

/**
 * 标注信息实体
 */
public class MarkerBean {

    private String attribute; //	任务属性
    private String idStr;     //	任务id
    private String taskLat;   //	经纬度
    private String taskLng;   //	经纬度
    /**
     * A count kept as a String, so any numeric use needs parsing by the caller.
     */
    private String taskNum;   //	任务数量
    private String taskStatus;//	任务状态

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getTaskLat() {
        return taskLat;
    }

    public void setTaskLat(String taskLat) {
        this.taskLat = taskLat;
    }

    public String getTaskLng() {
        return taskLng;
    }

    public void setTaskLng(String taskLng) {
        this.taskLng = taskLng;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
