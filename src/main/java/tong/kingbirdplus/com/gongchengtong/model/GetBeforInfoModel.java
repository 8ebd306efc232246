/*
 * Wraps a response code, a message and a Bean payload whose obj field holds one Bean1 record. The
 * record has an int id, a user, a time string, three is-prefixed condition strings, a remark, an
 * accept time and a list of FileModel. Unlike FinancingModel, none of these classes implements
 * Serializable, and all of them only store and return field values.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetBeforInfoModel {

    private int code;
    private String message;
    /**
     * data and, inside it, obj both start null, so a caller has to check both before reading the
     * record's fields.
     */
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {

        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        public static class Bean1 {

            /**
             * id is a primitive int, so a record whose id was never set reads as 0 rather than
             * null.
             */
            private int id;
            private String user;
            /**
             * beforTime and acceptTime are separate strings, with no ordering or format check
             * between them.
             */
            private String beforTime;
            /**
             * The three is-prefixed fields are Strings rather than booleans and are returned
             * exactly as stored.
             */
            private String isConstructConditions;
            private String isAllMatter;
            private String isAllTool;
            private String remark;
            private String acceptTime;
            /**
             * taskFileList is declared as List, not ArrayList as in the sibling models, so any
             * List implementation can be set, and the getter hands back that same instance.
             */
            private List<FileModel> taskFileList;

            public int getId() {
                return id;
            }

            public String getUser() {
                return user;
            }

            public String getBeforTime() {
                return beforTime;
            }

            public String getIsConstructConditions() {
                return isConstructConditions;
            }

            public String getIsAllMatter() {
                return isAllMatter;
            }

            public String getIsAllTool() {
                return isAllTool;
            }

            public String getRemark() {
                return remark;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public List<FileModel> getTaskFileList() {
                return taskFileList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public void setBeforTime(String beforTime) {
                this.beforTime = beforTime;
            }

            public void setIsConstructConditions(String isConstructConditions) {
                this.isConstructConditions = isConstructConditions;
            }

            public void setIsAllMatter(String isAllMatter) {
                this.isAllMatter = isAllMatter;
            }

            public void setIsAllTool(String isAllTool) {
                this.isAllTool = isAllTool;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }

            public void setTaskFileList(List<FileModel> taskFileList) {
                this.taskFileList = taskFileList;
            }
        }
    }
}
