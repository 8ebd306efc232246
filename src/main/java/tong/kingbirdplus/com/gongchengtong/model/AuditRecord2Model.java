/*
 * Response envelope whose data reuses AuditRecordModel's Record and Executor types: a list of
 * current audit records and one current executor.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 按申请或审核查询的审核记录
 */
public class AuditRecord2Model {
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
         * Uses AuditRecordModel.Record, so records from this response share one shape with those
         * of the other audit models.
         */
        private ArrayList<AuditRecordModel.Record> nowAudits;
        /**
         * A single current executor, not a list; it is null until set.
         */
        private AuditRecordModel.Executor nowExecutor;

        public ArrayList<AuditRecordModel.Record> getNowAudits() {
            return nowAudits;
        }

        public AuditRecordModel.Executor getNowExecutor() {
            return nowExecutor;
        }

        public void setNowAudits(ArrayList<AuditRecordModel.Record> nowAudits) {
            this.nowAudits = nowAudits;
        }

        public void setNowExecutor(AuditRecordModel.Executor nowExecutor) {
            this.nowExecutor = nowExecutor;
        }
    }
}
