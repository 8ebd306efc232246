/*
 * Holds a response envelope for finish details whose data field is typed as Bean: a task name, a
 * person name, start and end as strings, an obj finish record and two FileModel lists. Bean nests
 * Bean2, the finish record with ids, status, finish type, content, dateSum and times as text, and
 * Bean1, a file record with location, size, URL and thumbnail fields. Bean4 and Bean3 mirror Bean
 * and Bean2 but type the date fields with GetChangeFinishInfoModel's Start and CreateTime classes
 * instead of strings. Every class only stores and returns values, with no conversion between the
 * string and structured forms.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetFinishInfo1Model {

    /**
     * 0 until set; nothing here ties the code value to whether data is present.
     */
    private int code;
    /**
     * Typed as Bean, so setData takes the string-dated layout; Bean4 is a separate static class
     * that this field cannot hold.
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
     * Same shape as Bean, but start and end are GetChangeFinishInfoModel.Start objects and obj is
     * a Bean3, so dates here arrive as nested objects rather than text.
     */
    public static class Bean4 {

        /**
         * Null until setEnd runs; its contents are read through GetChangeFinishInfoModel.Start and
         * are not parsed here.
         */
        private GetChangeFinishInfoModel.Start end;
        private Bean3 obj;
        private GetChangeFinishInfoModel.Start start;
        private String taskName;
        private String trueName;
        /**
         * taskFiles1 and taskFiles2 are two separate lists kept side by side; nothing here merges
         * them or checks which list a file belongs in.
         */
        private List<FileModel> taskFiles1;
        private List<FileModel> taskFiles2;

        public GetChangeFinishInfoModel.Start getEnd() {
            return end;
        }

        public Bean3 getObj() {
            return obj;
        }

        public GetChangeFinishInfoModel.Start getStart() {
            return start;
        }

        public List<FileModel> getTaskFiles1() {
            return taskFiles1;
        }

        public List<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setEnd(GetChangeFinishInfoModel.Start end) {
            this.end = end;
        }

        public void setObj(Bean3 obj) {
            this.obj = obj;
        }

        public void setStart(GetChangeFinishInfoModel.Start start) {
            this.start = start;
        }

        public void setTaskFiles1(List<FileModel> taskFiles1) {
            this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(List<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }
    }

    /**
     * Finish record matching Bean2 field for field, except that createTime and taskEnd are
     * GetChangeFinishInfoModel.CreateTime objects instead of strings.
     */
    public static class Bean3 {

        private String content;
        private GetChangeFinishInfoModel.CreateTime createTime;
        private String creater;
        /**
         * dateSum is kept as a string, so any count it carries must be parsed by the caller before
         * arithmetic.
         */
        private String dateSum;
        /**
         * finishType and status are free strings; this class does not restrict them to any set of
         * values.
         */
        private String finishType;
        /**
         * id and taskId are ints and read 0 when never set.
         */
        private int id;
        private String status;
        private GetChangeFinishInfoModel.CreateTime taskEnd;
        private int taskId;

        public String getContent() {
            return content;
        }

        public GetChangeFinishInfoModel.CreateTime getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getDateSum() {
            return dateSum;
        }

        public String getFinishType() {
            return finishType;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public GetChangeFinishInfoModel.CreateTime getTaskEnd() {
            return taskEnd;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setDateSum(String dateSum) {
            this.dateSum = dateSum;
        }

        public void setFinishType(String finishType) {
            this.finishType = finishType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskEnd(GetChangeFinishInfoModel.CreateTime taskEnd) {
            this.taskEnd = taskEnd;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }

    /**
     * The layout the envelope's data field holds; start and end are plain strings, unlike Bean4's
     * Start objects.
     */
    public static class Bean {
        private String end;
        /**
         * Null until setObj runs, so a read such as getObj().getStatus() needs a null check first.
         */
        private Bean2 obj;
        private String start;
        /**
         * Both lists are stored by reference, and the getters return the same instances, so edits
         * made by a caller change this Bean.
         */
        private List<FileModel> taskFiles1;
        private List<FileModel> taskFiles2;
        private String taskName;
        private String trueName;

        public String getEnd() {
            return end;
        }

        public Bean2 getObj() {
            return obj;
        }

        public String getStart() {
            return start;
        }

        public List<FileModel> getTaskFiles1() {
            return taskFiles1;
        }

        public List<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setObj(Bean2 obj) {
            this.obj = obj;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setTaskFiles1(List<FileModel> taskFiles1) {
            this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(List<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        /**
         * Finish record with createTime and taskEnd as strings; the same fields in Bean3 are
         * structured objects, so code moving data between the two layouts must convert those two
         * fields itself.
         */
        public static class Bean2 {

            private String content;
            private String createTime;
            private String creater;
            private String dateSum;
            private String finishType;
            /**
             * Primitive ints default to 0, so a record whose id or taskId was never set reads as
             * 0.
             */
            private int id;
            private String status;
            private String taskEnd;
            private int taskId;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public String getDateSum() {
                return dateSum;
            }

            public String getFinishType() {
                return finishType;
            }

            public int getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getTaskEnd() {
                return taskEnd;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setDateSum(String dateSum) {
                this.dateSum = dateSum;
            }

            public void setFinishType(String finishType) {
                this.finishType = finishType;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskEnd(String taskEnd) {
                this.taskEnd = taskEnd;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }
        }

        /**
         * File record with upload metadata; lat, lng and projectFileSize are strings, so
         * coordinates and sizes keep whatever text they were given and need parsing before use as
         * numbers.
         */
        public static class Bean1 {

            private String createTime;
            private String creater;
            private String fileName;
            private String fileType;
            private int id;
            private String lat;
            private String lng;
            private String projectFileSize;
            private String projectFileUrl;
            private String suffixName;
            private int taskId;
            /**
             * taskRecordId is a second int id kept alongside taskId; both read 0 when unset.
             */
            private int taskRecordId;
            /**
             * thumbnailUrl is stored independently of projectFileUrl; nothing here derives one
             * from the other.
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
