/*
 * Holds a response envelope for finish information whose data carries two finish dates as strings,
 * two finish records obj1 and obj2 of type Bean2, and three FileModel lists. Bean2 holds id,
 * taskId, status, finish type, content, dateSum and times, all of them text except the two ids;
 * Bean1 holds a file record with coordinates, size, URL and thumbnail. Nothing converts or checks
 * values, and each nested reference stays null until its setter runs.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetFinishInfoModel {

    /**
     * 0 until setCode runs, so an unset code reads the same as a received 0.
     */
    private int code;
    /**
     * Null until setData runs, so callers reaching obj1, obj2 or a file list must check data
     * first.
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

    public static class Bean {

        /**
         * Both dates are kept as the received strings; this class neither compares them nor parses
         * them into date types.
         */
        private String finishChangeDate;
        private String finishDate;
        /**
         * obj1 and obj2 share the Bean2 type but are independent fields, so either may be null
         * while the other is set.
         */
        private Bean2 obj1;
        private Bean2 obj2;
        /**
         * Three separate lists stored by reference; getTaskFiles1 through getTaskFiles3 return the
         * same instances, so a caller editing one changes this Bean, and any of them may be null.
         */
        private List<FileModel> taskFiles1;
        private List<FileModel> taskFiles2;
        private List<FileModel> taskFiles3;

        public String getFinishChangeDate() {
            return finishChangeDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public Bean2 getObj1() {
            return obj1;
        }

        public Bean2 getObj2() {
            return obj2;
        }

        public List<FileModel> getTaskFiles1() {
            return taskFiles1;
        }

        public List<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public List<FileModel> getTaskFiles3() {
            return taskFiles3;
        }

        public void setFinishChangeDate(String finishChangeDate) {
            this.finishChangeDate = finishChangeDate;
        }

        public void setFinishDate(String finishDate) {
            this.finishDate = finishDate;
        }

        public void setObj1(Bean2 obj1) {
            this.obj1 = obj1;
        }

        public void setObj2(Bean2 obj2) {
            this.obj2 = obj2;
        }

        public void setTaskFiles1(List<FileModel> taskFiles1) {
            this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(List<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        public void setTaskFiles3(List<FileModel> taskFiles3) {
            this.taskFiles3 = taskFiles3;
        }

        /**
         * Has the same fields as GetFinishInfo1Model.Bean.Bean2 but is a distinct class, so an
         * instance of one cannot be assigned where the other is expected.
         */
        public static class Bean2 {

            private String content;
            /**
             * createTime is kept as raw text and never parsed here.
             */
            private String createTime;
            private String creater;
            /**
             * dateSum, status and finishType are strings; no parsing or allowed-value check
             * happens here.
             */
            private String dateSum;
            private String finishType;
            /**
             * id and taskId default to 0 when their setters are never called.
             */
            private int id;
            private String status;
            /**
             * taskEnd, like createTime, stays as raw text.
             */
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
         * File record whose coordinates and size are strings, so they hold whatever text they are
         * given and need parsing before numeric use.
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
             * thumbnailUrl and projectFileUrl are set separately; neither is derived from the
             * other.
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
