/*
 * Response envelope: a status code, a message, and a data payload with the expense types and
 * projects to pick from.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;

/**
 * 新增报销时回显的费用类型和项目（costManage/repayAddEcho）
 */
public class AddCostEchoModel {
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
     * Both lists stay null until they are set, so a missing list must be checked before use.
     */
    public static class Bean {
        private ArrayList<Type> listType;
        private ArrayList<Project> listProject;

        public ArrayList<Type> getListType() {
            return listType;
        }

        public ArrayList<Project> getListProject() {
            return listProject;
        }

        public void setListType(ArrayList<Type> listType) {
            this.listType = listType;
        }

        public void setListProject(ArrayList<Project> listProject) {
            this.listProject = listProject;
        }
    }

    /**
     * 费用类型；selected 只在本地标记选中项
     */
    public static class Type implements Serializable {
        /**
         * The type id is kept as a String.
         */
        private String id;
        private String costName;
        /**
         * false for every new Type; setSelected marks the chosen item in the list. The class is
         * Serializable, so a Type can travel in an Intent or a Bundle.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getCostName() {
            return costName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCostName(String costName) {
            this.costName = costName;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 项目：id、projectCode、projectName
     */
    public static class Project extends NewOrderInfoModel.Bean.Project {
    }
}
