/*
 * Response wrapper for the acceptance-certificate call (order/checkCertificate). data holds
 * FileModel attachments from both groups mixed in one list, so callers split them by fileCode.
 * code and message carry the call's status.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

/**
 * 验收证书附件（order/checkCertificate），fileCode 区分两组
 */
public class AcceptanceModel {
    private int code;
    private ArrayList<FileModel> data;
    private String message;

    public int getCode() {
        return code;
    }

    public ArrayList<FileModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<FileModel> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
