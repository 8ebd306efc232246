/*
 * Models a design reply as an int code, a message and a Bean, alongside the parallel holders
 * Bean3, Bean4 and Bean5. Bean and Bean5 carry a task record under obj, a task name, a person's
 * name, start and end values, and three FileModel lists. Bean3 pairs a Bean4 record with a single
 * FileModel list. The main split is the time type: Bean and the classes nested in it keep times as
 * Strings, while Bean4 and the classes nested in Bean5 use GetChangeFinishInfoModel.CreateTime
 * objects. All members only store and return references, with no checks or conversion.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;
import java.util.List;

public class GetDesginInfoModel {

    /**
     * code reads 0 when never set, since it is a primitive int; message and data read null.
     */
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

    /**
     * data is declared as Bean, so getData() yields a Bean with String start and end; the
     * CreateTime-based Bean5 is not a Bean and cannot be assigned to data.
     */
    public static class Bean {

        /**
         * obj is typed as Bean.Bean2, the String-time record nested below, not Bean5.Bean2.
         */
        private Bean2 obj;
        /**
         * taskFiles, taskFiles1 and taskFiles2 are three separate lists; filling one does not fill
         * the others, and each stays null until its own setter runs.
         */
        private ArrayList<FileModel> taskFiles;
        /**
         * end and start are plain Strings here, so treating them as a time range needs parsing
         * first; unset values are null.
         */
        private String end;
        private String start;
        private String taskName;
        private String trueName;
        private ArrayList<FileModel> taskFiles1;//前
        private ArrayList<FileModel> taskFiles2;//后

        public Bean2 getObj() {
            return obj;
        }

        /**
         * The getter returns the ArrayList field through the List interface, while setTaskFiles
         * still takes an ArrayList, so a caller holding only a List must copy it into an ArrayList
         * to set it back.
         */
        public List<FileModel> getTaskFiles() {
            return taskFiles;
        }

        public String getEnd() {
            return end;
        }

        public String getStart() {
            return start;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public ArrayList<FileModel> getTaskFiles1() {
            return taskFiles1;
        }

        public  ArrayList<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public void setObj(Bean2 obj) {
            this.obj = obj;
        }

        public void setTaskFiles(ArrayList<FileModel> taskFiles) {
            this.taskFiles = taskFiles;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setTaskFiles1(ArrayList<FileModel> taskFiles1) {
              this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(ArrayList<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        /**
         * Bean2 is the task record reached as getData().getObj(). It holds before and after texts,
         * a creator, a remark, a status string and its own taskFiles list, which is separate from
         * Bean.taskFiles.
         */
        public static class Bean2 {

            /**
             * after and befor are independent Strings; nothing here links them to taskFiles1 or
             * taskFiles2.
             */
            private String after;
            private String befor;
            private String createTime;
            private String creater;
            /**
             * id and taskId are primitive ints and read 0 when unset, so a 0 may mean either a
             * missing value or a real id.
             */
            private int id;
            private String remark;
            private String status;

            private ArrayList<FileModel> taskFiles;
            private int taskId;

            public String getAfter() {
                return after;
            }

            public String getBefor() {
                return befor;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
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

            public ArrayList<FileModel> getTaskFiles() {
                return taskFiles;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setAfter(String after) {
                this.after = after;
            }

            public void setBefor(String befor) {
                this.befor = befor;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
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

            public void setTaskFiles(ArrayList<FileModel> taskFiles) {
                this.taskFiles = taskFiles;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

        }

        /**
         * Bean1 describes one file with names, type, size, URLs, coordinates and task and record
         * ids; the lists in Bean are typed FileModel, so a Bean1 cannot be stored in them.
         */
        public static class Bean1 {

            private String createTime;
            private String creater;
            private String fileName;
            private String fileType;
            /**
             * id, taskId and taskRecordId default to 0, while lat, lng and projectFileSize are
             * Strings and need parsing before numeric use.
             */
            private int id;
            private String lat;
            private String lng;
            private String projectFileSize;
            private String projectFileUrl;
            private String suffixName;
            private int taskId;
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

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

        }

    }



    /**
     * Bean3 is a flatter holder: its record sits under obj as a Bean4 and its files in one
     * taskFiles list, with no name, start, end or split before and after lists.
     */
    public static class Bean3 {

        private Bean4 obj;
        /**
         * Unlike Bean.getTaskFiles, the getter for this list returns the ArrayList type itself, so
         * callers get the concrete list with no widening.
         */
        private ArrayList<FileModel> taskFiles;

        public Bean4 getObj() {
            return obj;
        }

        public ArrayList<FileModel> getTaskFiles() {
            return taskFiles;
        }

        public void setObj(Bean4 obj) {
            this.obj = obj;
        }

        public void setTaskFiles(ArrayList<FileModel> taskFiles) {
            this.taskFiles = taskFiles;
        }

    }


    /**
     * Bean4 has the same field names as Bean.Bean2 but is a separate class and types createTime as
     * GetChangeFinishInfoModel.CreateTime instead of String, so values cannot be moved between the
     * two without converting createTime.
     */
    public static class Bean4 {

        private String after;
        private String befor;
        /**
         * createTime is an object reference, so it needs a null check before anything is called on
         * it, and its text form depends on the CreateTime class.
         */
        private GetChangeFinishInfoModel.CreateTime createTime;
        private String creater;
        private int id;
        private String remark;
        private String status;
        private ArrayList<FileModel> taskFiles;
        /**
         * taskId and id default to 0 when their setters never run.
         */
        private int taskId;

        public String getAfter() {
            return after;
        }

        public String getBefor() {
            return befor;
        }

        public GetChangeFinishInfoModel.CreateTime getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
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

        public ArrayList<FileModel> getTaskFiles() {
            return taskFiles;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setAfter(String after) {
            this.after = after;
        }

        public void setBefor(String befor) {
            this.befor = befor;
        }

        /**
         * The given reference is stored without copying, so this Bean4 and the caller share the
         * one CreateTime object.
         */
        public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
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

        public void setTaskFiles(ArrayList<FileModel> taskFiles) {
            this.taskFiles = taskFiles;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

    }



    /**
     * Bean5 mirrors Bean, but its start, end and nested record times are CreateTime objects. It is
     * not a subtype of Bean, so it cannot stand in for the result of getData().
     */
    public static class Bean5 {

        /**
         * obj here resolves to Bean5.Bean2 declared below, not Bean.Bean2, because the class
         * nested in Bean5 is the one in scope.
         */
        private Bean2 obj;
        private ArrayList<FileModel> taskFiles1;//前
        private ArrayList<FileModel> taskFiles2;//后
        /**
         * taskFiles is declared after the two split lists but is an independent third list;
         * getTaskFiles below returns it as a List while its setter takes an ArrayList.
         */
        private ArrayList<FileModel> taskFiles;
        /**
         * end and start share the CreateTime type used by Bean4, so a Bean4 createTime can be
         * placed here without conversion.
         */
        private GetChangeFinishInfoModel.CreateTime end;
        private GetChangeFinishInfoModel.CreateTime start;
        private String taskName;
        private String trueName;

        public GetChangeFinishInfoModel.CreateTime getEnd() {
            return end;
        }

        public Bean2 getObj() {
            return obj;
        }

        public GetChangeFinishInfoModel.CreateTime getStart() {
            return start;
        }

        public List<FileModel> getTaskFiles() {
            return taskFiles;
        }

        public ArrayList<FileModel> getTaskFiles1() {
            return taskFiles1;
        }

        public ArrayList<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setEnd(GetChangeFinishInfoModel.CreateTime end) {
            this.end = end;
        }

        public void setObj(Bean2 obj) {
            this.obj = obj;
        }

        public void setStart(GetChangeFinishInfoModel.CreateTime start) {
            this.start = start;
        }

        public void setTaskFiles(ArrayList<FileModel> taskFiles) {
            this.taskFiles = taskFiles;
        }

        public void setTaskFiles1(ArrayList<FileModel> taskFiles1) {
            this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(ArrayList<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        /**
         * Bean5.Bean2 has the same field names and types as Bean4, with createTime as CreateTime,
         * yet it is a distinct class, so a Bean4 cannot be assigned to obj.
         */
        public static class Bean2 {

            private String after;
            private String befor;
            private GetChangeFinishInfoModel.CreateTime createTime;
            private String creater;
            private int id;
            private String remark;
            private String status;
            /**
             * This taskFiles belongs to the nested record and is separate from the three lists on
             * Bean5 itself.
             */
            private ArrayList<FileModel> taskFiles;
            private int taskId;

            public String getAfter() {
                return after;
            }

            public String getBefor() {
                return befor;
            }

            public GetChangeFinishInfoModel.CreateTime getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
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

            public ArrayList<FileModel> getTaskFiles() {
                return taskFiles;
            }

            public int getTaskId() {
                return taskId;
            }

            public void setAfter(String after) {
                this.after = after;
            }

            public void setBefor(String befor) {
                this.befor = befor;
            }

            public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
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

            public void setTaskFiles(ArrayList<FileModel> taskFiles) {
                this.taskFiles = taskFiles;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

        }

        /**
         * Bean5.Bean1 is the file record whose createTime is a CreateTime object. Bean.Bean1 keeps
         * the same field as a String, so values cannot be copied between them field for field
         * without conversion.
         */
        public static class Bean1 {

            private GetChangeFinishInfoModel.CreateTime createTime;
            private String creater;
            private String fileName;
            private String fileType;
            private int id;
            /**
             * lat, lng and projectFileSize stay as Strings, so an unset value is null and a set
             * one still needs parsing before numeric use.
             */
            private String lat;
            private String lng;
            private String projectFileSize;
            private String projectFileUrl;
            private String suffixName;
            private int taskId;
            private int taskRecordId;
            /**
             * thumbnailUrl closes the thirteen fields; each has one getter and one setter below
             * that only read or replace it.
             */
            private String thumbnailUrl;

            public GetChangeFinishInfoModel.CreateTime getCreateTime() {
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

            /**
             * Like the other setters, this keeps the caller's CreateTime object rather than a
             * copy.
             */
            public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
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
