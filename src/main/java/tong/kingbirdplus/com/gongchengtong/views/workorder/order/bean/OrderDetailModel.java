/*
 * Wraps a response envelope: an int code, a message and a list of Bean records, all Serializable
 * so the object can be passed between screens. Bean holds one task's id, code, name, cost,
 * estimate and final values as strings. DatumListFragment also builds a Bean with only id set and
 * passes it to FinishDatumInfoActivity, so a received Bean may have every other field null.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailModel implements Serializable {

    private int code;
    private String message;
    /**
     * May be null when no data was set; callers iterating it must check.
     */
    private ArrayList<Bean> data;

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
     * Static nested class so it can be created without an outer OrderDetailModel, as
     * DatumListFragment does.
     */
    public static class Bean implements Serializable {

        /**
         * The only field DatumListFragment fills before opening FinishDatumInfoActivity.
         */
        private String id;
        private String constructEstimate;
        private String taskCode;
        private String taskName;
        private String cost;
        private String finalCatergor;
        private String finalValue;

        public String getConstructEstimate() {
            return constructEstimate;
        }

        public String getCost() {
            return cost;
        }

        public String getFinalCatergor() {
            return finalCatergor;
        }

        public String getFinalValue() {
            return finalValue;
        }

        public String getId() {
            return id;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setConstructEstimate(String constructEstimate) {
            this.constructEstimate = constructEstimate;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setFinalCatergor(String finalCatergor) {
            this.finalCatergor = finalCatergor;
        }

        public void setFinalValue(String finalValue) {
            this.finalValue = finalValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
