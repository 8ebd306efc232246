/*
 * Holds a list of safety-check rows with the same code, message and data-list shape as the
 * quality-check list; its Bean adds nothing to GetQualityPageModel.Bean.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 安全检查分页列表（taskSafe/getSafePage）
 */
public class GetSafePageModel {
    private int code;
    private String message;
    /**
     * A list of this class's own Bean, so an ArrayList of GetQualityPageModel.Bean cannot be
     * passed to setData even though the fields match.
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
     * 与质量检查记录同样的字段
     */
    public static class Bean extends GetQualityPageModel.Bean {
    }
}
