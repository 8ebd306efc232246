/*
 * Holds a response envelope whose data describes one execution entry: a remark, a time, an
 * executor picture reference, an integer status, a name and a list of attached FileModel entries.
 * Values are stored exactly as set, times stay as strings, and nothing is checked or parsed.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class GetExecuteInfoModel {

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

        private String executeRemark;
        private String executeTime;
        private String executorHeadPortrait;
        /**
         * Defaults to 0 when never set; this class enforces no range or meaning on it.
         */
        private int status;
        private String trueName;
        /**
         * Declared as ArrayList rather than List, so setFiles accepts only an ArrayList, and
         * getFiles hands back that same instance, which callers can change in place.
         */
        private ArrayList<FileModel> files;

        public String getExecuteRemark() {
            return executeRemark;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public String getExecutorHeadPortrait() {
            return executorHeadPortrait;
        }

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public int getStatus() {
            return status;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setExecuteRemark(String executeRemark) {
            this.executeRemark = executeRemark;
        }

        public void setExecuteTime(String executeTime) {
            this.executeTime = executeTime;
        }

        public void setExecutorHeadPortrait(String executorHeadPortrait) {
            this.executorHeadPortrait = executorHeadPortrait;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }

}
