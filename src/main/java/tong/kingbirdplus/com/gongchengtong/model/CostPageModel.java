/*
 * Models a list result for cost entries: an int code, a text message and data, an ArrayList of
 * Bean rows. Each Bean is one entry whose values are all strings, passed through the getters
 * unchanged, with no defaulting or number formatting. A null or empty data list is handed back as
 * is, so callers must check it before reading rows.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class CostPageModel {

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
     * Static nested, so rows can be created on their own; each field is null until its setter
     * runs.
     */
    public static class Bean {

        private String costId;//报销记录id
        private String createTime;//申请时间
        private String headUrl;//头像
        /**
         * A plain string with no check on its value; the getter returns whatever was set.
         */
        private String status;
        private String sumAmount;//支付费用
        private String trueName;//用户名称
        private String type;//项目类型
        private String typeName;//项目名称

        public String getCostId() {
            return costId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returned exactly as stored, so "12" is not turned into "12.00" here, unlike the amount
         * getters in CostModifyModel.Info.
         */
        public String getSumAmount() {
            return sumAmount;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setCostId(String costId) {
            this.costId = costId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSumAmount(String sumAmount) {
            this.sumAmount = sumAmount;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
