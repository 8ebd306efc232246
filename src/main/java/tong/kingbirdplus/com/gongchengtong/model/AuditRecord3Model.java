/*
 * Response envelope with the available audit processes, the current and earlier audit records and
 * executors, and the applicant's name and head portrait. Records and executors use
 * AuditRecordModel's types; Bean2, the only type declared here apart from the envelope and its
 * payload, describes one process.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 审核流程及其审核记录（新增/修改申请、切换流程时返回）
 */
public class AuditRecord3Model {
    private int code;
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
         * Each entry is a Bean2 holding an id and a processName.
         */
        private ArrayList<Bean2> auditProcesses;
        /**
         * nowAudits and beforAuditRecord are two lists of the same Record type, kept apart so
         * current and earlier records can be read separately.
         */
        private ArrayList<AuditRecordModel.Record> nowAudits;
        private ArrayList<AuditRecordModel.Record> beforAuditRecord;
        /**
         * The two executor fields follow the two record lists: nowExecutor for the current one,
         * beforExecutor for the earlier one.
         */
        private AuditRecordModel.Executor nowExecutor;
        private AuditRecordModel.Executor beforExecutor;
        private String applyName;
        /**
         * Stored as the text received, with no conversion here.
         */
        private String applyHeadPortrait;

        public ArrayList<Bean2> getAuditProcesses() {
            return auditProcesses;
        }

        public ArrayList<AuditRecordModel.Record> getNowAudits() {
            return nowAudits;
        }

        public ArrayList<AuditRecordModel.Record> getBeforAuditRecord() {
            return beforAuditRecord;
        }

        public AuditRecordModel.Executor getNowExecutor() {
            return nowExecutor;
        }

        public AuditRecordModel.Executor getBeforExecutor() {
            return beforExecutor;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getApplyHeadPortrait() {
            return applyHeadPortrait;
        }

        public void setAuditProcesses(ArrayList<Bean2> auditProcesses) {
            this.auditProcesses = auditProcesses;
        }

        public void setNowAudits(ArrayList<AuditRecordModel.Record> nowAudits) {
            this.nowAudits = nowAudits;
        }

        public void setBeforAuditRecord(ArrayList<AuditRecordModel.Record> beforAuditRecord) {
            this.beforAuditRecord = beforAuditRecord;
        }

        public void setNowExecutor(AuditRecordModel.Executor nowExecutor) {
            this.nowExecutor = nowExecutor;
        }

        public void setBeforExecutor(AuditRecordModel.Executor beforExecutor) {
            this.beforExecutor = beforExecutor;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setApplyHeadPortrait(String applyHeadPortrait) {
            this.applyHeadPortrait = applyHeadPortrait;
        }
    }

    /**
     * 审核流程，作为 Intent extra 传给流程选择页
     */
    public static class Bean2 implements Serializable {
        /**
         * This process id is a String, unlike Contract.id in AppropriateInfoModel, which is an
         * int.
         */
        private String id;
        private String processName;

        public String getId() {
            return id;
        }

        public String getProcessName() {
            return processName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }
    }
}
