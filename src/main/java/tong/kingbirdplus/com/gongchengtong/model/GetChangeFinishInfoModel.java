/*
 * Holds the rectification-finish detail reply, whose code, message and Bean4 data take every field
 * from GetFinishInfo1Model.Bean4. It also defines the CreateTime and Start date holders, both
 * Serializable, which other models in the package use for dates.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;

/**
 * 整改完成详情。CreateTime 和 Start 是服务端返回的日期对象，其他模型也用它们。
 */
public class GetChangeFinishInfoModel {
    private int code;
    /**
     * Null until set; its fields come from the parent Bean4 in GetFinishInfo1Model.
     */
    private Bean4 data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean4 getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean4 data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same fields as the task-completion detail: taskName, start, end, obj{dateSum, createTime,
     * content}, trueName, taskFiles1, taskFiles2.
     */
    public static class Bean4 extends GetFinishInfo1Model.Bean4 {
    }

    /**
     * 日期：day 为日期文字，time 为日期时间文字
     */
    public static class CreateTime implements Serializable {
        /**
         * The day's accessors are getday and setday with a lower-case d, unlike getTime, so code
         * reading the day must use that exact name.
         */
        private String day;
        /**
         * Full date-time text, kept beside the day text rather than derived from it.
         */
        private String time;

        public String getday() {
            return day;
        }

        public String getTime() {
            return time;
        }

        public void setday(String day) {
            this.day = day;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * 开始、结束日期
     */
    public static class Start implements Serializable {
        /**
         * A single text time with no separate day part, unlike CreateTime.
         */
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
