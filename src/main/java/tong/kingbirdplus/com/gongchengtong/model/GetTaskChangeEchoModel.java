/*
 * Holds one response as code, message and a data object with three parts: one record of String and
 * int fields, and two lists of file rows. Callers reach the record through getData().getObj() and
 * the file rows through getTaskFiles() and getTaskFiles2(). Every class implements Serializable,
 * so the whole graph can go through Java serialization when the stored Lists are serializable.
 * Each field is null or 0 until its setter runs, and no class validates or links its values.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes. Changing any field list changes
 * the derived id and breaks reading earlier serialized copies.
 */
public class GetTaskChangeEchoModel implements Serializable {
    private int code;
    private String message;
    private Bean data;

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
     * Groups the single record with both file lists. Each part is set on its own, so any of the
     * three may be null while the others are filled.
     */
    public static class Bean implements Serializable {
        /**
         * Null until setObj runs; getObj returns this reference, not a copy.
         */
        private Bean3 obj;
        /**
         * Holds Bean2 rows, while taskFiles below holds Bean1 rows. The digit in the field name
         * does not match the class number, so check the element type before swapping them.
         */
        private List<Bean2> taskFiles2;
        /**
         * Bean1 rows carry one more field than Bean2 rows, so code reading secureAmbient must use
         * this list.
         */
        private List<Bean1> taskFiles;

        public Bean3 getObj() {
            return obj;
        }

        public List<Bean1> getTaskFiles() {
            return taskFiles;
        }

        public List<Bean2> getTaskFiles2() {
            return taskFiles2;
        }

        public void setObj(Bean3 obj) {
            this.obj = obj;
        }

        public void setTaskFiles(List<Bean1> taskFiles) {
            this.taskFiles = taskFiles;
        }

        public void setTaskFiles2(List<Bean2> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        /**
         * Every value is held as received. Date and time fields are Strings, and no code relates
         * startTime to endTime or parses either.
         */
        public static class Bean3 implements Serializable {
            private String createTime;
            /**
             * id and taskId are ints and default to 0; the String fields default to null.
             */
            private int id;
            private String safeRemind;
            private String constructionLog;
            private String creater;
            /**
             * Kept as a String, so a caller needing a count must parse it and handle null.
             */
            private String rectificationNum;
            private String constructionMember;
            /**
             * Held apart from startTime and endTime with no check that they agree.
             */
            private String constructionDate;
            private String weather;
            private int taskId;
            private String startTime;
            private String endTime;
            private String constructionType;

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getSafeRemind() {
                return safeRemind;
            }

            public String getConstructionLog() {
                return constructionLog;
            }

            public String getCreater() {
                return creater;
            }

            public String getRectificationNum() {
                return rectificationNum;
            }

            public String getConstructionMember() {
                return constructionMember;
            }

            public String getConstructionDate() {
                return constructionDate;
            }

            public String getWeather() {
                return weather;
            }

            public int getTaskId() {
                return taskId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getConstructionType() {
                return constructionType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSafeRemind(String safeRemind) {
                this.safeRemind = safeRemind;
            }

            public void setConstructionLog(String constructionLog) {
                this.constructionLog = constructionLog;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setRectificationNum(String rectificationNum) {
                this.rectificationNum = rectificationNum;
            }

            public void setConstructionMember(String constructionMember) {
                this.constructionMember = constructionMember;
            }

            public void setConstructionDate(String constructionDate) {
                this.constructionDate = constructionDate;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setConstructionType(String constructionType) {
                this.constructionType = constructionType;
            }
        }

        /**
         * Same file fields as Bean1 except secureAmbient. The two classes share no superclass, so
         * a change to one set of file fields has to be repeated in the other by hand.
         */
        public static class Bean2 implements Serializable {
            private String createTime;
            /**
             * A String, so any size arithmetic needs parsing first.
             */
            private String projectFileSize;
            private int id;
            private int taskId;
            /**
             * Together with id and taskId, an int defaulting to 0. A row with no record link
             * cannot be told from one linked to id 0.
             */
            private int taskRecordId;
            private String thumbnailUrl;
            /**
             * Latitude and longitude are kept as text. A caller placing this on a map must parse
             * both and handle null or malformed values.
             */
            private String lat;
            private String lng;
            private String creater;
            private String fileType;
            private String fileName;
            private String suffixName;
            private String projectFileUrl;

            public String getCreateTime() {
                return createTime;
            }

            public String getProjectFileSize() {
                return projectFileSize;
            }

            public int getId() {
                return id;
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

            public String getCreater() {
                return creater;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public String getSuffixName() {
                return suffixName;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setProjectFileSize(String projectFileSize) {
                this.projectFileSize = projectFileSize;
            }

            public void setId(int id) {
                this.id = id;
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

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setSuffixName(String suffixName) {
                this.suffixName = suffixName;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }

        /**
         * A file row like Bean2 plus secureAmbient. Its field order differs from Bean2, but Java
         * serialization matches fields by name, not by declaration order.
         */
        public static class Bean1 implements Serializable {
            private String createTime;
            private String projectFileSize;
            private int id;
            private int taskId;
            private int taskRecordId;
            private String thumbnailUrl;
            private String creater;
            private String fileType;
            private String fileName;
            private String suffixName;
            private String projectFileUrl;
            /**
             * Strings like in Bean2, so the same parsing and null handling applies.
             */
            private String lat;
            private String lng;
            /**
             * The only field Bean1 has that Bean2 lacks. It is null when never set.
             */
            private String secureAmbient;

            public String getCreateTime() {
                return createTime;
            }

            public String getProjectFileSize() {
                return projectFileSize;
            }

            public int getId() {
                return id;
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

            public String getCreater() {
                return creater;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileName() {
                return fileName;
            }

            public String getSuffixName() {
                return suffixName;
            }

            public String getProjectFileUrl() {
                return projectFileUrl;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getSecureAmbient() {
                return secureAmbient;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setProjectFileSize(String projectFileSize) {
                this.projectFileSize = projectFileSize;
            }

            public void setId(int id) {
                this.id = id;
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

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setSuffixName(String suffixName) {
                this.suffixName = suffixName;
            }

            public void setProjectFileUrl(String projectFileUrl) {
                this.projectFileUrl = projectFileUrl;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public void setSecureAmbient(String secureAmbient) {
                this.secureAmbient = secureAmbient;
            }
        }
    }
}
