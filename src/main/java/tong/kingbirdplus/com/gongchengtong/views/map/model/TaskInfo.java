/*
 * Holds one task's values as a flat record plus a list of TaskIcon entries, with only getters and
 * setters and no checks. Coordinates and dates are strings while ids and type codes are ints. Int
 * fields read 0 and reference fields read null until set, so an id of 0 cannot be told apart from
 * an unset one. Both this class and TaskIcon implement Serializable, so the whole object, its icon
 * list included, can go through Java serialization when every list element is a TaskIcon.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskInfo implements Serializable {

    /**
     * The actual start date, end date and hours are stored as raw strings; no format is parsed or
     * checked.
     */
    private String actualEndDate;
    private String actualHours;
    private String actualStartDate;
    /**
     * An int here while MarkerBean keeps its attribute as a String, so values moving between the
     * two need a conversion.
     */
    private int attribute;
    private String categoryName;
    private int companyId;
    private String constructCompanyName;
    private String constructPersonName;
    private String constructPersonTel;
    private String constructionUserName;
    private String constructionUserTel;
    private String icon;
    /**
     * An int, whereas MarkerBean.idStr and TaskIcon.id are strings, so comparing them needs a
     * conversion; 0 also stands for unset.
     */
    private int id;
    private int projectId;
    private String projectName;
    /**
     * Null until setTaskIconList runs; the setter keeps the caller's list, so later edits to it
     * show through the getter.
     */
    private ArrayList<TaskIcon> taskIconList;
    /**
     * Kept as text like MarkerBean's coordinates; parsing to a number, and handling null or bad
     * input, is left to the caller.
     */
    private String taskLat;
    private String taskLng;
    private String taskName;
    /**
     * A String, while taskType and attribute are ints; no set of allowed values is enforced.
     */
    private String taskStatus;
    private int taskType;
    private String typeName;
    private int userId;
    private String userName;

    public String getActualEndDate() {
        return actualEndDate;
    }

    public String getActualHours() {
        return actualHours;
    }

    public String getActualStartDate() {
        return actualStartDate;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getConstructCompanyName() {
        return constructCompanyName;
    }

    public String getConstructPersonName() {
        return constructPersonName;
    }

    public String getConstructPersonTel() {
        return constructPersonTel;
    }

    public String getConstructionUserName() {
        return constructionUserName;
    }

    public String getConstructionUserTel() {
        return constructionUserTel;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public ArrayList<TaskIcon> getTaskIconList() {
        return taskIconList;
    }

    public String getTaskLat() {
        return taskLat;
    }

    public String getTaskLng() {
        return taskLng;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskStatus() {
        return taskStatus;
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

    public void setActualEndDate(String actualEndDate) {
        this.actualEndDate = actualEndDate;
    }

    public void setActualHours(String actualHours) {
        this.actualHours = actualHours;
    }

    public void setActualStartDate(String actualStartDate) {
        this.actualStartDate = actualStartDate;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setConstructCompanyName(String constructCompanyName) {
        this.constructCompanyName = constructCompanyName;
    }

    public void setConstructPersonName(String constructPersonName) {
        this.constructPersonName = constructPersonName;
    }

    public void setConstructPersonTel(String constructPersonTel) {
        this.constructPersonTel = constructPersonTel;
    }

    public void setConstructionUserName(String constructionUserName) {
        this.constructionUserName = constructionUserName;
    }

    public void setConstructionUserTel(String constructionUserTel) {
        this.constructionUserTel = constructionUserTel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Stores the reference without copying; passing null makes getTaskIconList return null.
     */
    public void setTaskIconList(ArrayList<TaskIcon> taskIconList) {
        this.taskIconList = taskIconList;
    }

    public void setTaskLat(String taskLat) {
        this.taskLat = taskLat;
    }

    public void setTaskLng(String taskLng) {
        this.taskLng = taskLng;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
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
     * Static, so entries can be built on their own; all four fields are strings, iconType
     * included, with no checks.
     */
    public static class TaskIcon implements Serializable {
        private String iconName;
        private String iconType;
        private String iconUrl;
        /**
         * A String id, unlike the enclosing record's int id.
         */
        private String id;

        public String getIconName() {
            return iconName;
        }

        public String getIconType() {
            return iconType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconType(String iconType) {
            this.iconType = iconType;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
