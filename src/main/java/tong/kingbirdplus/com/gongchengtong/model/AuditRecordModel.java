/*
 * Holds a reply made of an int code, a message and a Bean that carries two lists of audit Record
 * rows and one Executor each for the current application and the previous one. Record adds three
 * fields to the row data it stores: topView, bottomView and executor. Executor and Copier each
 * take the fields of an execute-info or copier-info bean and add a text id. Every type is a plain
 * holder with getters and setters and no logic. No constructor sets anything, so each reference
 * field reads null and each int or boolean reads 0 or false until its setter runs.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 审核记录：本次与上次申请的审核人、执行人
 */
public class AuditRecordModel {
    /**
     * Reply status number; the class never checks it, so deciding what counts as success is up to
     * whoever reads it.
     */
    private int code;
    /**
     * Null until set; check it before reaching the lists or executors inside, or
     * getNowAuditRecord() and the like will throw on a null Bean.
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
        /**
         * Audit rows for the current application; may be null, and no order among the rows is
         * enforced here.
         */
        private ArrayList<Record> nowAuditRecord;
        /**
         * Rows for the previous application, kept apart from the current ones so both can be shown
         * side by side.
         */
        private ArrayList<Record> beforAuditRecord;
        /**
         * Executor for the current application; null when never set, independent of the row lists
         * above.
         */
        private Executor nowExecutor;
        /**
         * Executor for the previous application, paired with the previous audit rows in the same
         * way nowExecutor pairs with the current ones.
         */
        private Executor beforExecutor;

        public ArrayList<Record> getNowAuditRecord() {
            return nowAuditRecord;
        }

        public ArrayList<Record> getBeforAuditRecord() {
            return beforAuditRecord;
        }

        public Executor getNowExecutor() {
            return nowExecutor;
        }

        public Executor getBeforExecutor() {
            return beforExecutor;
        }

        public void setNowAuditRecord(ArrayList<Record> nowAuditRecord) {
            this.nowAuditRecord = nowAuditRecord;
        }

        public void setBeforAuditRecord(ArrayList<Record> beforAuditRecord) {
            this.beforAuditRecord = beforAuditRecord;
        }

        public void setNowExecutor(Executor nowExecutor) {
            this.nowExecutor = nowExecutor;
        }

        public void setBeforExecutor(Executor beforExecutor) {
            this.beforExecutor = beforExecutor;
        }
    }

    /**
     * 审核记录一行；topView、bottomView、executor 只在本地设置，控制时间轴两端和执行人行
     */
    public static class Record {
        private String id;
        private String status;
        private String auditName;
        private String applyName;
        private String trueName;
        private String auditRemark;
        private String auditTime;
        private String createTime;
        private String auditHeadPortrait;
        private String applyHeadPortrait;
        /**
         * Copier entries for this row; the setter stores the given list itself, not a copy, so
         * later changes through either reference are seen by both.
         */
        private ArrayList<Copier> copierList;
        /**
         * Plain int defaulting to 0 when never set; the class places no range on it.
         */
        private int topView;
        private int bottomView;
        /**
         * Defaults to false; because the field is boolean its getter is isExecutor rather than
         * getExecutor.
         */
        private boolean executor;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getAuditName() {
            return auditName;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuditHeadPortrait() {
            return auditHeadPortrait;
        }

        public String getApplyHeadPortrait() {
            return applyHeadPortrait;
        }

        public ArrayList<Copier> getCopierList() {
            return copierList;
        }

        public int getTopView() {
            return topView;
        }

        public int getBottomView() {
            return bottomView;
        }

        public boolean isExecutor() {
            return executor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setAuditHeadPortrait(String auditHeadPortrait) {
            this.auditHeadPortrait = auditHeadPortrait;
        }

        public void setApplyHeadPortrait(String applyHeadPortrait) {
            this.applyHeadPortrait = applyHeadPortrait;
        }

        public void setCopierList(ArrayList<Copier> copierList) {
            this.copierList = copierList;
        }

        public void setTopView(int topView) {
            this.topView = topView;
        }

        public void setBottomView(int bottomView) {
            this.bottomView = bottomView;
        }

        public void setExecutor(boolean executor) {
            this.executor = executor;
        }
    }

    /**
     * 执行人：执行信息（GetExecuteInfoModel.Bean）加 id
     */
    public static class Executor extends GetExecuteInfoModel.Bean {
        /**
         * Id added on top of the fields inherited from the execute-info bean.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * 抄送人：抄送信息（GetCopierInfoModel.Bean）加 id
     */
    public static class Copier extends GetCopierInfoModel.Bean {
        /**
         * Id added on top of the fields inherited from the copier-info bean.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
