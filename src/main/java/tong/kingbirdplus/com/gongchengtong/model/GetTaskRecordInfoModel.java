/*
 * Holds a serializable record nested three levels deep. The outer object carries an int code, a
 * message and a Bean. The Bean carries one Bean1, and Bean1 holds four text fields and four lists.
 * Every class keeps only private fields with plain getters and setters, and no constructor fills
 * defaults. To reach a value, a caller walks getData().getObj() and must check each step for null.
 * Bean2, Bean3 and Bean4 are declared inside Bean1 as static types, but no Bean1 field is typed
 * with them, so they are created and filled on their own.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

/**
 * Implements Serializable, so Java serialization writes the whole object graph. That works only if
 * every object reachable through data is serializable at run time; otherwise writing fails with
 * NotSerializableException.
 */
public class GetTaskRecordInfoModel implements Serializable{
    /**
     * A primitive int, so it reads 0 when never set, and 0 can't be told apart from a missing
     * value.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so getData().getObj() throws NullPointerException on an
     * object that was never filled.
     */
    private Bean data;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored Bean itself, not a copy, so changes made through it show up in this
     * model.
     */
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
     * Static, so a Bean can be created without an outer instance. It implements Serializable
     * because it sits in the outer object's data field and must be writable when the outer object
     * is serialized.
     */
    public static class Bean implements Serializable{

        /**
         * Null until setObj is called. The Bean has no other state, so an empty Bean only wraps
         * null.
         */
        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        /**
         * Text fields and four lists, all null until their setters run. No setter checks or
         * converts its argument, so every value reads back exactly as it was stored.
         */
        public static class Bean1 implements Serializable{

            private String constructionLog;
            private String constructionMember;
            private String safeRemind;
            private String weather;
            /**
             * Both file lists use the same element type and are told apart only by name. The
             * setters accept any List, so whether they serialize depends on the list class
             * actually passed in, since List itself isn't Serializable.
             */
            private List<FileModel> taskFileList1;
            private List<FileModel> taskFileList2;
            /**
             * Declared as ArrayList rather than List, so the setters accept only an ArrayList, and
             * the getters hand back that same object.
             */
            private ArrayList<MatterBean> matterVOList;
            private ArrayList<TaskHideBean> taskHideList;

            public String getConstructionLog() {
                return constructionLog;
            }

            public String getConstructionMember() {
                return constructionMember;
            }

            public String getSafeRemind() {
                return safeRemind;
            }

            public String getWeather() {
                return weather;
            }

            /**
             * Returns the stored list reference, so adding or removing items through it changes
             * this model. It returns null when nothing was set.
             */
            public List<FileModel> getTaskFileList1() {
                return taskFileList1;
            }

            public List<FileModel> getTaskFileList2() {
                return taskFileList2;
            }

            public ArrayList<MatterBean> getMatterVOList() {
                return matterVOList;
            }

            public ArrayList<TaskHideBean> getTaskHideList() {
                return taskHideList;
            }

            public void setConstructionLog(String constructionLog) {
                this.constructionLog = constructionLog;
            }

            public void setConstructionMember(String constructionMember) {
                this.constructionMember = constructionMember;
            }

            public void setSafeRemind(String safeRemind) {
                this.safeRemind = safeRemind;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }

            public void setTaskFileList1(List<FileModel> taskFileList1) {
                this.taskFileList1 = taskFileList1;
            }

            public void setTaskFileList2(List<FileModel> taskFileList2) {
                this.taskFileList2 = taskFileList2;
            }

            public void setMatterVOList(ArrayList<MatterBean> matterVOList) {
                this.matterVOList = matterVOList;
            }

            public void setTaskHideList(ArrayList<TaskHideBean> taskHideList) {
                this.taskHideList = taskHideList;
            }

            /**
             * Holds a creator and time, a name, a number and a unit, and three int ids. hideNum is
             * kept as a String, so any arithmetic on it needs parsing by the caller.
             */
            public static class Bean2 implements Serializable{

                private String createTime;
                private String creater;
                private String hideName;
                private String hideNum;
                private String hideUnit;
                /**
                 * All three ids are primitive ints and read 0 when unset. A caller can't tell an
                 * unset id from a real id of 0.
                 */
                private int id;
                private int taskId;
                private int taskRecordId;

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreater() {
                    return creater;
                }

                public String getHideName() {
                    return hideName;
                }

                public String getHideNum() {
                    return hideNum;
                }

                public String getHideUnit() {
                    return hideUnit;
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

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreater(String creater) {
                    this.creater = creater;
                }

                public void setHideName(String hideName) {
                    this.hideName = hideName;
                }

                public void setHideNum(String hideNum) {
                    this.hideNum = hideNum;
                }

                public void setHideUnit(String hideUnit) {
                    this.hideUnit = hideUnit;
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
            }

            /**
             * Describes one stored file: name, type, suffix, size, two URLs and a text latitude
             * and longitude, plus three int ids. It declares the same thirteen fields as Bean4.
             */
            public static class Bean3 implements Serializable{

                private String createTime;
                private String creater;
                private String fileName;
                private String fileType;
                private int id;
                /**
                 * Latitude and longitude are Strings that no setter checks, so a caller that needs
                 * numbers must parse them and handle null or bad text.
                 */
                private String lat;
                private String lng;
                /**
                 * The size is text, not a number, so it can't be compared or summed without
                 * parsing.
                 */
                private String projectFileSize;
                /**
                 * Stored and returned unchanged. Unlike GridViewImageModel's getter, this one does
                 * no backslash-to-slash conversion on read.
                 */
                private String projectFileUrl;
                private String suffixName;
                private int taskId;
                private int taskRecordId;
                /**
                 * Returned as set, with no null check or path conversion.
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

                /**
                 * Primitive int id, 0 when unset, as with taskId and taskRecordId below.
                 */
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

            /**
             * Field-for-field the same as Bean3, but a separate type. Moving a value between the
             * two means copying each field, because neither type can be assigned to the other.
             */
            public static class Bean4 implements Serializable{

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

                /**
                 * Like every setter in this file, it stores the argument as is, including null.
                 */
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
                 * Stored unchanged, so a thumbnail URL with backslashes keeps them when read back.
                 */
                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }
            }
        }
    }
}
