/*
 * Gson target for a reply whose data object carries FileModel attachments and a finalValue string.
 * Bean implements Serializable, so the data part can be passed on through Java serialization.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class JueSuanInfoModel {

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

    public static class Bean implements Serializable {

        private ArrayList<FileModel> files;
        /**
         * Kept as the text received, so any numeric use needs parsing; it is null when the key is
         * missing.
         */
        private String finalValue;

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public String getFinalValue() {
            return finalValue;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setFinalValue(String finalValue) {
            this.finalValue = finalValue;
        }
    }
}
