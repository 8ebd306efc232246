/*
 * Response wrapper for one page of an order's completion documents. code and message carry the
 * status, and data holds the page's Bean entries, or null if absent. Bean implements Serializable
 * and has only String fields, so one document can be passed whole in an Intent extra or Bundle.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单的完工资料分页列表
 */
public class FinishDatumByOrderIdPageModel {
    private int code;
    private ArrayList<Bean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 完工资料：报审值 reportTrial、审定值 checkDecide（金额文字）
     */
    public static class Bean implements Serializable {
        /**
         * Kept as a String exactly as the response gives it, not parsed as a number.
         */
        private String id;
        private String datumName;
        /**
         * Text as sent, not parsed, so formatting and empty values reach the screen unchanged.
         */
        private String reportTrial;
        private String checkDecide;

        public String getId() {
            return id;
        }

        public String getDatumName() {
            return datumName;
        }

        public String getReportTrial() {
            return reportTrial;
        }

        public String getCheckDecide() {
            return checkDecide;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDatumName(String datumName) {
            this.datumName = datumName;
        }

        public void setReportTrial(String reportTrial) {
            this.reportTrial = reportTrial;
        }

        public void setCheckDecide(String checkDecide) {
            this.checkDecide = checkDecide;
        }
    }
}
