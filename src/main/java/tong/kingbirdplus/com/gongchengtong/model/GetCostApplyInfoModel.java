/*
 * Describes a cost application reply as nested plain objects. The outer class carries an int code,
 * a message and a Bean; Bean wraps one Bean1 under obj, and Bean1 holds the application fields
 * plus a list of FileModel attachments. A second holder, Bean3, wraps the same set of fields under
 * bidObj using its own Bean3.Bean1 type. Each getter returns the stored field and each setter
 * overwrites it, with no validation, copying or derived values.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetCostApplyInfoModel {

    /**
     * code is a primitive int, so an envelope whose code was never set reports 0; a caller testing
     * for a particular code cannot tell that case from a real 0.
     */
    private int code;
    /**
     * data starts as null; a reader must check getData before walking down to getObj and the Bean1
     * fields, or the chain throws NullPointerException.
     */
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

    /**
     * The envelope setters replace the stored value outright; none of them checks the code and
     * message against each other.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Bean adds one level of nesting, so the application fields are reached as getData().getObj()
     * rather than directly on data.
     */
    public static class Bean {

        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        /**
         * This Bean1 is Bean.Bean1, a different class from Bean3.Bean1 even though the fields
         * match, so an instance of one cannot be assigned to a field typed as the other.
         */
        public static class Bean1 {

            private String applyUser;
            private String auditRemark;
            /**
             * bidId and id are primitive ints and read 0 when unset, whereas the String fields
             * next to them read null.
             */
            private int bidId;
            private String bidName;
            /**
             * costAmount is kept as text rather than a number, so any arithmetic or comparison
             * needs parsing first, and parsing throws on null or non-numeric text.
             */
            private String costAmount;
            private String costCause;
            /**
             * costDate and createTime are plain Strings, so no date format is enforced here;
             * ordering them as strings follows time order only if every value uses the same
             * zero-padded layout.
             */
            private String costDate;
            private String costName;
            private String costNo;
            /**
             * costType is an int while status below is a String, so the two are compared
             * differently: costType with ==, status with equals.
             */
            private int costType;
            private String createTime;
            private int id;
            private String remark;
            private String status;
            /**
             * fileList is declared as the List interface, so setFileList accepts any List
             * implementation and getFileList returns that exact object; it is null until set, not
             * an empty list.
             */
            private List<FileModel> fileList;

            public String getApplyUser() {
                return applyUser;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public int getBidId() {
                return bidId;
            }

            public String getBidName() {
                return bidName;
            }

            public String getCostAmount() {
                return costAmount;
            }

            public String getCostCause() {
                return costCause;
            }

            public String getCostDate() {
                return costDate;
            }

            public String getCostName() {
                return costName;
            }

            public String getCostNo() {
                return costNo;
            }

            public int getCostType() {
                return costType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public List<FileModel> getFileList() {
                return fileList;
            }

            public void setApplyUser(String applyUser) {
                this.applyUser = applyUser;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setBidId(int bidId) {
                this.bidId = bidId;
            }

            public void setBidName(String bidName) {
                this.bidName = bidName;
            }

            public void setCostAmount(String costAmount) {
                this.costAmount = costAmount;
            }

            public void setCostCause(String costCause) {
                this.costCause = costCause;
            }

            public void setCostDate(String costDate) {
                this.costDate = costDate;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public void setCostNo(String costNo) {
                this.costNo = costNo;
            }

            public void setCostType(int costType) {
                this.costType = costType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * The caller's list is stored by reference, so later additions the caller makes to
             * that list also change what getFileList returns.
             */
            public void setFileList(List<FileModel> fileList) {
                this.fileList = fileList;
            }

            /**
             * Bean2 describes one uploaded file with names, type, size, URLs, coordinates and the
             * task and record ids it belongs to. fileList above holds FileModel elements and Bean2
             * does not extend FileModel, so a Bean2 cannot be put in that list.
             */
            public static class Bean2 {

                private String createTime;
                private String creater;
                private String fileName;
                private String fileType;
                private int id;
                /**
                 * lat and lng are Strings, so coordinates must be parsed before any numeric use;
                 * an unset value is null rather than 0.
                 */
                private String lat;
                private String lng;
                /**
                 * projectFileSize is text as well; nothing here converts it to a number, so its
                 * format is whatever was stored.
                 */
                private String projectFileSize;
                private String projectFileUrl;
                private String suffixName;
                /**
                 * taskId and taskRecordId default to 0 when unset, like id above.
                 */
                private int taskId;
                private int taskRecordId;
                /**
                 * thumbnailUrl and projectFileUrl are independent fields, so thumbnailUrl can be
                 * null even when projectFileUrl is set.
                 */
                private String thumbnailUrl;

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreater() {
                    return creater;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getId() {
                    return id;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

                public String getProjectFileSize() {
                    return projectFileSize;
                }

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }

                public String getSuffixName() {
                    return suffixName;
                }

                public int getTaskId() {
                    return taskId;
                }

                public int getTaskRecordId() {
                    return taskRecordId;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreater(String creater) {
                    this.creater = creater;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public void setProjectFileSize(String projectFileSize) {
                    this.projectFileSize = projectFileSize;
                }

                public void setProjectFileUrl(String projectFileUrl) {
                    this.projectFileUrl = projectFileUrl;
                }

                public void setSuffixName(String suffixName) {
                    this.suffixName = suffixName;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public void setTaskRecordId(int taskRecordId) {
                    this.taskRecordId = taskRecordId;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

            }

        }
    }

    /**
     * Bean3 is a separate holder, not a subclass of Bean, and its one field is named bidObj
     * instead of obj; code that reads from a Bean cannot be pointed at a Bean3 without changing
     * the accessor it calls.
     */
    public static class Bean3 {

        /**
         * The Bean1 named here resolves to Bean3.Bean1 declared below, not to Bean.Bean1, since
         * Bean3's own member class is the one in scope.
         */
        private Bean1 bidObj;

        public Bean1 getBidObj() {
            return bidObj;
        }

        public void setBidObj(Bean1 bidObj) {
            this.bidObj = bidObj;
        }

        /**
         * Bean3.Bean1 repeats every field of Bean.Bean1 with the same names and types; a change to
         * one field list is not carried over to the other, so keeping them matching means editing
         * both.
         */
        public static class Bean1 {

            private String applyUser;
            private String auditRemark;
            private int bidId;
            private String bidName;
            private String costAmount;
            private String costCause;
            private String costDate;
            private String costName;
            private String costNo;
            private int costType;
            private String createTime;
            private int id;
            private String remark;
            /**
             * status is a String here too, so an unset status is null; calling equals on a known
             * constant rather than on the field avoids a NullPointerException.
             */
            private String status;
            /**
             * Like the list in Bean.Bean1, this one is null until setFileList runs, so iterating
             * it without a check throws NullPointerException.
             */
            private List<FileModel> fileList;

            public String getApplyUser() {
                return applyUser;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public int getBidId() {
                return bidId;
            }

            public String getBidName() {
                return bidName;
            }

            public String getCostAmount() {
                return costAmount;
            }

            public String getCostCause() {
                return costCause;
            }

            public String getCostDate() {
                return costDate;
            }

            public String getCostName() {
                return costName;
            }

            public String getCostNo() {
                return costNo;
            }

            public int getCostType() {
                return costType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public List<FileModel> getFileList() {
                return fileList;
            }

            public void setApplyUser(String applyUser) {
                this.applyUser = applyUser;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setBidId(int bidId) {
                this.bidId = bidId;
            }

            public void setBidName(String bidName) {
                this.bidName = bidName;
            }

            public void setCostAmount(String costAmount) {
                this.costAmount = costAmount;
            }

            public void setCostCause(String costCause) {
                this.costCause = costCause;
            }

            public void setCostDate(String costDate) {
                this.costDate = costDate;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public void setCostNo(String costNo) {
                this.costNo = costNo;
            }

            public void setCostType(int costType) {
                this.costType = costType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setFileList(List<FileModel> fileList) {
                this.fileList = fileList;
            }

            /**
             * This Bean2 is Bean3.Bean1.Bean2, a third file record class with the same fields as
             * Bean.Bean1.Bean2; the two are distinct types and do not convert into each other.
             */
            public static class Bean2 {

                private String createTime;
                private String creater;
                private String fileName;
                private String fileType;
                /**
                 * id, taskId and taskRecordId are primitive ints, so each reads 0 until its setter
                 * runs.
                 */
                private int id;
                private String lat;
                private String lng;
                private String projectFileSize;
                private String projectFileUrl;
                private String suffixName;
                private int taskId;
                private int taskRecordId;
                /**
                 * thumbnailUrl is the last of thirteen fields; each has exactly one getter and one
                 * setter below that read or replace it with no other effect.
                 */
                private String thumbnailUrl;

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreater() {
                    return creater;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getFileType() {
                    return fileType;
                }

                public int getId() {
                    return id;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }

                public String getProjectFileSize() {
                    return projectFileSize;
                }

                public String getProjectFileUrl() {
                    return projectFileUrl;
                }

                public String getSuffixName() {
                    return suffixName;
                }

                public int getTaskId() {
                    return taskId;
                }

                public int getTaskRecordId() {
                    return taskRecordId;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreater(String creater) {
                    this.creater = creater;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public void setFileType(String fileType) {
                    this.fileType = fileType;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public void setProjectFileSize(String projectFileSize) {
                    this.projectFileSize = projectFileSize;
                }

                public void setProjectFileUrl(String projectFileUrl) {
                    this.projectFileUrl = projectFileUrl;
                }

                public void setSuffixName(String suffixName) {
                    this.suffixName = suffixName;
                }

                public void setTaskId(int taskId) {
                    this.taskId = taskId;
                }

                public void setTaskRecordId(int taskRecordId) {
                    this.taskRecordId = taskRecordId;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

            }

        }
    }
}
