/*
 * Holds a list of certificate operation records inside an envelope made of an integer code, a
 * message and a data list. Each record is a Bean carrying ids, the creator, a creation time, an
 * item code, a status, a type, a true name and a JSON text field. The model and Bean both
 * implement Serializable, and ArrayList does too, so the whole tree can be written with Java
 * serialization.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：证件操作记录model
 */
public class CertificateOperateModel implements Serializable{
    private int code;
    private String message;
    /**
     * Stays null until setData is called. getData hands back this same list reference, so a
     * caller's changes to it show up in the model.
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
     * Bean is a non-static inner class, so it can only be created through an outer instance, as in
     * model.new Bean(). Serializing a Bean also writes that enclosing model.
     */
    public class Bean implements Serializable{
        private String applyId;
        private int itemCode;
        private String createTime;
        private String creater;
        private String id;
        /**
         * Kept as raw text; nothing in this class parses it.
         */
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
