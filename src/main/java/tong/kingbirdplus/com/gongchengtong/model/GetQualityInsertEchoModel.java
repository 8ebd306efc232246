/*
 * Holds a response envelope whose data carries one person name and a list of task entries, each
 * with a project code, project name, project task id, task name and user name. Only the innermost
 * Bean1 implements Serializable, so a single task entry can go through Java serialization on its
 * own while the envelope and Bean cannot.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

public class GetQualityInsertEchoModel {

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

    public static class Bean {

        /**
         * Stored and returned by reference; null until setTaskList runs, so callers iterating it
         * must check for null.
         */
        private List<Bean1> taskList;
        private String trueName;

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

        /**
         * Declares no serialVersionUID, so Java computes one from the class shape and adding or
         * removing a field changes it.
         */
        public static class Bean1 implements Serializable {

            private String projectCode;
            private String projectName;
            /**
             * projectTaskId is an int and reads 0 when never set.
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
