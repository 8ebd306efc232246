/*
 * Holds a parsed audit-record response: an int code, a message and a list of Bean records. Each
 * Bean carries ids, the creator, a createTime string, itemCode, type, status, trueName and a
 * jsonInfo string, all read and written through plain getters and setters.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import java.io.Serializable;
import java.util.ArrayList;

public class CostRecordModel implements Serializable {

    private int code;
    private String message;
    /**
     * data stays null until it is set, and getData returns the stored list itself.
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
     * Bean is a non-static inner class, so each instance belongs to an enclosing CostRecordModel;
     * both implement Serializable, which Java serialization of the inner bean needs.
     */
    public class Bean implements Serializable {

        private String applyId;
        private String createTime;
        private String creater;
        private String id;
        /**
         * CostRecordAdapter reads itemCode and type to choose the row text, and parses createTime
         * with TimeUtils.parseGMTDate.
         */
        private int itemCode;
        private String jsonInfo;
        private int status;
        private String trueName;
        private int type;

        public String getApplyId() {
            return applyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getId() {
            return id;
        }

        public int getItemCode() {
            return itemCode;
        }

        public String getJsonInfo() {
            return jsonInfo;
        }

        public int getStatus() {
            return status;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getType() {
            return type;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        public void setJsonInfo(String jsonInfo) {
            this.jsonInfo = jsonInfo;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
