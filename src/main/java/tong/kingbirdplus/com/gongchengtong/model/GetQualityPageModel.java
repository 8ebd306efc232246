/*
 * Holds a list of quality-check rows: code, message and an ArrayList of Bean with id, result, task
 * name, person name and time. GetSafePageModel.Bean extends this Bean, so any field added or
 * renamed here changes the safety-check rows as well.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 质量检查分页列表（taskQuality/getQualityPage）
 */
public class GetQualityPageModel {
    private int code;
    private String message;
    /**
     * Null when unset; an empty list means no rows came back.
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
     * 检查记录一行：result 为 合格/不合格，createTime 为 GMT 日期文字
     */
    public static class Bean {
        /**
         * Numeric id, unlike the text ids in the other models here; it defaults to 0 when unset.
         */
        private int id;
        /**
         * Compare with equals against the literal text; a null result matches neither value.
         */
        private String result;
        private String taskName;
        private String trueName;
        /**
         * Time as text; convert it where it is shown.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public String getResult() {
            return result;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
