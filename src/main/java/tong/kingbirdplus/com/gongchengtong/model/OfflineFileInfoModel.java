/*
 * Wraps the offline photo upload reply: code, message and the uploaded file's details. data reuses
 * OfflineFileInfo from the offline storage package, so the reply and the stored record share one
 * type; it stays null until set.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;

/**
 * 离线照片上传的回复（upload/uploadImageByDot），data 为上传后的文件信息
 */
public class OfflineFileInfoModel {
    private int code;
    private String message;
    private OfflineFileInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OfflineFileInfo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(OfflineFileInfo data) {
        this.data = data;
    }
}
