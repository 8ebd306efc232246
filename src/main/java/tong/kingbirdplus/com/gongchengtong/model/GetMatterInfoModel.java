/*
 * Holds the material-change detail reply: code, message and a Bean whose obj is a Bean1 with the
 * applicant, the application time as text and the reason. Bean2, Bean3 and Bean4 form a second
 * chain in the same class. Bean2 and Bean4 each hold a Bean3, whose createTime is a
 * GetChangeFinishInfoModel.CreateTime object, and Bean4 adds task and person names. Only Bean1 is
 * reached from the top-level data field; no field here refers to Bean2 or Bean4.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 物料变更详情。Bean 的时间为文字；Bean2、Bean4 来自审核信息，时间为 CreateTime 对象
 */
public class GetMatterInfoModel {
    private int code;
    /**
     * Null until set; the change request is read through getData().getObj().
     */
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Bean {
        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }
    }

    /**
     * 变更申请：申请人、申请时间、变更原因
     */
    public static class Bean1 {
        /**
         * A single string, unlike Bean3.createTime, which is an object with day and time parts.
         */
        private String createTime;
        /**
         * Name of the applicant as text.
         */
        private String creater;
        private String reason;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getReason() {
            return reason;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static class Bean2 {
        /**
         * Only field of Bean2; null when never set.
         */
        private Bean3 obj;

        public Bean3 getObj() {
            return obj;
        }

        public void setObj(Bean3 obj) {
            this.obj = obj;
        }
    }

    public static class Bean3 {
        /**
         * Object form: read the day through getday() and the full value through getTime().
         */
        private GetChangeFinishInfoModel.CreateTime createTime;
        private String reason;

        public GetChangeFinishInfoModel.CreateTime getCreateTime() {
            return createTime;
        }

        public String getReason() {
            return reason;
        }

        public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
            this.createTime = createTime;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static class Bean4 {
        private String taskName;
        private String trueName;
        /**
         * Same Bean3 type as Bean2 uses, so the reason and time are read the same way from both.
         */
        private Bean3 obj;

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public Bean3 getObj() {
            return obj;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setObj(Bean3 obj) {
            this.obj = obj;
        }
    }
}
