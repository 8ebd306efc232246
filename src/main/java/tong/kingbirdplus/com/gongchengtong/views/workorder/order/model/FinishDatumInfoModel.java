/*
 * Gson target for a reply whose data is a JSON array of task rows, each with constructEstimate,
 * cost, finalValue, id and taskName. The envelope holds the code, the row list and the message.
 * The row class Bean is Serializable, so a row can be handed on through Java serialization.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FinishDatumInfoModel {


    /**
     * code : 0
     * data : [{"constructEstimate":"100","cost":"100","finalValue":"100","id":5,"taskName":"测试3"},{"constructEstimate":"1000","cost":"2000","finalValue":"50","id":6,"taskName":"测试4"},{"constructEstimate":"2000","cost":"25","finalValue":"15","id":7,"taskName":"测试5"}]
     * message : 操作成功
     */

    private int code;
    /**
     * Gson leaves this null, not empty, when the reply has no data key.
     */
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
     * Every value is held as a String even where it looks numeric, so sums or comparisons of cost,
     * estimate and final value must parse the text first. Compared as strings, "25" sorts after
     * "2000".
     */
    public static class Bean implements Serializable {
        /**
         * constructEstimate : 100
         * cost : 100
         * finalValue : 100
         * id : 5
         * taskName : 测试3
         */

        private String constructEstimate;
        private String cost;
        private String finalValue;
        /**
         * The sample sends id as a JSON number; Gson still accepts it into this String field.
         */
        private String id;
        private String taskName;

        public String getConstructEstimate() {
            return constructEstimate;
        }

        public String getCost() {
            return cost;
        }

        public String getFinalValue() {
            return finalValue;
        }

        public String getId() {
            return id;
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

        public void setFinalValue(String finalValue) {
            this.finalValue = finalValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }
    }
}
