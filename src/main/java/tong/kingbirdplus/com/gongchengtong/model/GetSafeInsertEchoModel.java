/*
 * Holds one response as code, message and a data object that pairs one name string with a list of
 * task rows. Each row carries project and task labels, an int task id and a user name. The outer
 * class and both nested classes implement Serializable. The whole object graph can therefore go
 * through Java serialization, provided the List stored in taskList is itself serializable.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming fields here or in the nested classes makes earlier serialized copies fail to
 * deserialize.
 */
public class GetSafeInsertEchoModel implements Serializable {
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

    public static class Bean implements Serializable {
        private String trueName;
        /**
         * Null until set, and the getter returns the stored list itself, not a copy.
         */
        private List<Bean1> taskList;

        public List<Bean1> getTaskList() {
            return taskList;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTaskList(List<Bean1> taskList) {
            this.taskList = taskList;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public static class Bean1 implements Serializable {
            private String projectCode;
            private String projectName;
            /**
             * A primitive int, so a row whose id was never set reads back as 0.
             */
            private int projectTaskId;
            private String taskName;
            private String userName;

            public String getProjectCode() {
                return projectCode;
            }

            public String getProjectName() {
                return projectName;
            }

            public int getProjectTaskId() {
                return projectTaskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getUserName() {
                return userName;
            }

            public void setProjectCode(String projectCode) {
                this.projectCode = projectCode;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectTaskId(int projectTaskId) {
                this.projectTaskId = projectTaskId;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
