/*
 * Describes a task-detail response as plain mutable holders. The outer object carries an int code,
 * a message string and a Bean payload; Bean nests the task record Bean1, and Bean1 nests a list of
 * Bean3 range entries. Nothing is computed: each getter returns exactly what the matching setter
 * last stored, and an unset field keeps its Java default (0 for int, null for references). Each of
 * the four classes implements Serializable, so a whole tree can go through Java serialization as
 * long as every object reachable from it is serializable too.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written with the earlier shape then
 * fail to read back with InvalidClassException.
 */
public class GetTaskInfoModel implements Serializable {

    /**
     * Stays 0 when never set, so a caller cannot tell a missing code from an explicit 0.
     */
    private int code;
    /**
     * Null until setData runs, so callers must check it before reaching into obj or list.
     */
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored Bean itself, not a copy, so changes made through it are seen by everyone
     * holding this model.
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
     * Payload pairing the task record with audit text, a company name and a list of FileBaseBean
     * entries. The four fields are independent and none is validated when set.
     */
    public static class Bean implements Serializable{

        /**
         * Null unless setObj has been called, so getObj().getX() chains need a null check first.
         */
        private Bean1 obj;
        private String auditContent;
        /**
         * Separate from Bean1.companyName. The two are never kept in step, so updating one leaves
         * the other unchanged.
         */
        private String companyName;
        /**
         * Java serialization writes each list element, so serializing a Bean throws
         * NotSerializableException if any element's class is not serializable.
         */
        private List<FileBaseBean> list;

        public String getAuditContent() {
            return auditContent;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Hands out the stored list reference, so adding or removing through the result changes
         * this Bean's contents.
         */
        public List<FileBaseBean> getList() {
            return list;
        }

        public Bean1 getObj() {
            return obj;
        }

        public void setAuditContent(String auditContent) {
            this.auditContent = auditContent;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Keeps the caller's list instead of copying it. Later edits by the caller show up here,
         * and passing null clears the list.
         */
        public void setList(List<FileBaseBean> list) {
            this.list = list;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        /**
         * Flat task record made mostly of strings. id, companyId, projectId, taskType, userId and
         * isShare are ints that read 0 when not set, so 0 is indistinguishable from an absent
         * value.
         */
        public static class Bean1 implements Serializable{

            private String categoryName;
            /**
             * Both dates are raw text. No format is enforced and nothing checks endDate against
             * startDate, so parsing or ordering is left to the caller.
             */
            private String endDate;
            private String startDate;
            private int id;
            private int companyId;
            /**
             * The int projectId and the text projectIds are stored apart, and setting one does not
             * update the other.
             */
            private int projectId;
            /**
             * projectIds and projectNames are plain strings. Any list layout inside them is not
             * split here and must be parsed by the reader.
             */
            private String projectIds;
            private String projectName;
            private String projectNames;
            private String taskCategory;
            private String taskCommit;
            private String attribute;
            private String cityName;
            private String countyName;
            /**
             * estimate and hours are stored as text rather than numbers. Arithmetic needs parsing
             * first, and a non-numeric value only fails at the point where it is parsed.
             */
            private String estimate;
            private String hours;
            private String provinceName;
            private String taskName;
            private String taskRegion;
            /**
             * taskType and typeName are set independently, and nothing keeps the numeric type and
             * its display name in agreement.
             */
            private int taskType;
            private String typeName;
            private int userId;
            private String userName;
            /**
             * Accepted as given, with no range check; any int value is stored.
             */
            private int isShare;
            /**
             * Null until setProjectRangeList runs. Like the other lists, it is returned by
             * reference, not copied.
             */
            private List<Bean3> projectRangeList;
            private String companyName;

            public String getAttribute() {
                return attribute;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCityName() {
                return cityName;
            }

            public int getCompanyId() {
                return companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getEstimate() {
                return estimate;
            }

            public String getHours() {
                return hours;
            }

            public int getId() {
                return id;
            }

            public int getIsShare() {
                return isShare;
            }

            public int getProjectId() {
                return projectId;
            }

            public String getProjectIds() {
                return projectIds;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectNames() {
                return projectNames;
            }

            /**
             * Returns the live list, so edits through it alter this record.
             */
            public List<Bean3> getProjectRangeList() {
                return projectRangeList;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getTaskCategory() {
                return taskCategory;
            }

            public String getTaskCommit() {
                return taskCommit;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getTaskRegion() {
                return taskRegion;
            }

            public int getTaskType() {
                return taskType;
            }

            public String getTypeName() {
                return typeName;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setAttribute(String attribute) {
                this.attribute = attribute;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setEstimate(String estimate) {
                this.estimate = estimate;
            }

            public void setHours(String hours) {
                this.hours = hours;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }

            public void setProjectId(int projectId) {
                this.projectId = projectId;
            }

            public void setProjectIds(String projectIds) {
                this.projectIds = projectIds;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectNames(String projectNames) {
                this.projectNames = projectNames;
            }

            /**
             * Stores the given reference without copying or checking it for null.
             */
            public void setProjectRangeList(List<Bean3> projectRangeList) {
                this.projectRangeList = projectRangeList;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setTaskCategory(String taskCategory) {
                this.taskCategory = taskCategory;
            }

            public void setTaskCommit(String taskCommit) {
                this.taskCommit = taskCommit;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskRegion(String taskRegion) {
                this.taskRegion = taskRegion;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * One range entry. Every field is a string, including coordinates and numeric-looking
             * values, so nothing is parsed or validated when a value is set.
             */
            public static class Bean3 implements Serializable{

                private String demandCode;
                private String demandName;
                private String demandType;
                /**
                 * start and end are paired text bounds, with no check that start comes before end.
                 */
                private String end;
                private String locale;
                private String major;
                /**
                 * Coordinates are kept as strings. Converting them with Double.parseDouble throws
                 * NumberFormatException on empty or non-numeric text and NullPointerException on
                 * null, so mapping code has to guard for both.
                 */
                private String projectLat;
                private String projectLng;
                private String rangeArea;
                /**
                 * rangeNum and rangeArea are stored as text, so any numeric use requires the
                 * caller to parse them.
                 */
                private String rangeNum;
                private String scale;
                private String start;

                public String getDemandCode() {
                    return demandCode;
                }

                public String getDemandName() {
                    return demandName;
                }

                public String getDemandType() {
                    return demandType;
                }

                public String getEnd() {
                    return end;
                }

                public String getLocale() {
                    return locale;
                }

                public String getMajor() {
                    return major;
                }

                public String getProjectLat() {
                    return projectLat;
                }

                public String getProjectLng() {
                    return projectLng;
                }

                public String getRangeArea() {
                    return rangeArea;
                }

                public String getRangeNum() {
                    return rangeNum;
                }

                public String getScale() {
                    return scale;
                }

                public String getStart() {
                    return start;
                }

                public void setDemandCode(String demandCode) {
                    this.demandCode = demandCode;
                }

                public void setDemandName(String demandName) {
                    this.demandName = demandName;
                }

                public void setDemandType(String demandType) {
                    this.demandType = demandType;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public void setLocale(String locale) {
                    this.locale = locale;
                }

                public void setMajor(String major) {
                    this.major = major;
                }

                public void setProjectLat(String projectLat) {
                    this.projectLat = projectLat;
                }

                public void setProjectLng(String projectLng) {
                    this.projectLng = projectLng;
                }

                public void setRangeArea(String rangeArea) {
                    this.rangeArea = rangeArea;
                }

                public void setRangeNum(String rangeNum) {
                    this.rangeNum = rangeNum;
                }

                public void setScale(String scale) {
                    this.scale = scale;
                }

                /**
                 * Like the other setters, it stores the value as given, including null.
                 */
                public void setStart(String start) {
                    this.start = start;
                }
            }
        }


    }
}
