/*
 * Models a task-record response. The outer object holds an int code, a message and a Bean whose
 * single obj field is the Bean1 record. Bean1 carries construction details such as date, log,
 * members, type, times, weather and safety text, plus two attachment lists typed with the nested
 * Bean2 and Bean3. Bean2 and Bean3 have the same fields except that Bean2 adds secureAmbient, so
 * code handling both lists cannot share one element type without mapping between them. Every field
 * is set and read directly, with no parsing or validation.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetTaskRecordInfo1Model {

    /**
     * Reads 0 when never set.
     */
    private int code;
    /**
     * Null until setData runs.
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
     * Wrapper whose only field is obj. The record is reached through getData().getObj(), and each
     * step stays null until its setter runs.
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
         * id and taskId are separate ints that both read 0 when unset. Nothing ties taskId here to
         * the taskId stored on each attached file.
         */
        public static class Bean1 {

            /**
             * constructionDate, startTime and endTime are independent strings. Nothing checks that
             * start comes before end or that both fall on constructionDate.
             */
            private String constructionDate;
            private String constructionLog;
            private String constructionMember;
            private String constructionType;
            private String createTime;
            private String creater;
            private String endTime;
            private int id;
            /**
             * Held as a string, so any numeric use needs parsing by the caller, and non-numeric
             * text only fails where it is parsed.
             */
            private String rectificationNum;
            private String safeRemind;
            private String startTime;
            /**
             * Attachment list of Bean2 entries, which are the only entries that carry
             * secureAmbient. Null until set.
             */
            private List<Bean2> taskFileList1;
            /**
             * Second attachment list, of Bean3 entries, kept apart from taskFileList1. Moving an
             * entry between the lists means copying its fields into the other type.
             */
            private List<Bean3> taskFileList2;
            private int taskId;
            private String weather;

            public String getConstructionDate() {
                return constructionDate;
            }

            public String getConstructionLog() {
                return constructionLog;
            }

            public String getConstructionMember() {
                return constructionMember;
            }

            public String getConstructionType() {
                return constructionType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getRectificationNum() {
                return rectificationNum;
            }

            public String getSafeRemind() {
                return safeRemind;
            }

            public String getStartTime() {
                return startTime;
            }

            /**
             * Returns the live list, so adding or removing through it changes this record.
             */
            public List<Bean2> getTaskFileList1() {
                return taskFileList1;
            }

            public List<Bean3> getTaskFileList2() {
                return taskFileList2;
            }

            public int getTaskId() {
                return taskId;
            }

            public String getWeather() {
                return weather;
            }

            public void setConstructionDate(String constructionDate) {
                this.constructionDate = constructionDate;
            }

            public void setConstructionLog(String constructionLog) {
                this.constructionLog = constructionLog;
            }

            public void setConstructionMember(String constructionMember) {
                this.constructionMember = constructionMember;
            }

            public void setConstructionType(String constructionType) {
                this.constructionType = constructionType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRectificationNum(String rectificationNum) {
                this.rectificationNum = rectificationNum;
            }

            public void setSafeRemind(String safeRemind) {
                this.safeRemind = safeRemind;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * Keeps the caller's list reference instead of copying it.
             */
            public void setTaskFileList1(List<Bean2> taskFileList1) {
                this.taskFileList1 = taskFileList1;
            }

            public void setTaskFileList2(List<Bean3> taskFileList2) {
                this.taskFileList2 = taskFileList2;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            /**
             * Attachment entry. id, taskId and taskRecordId are ints that default to 0; every
             * other field is a string, and no field is validated when set.
             */
            public static class Bean2 {

                private String createTime;
                private String creater;
                private String fileName;
                /**
                 * fileType and suffixName are set separately, and nothing checks that they agree.
                 */
                private String fileType;
                private int id;
                /**
                 * Coordinates are stored as text. Double.parseDouble on an empty or non-numeric
                 * value throws NumberFormatException, so callers converting them must guard for
                 * that.
                 */
                private String lat;
                private String lng;
                /**
                 * Size is text, so comparisons or totals need parsing first.
                 */
                private String projectFileSize;
                private String projectFileUrl;
                /**
                 * Present only on Bean2. Bean3 has no matching field, so this value is lost when
                 * an entry is copied into a Bean3.
                 */
                private String secureAmbient;
                private String suffixName;
                private int taskId;
                /**
                 * Not checked against the owning Bean1.id, so a mismatched value is stored as
                 * given.
                 */
                private int taskRecordId;
                /**
                 * Set independently of projectFileUrl, so one can be null while the other is
                 * filled.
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

                public String getSecureAmbient() {
                    return secureAmbient;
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

                public void setSecureAmbient(String secureAmbient) {
                    this.secureAmbient = secureAmbient;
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

            /**
             * Same fields and accessors as Bean2 but without secureAmbient. The two classes share
             * no code, so a field change meant for both has to be made in each.
             */
            public static class Bean3 {

                private String createTime;
                private String creater;
                private String fileName;
                private String fileType;
                private int id;
                /**
                 * Coordinates are kept as strings here too. Converting them carries the same
                 * NumberFormatException risk on empty or non-numeric text.
                 */
                private String lat;
                private String lng;
                private String projectFileSize;
                private String projectFileUrl;
                private String suffixName;
                private int taskId;
                /**
                 * Stored as given, with no check against the owning record's id.
                 */
                private int taskRecordId;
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

                /**
                 * Stores the value as given; null is accepted.
                 */
                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }
            }
        }
    }
}
