/*
 * Wraps a response whose data Bean holds two project values, project and projectBefor, both of
 * type ProjectInfoModel.Bean.Bean1, together with file, company and range lists and a remark.
 * Bean2 has the same layout but types project and projectBefor as ProjectInfoModel.Bean3. Both
 * nested classes are inner rather than static, so each instance is tied to an enclosing
 * ProjectChangeModel and cannot be created without one. Values are stored as given, and getters
 * return the stored objects and lists themselves.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class ProjectChangeModel {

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
     * Being a non-static inner class, Bean must be created through an outer instance, as in
     * outer.new Bean().
     */
    public class Bean {
        /**
         * project and projectBefor share one type, so the same accessors and handling work on
         * both; nothing here compares them or keeps them in step.
         */
        private ProjectInfoModel.Bean.Bean1 project;
        /**
         * The three lists are null until set and are handed out by reference, so edits made
         * through a getter change this Bean.
         */
        private ArrayList<FileModel> projectFileVOList;
        private ArrayList<ProjectInfoModel.ProjectCompany> projectCompanyList;
        private ArrayList<ProjectInfoModel.ProjectRange> projectRangeVOListNew;

        private ProjectInfoModel.Bean.Bean1 projectBefor;

        /**
         * Has no default and reads null until setRemark is called.
         */
        private String remark;

        public ProjectInfoModel.Bean.Bean1 getProject() {
            return project;
        }

        public ArrayList<FileModel> getProjectFileVOList() {
            return projectFileVOList;
        }

        public String getRemark() {
            return remark;
        }

        public void setProject(ProjectInfoModel.Bean.Bean1 project) {
            this.project = project;
        }

        public void setProjectFileVOList(ArrayList<FileModel> projectFileVOList) {
            this.projectFileVOList = projectFileVOList;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<ProjectInfoModel.ProjectCompany> getProjectCompanyList() {
            return projectCompanyList;
        }

        public void setProjectCompanyList(ArrayList<ProjectInfoModel.ProjectCompany> projectCompanyList) {
            this.projectCompanyList = projectCompanyList;
        }

        public ArrayList<ProjectInfoModel.ProjectRange> getProjectRangeVOListNew() {
            return projectRangeVOListNew;
        }

        public void setProjectRangeVOListNew(ArrayList<ProjectInfoModel.ProjectRange> projectRangeVOListNew) {
            this.projectRangeVOListNew = projectRangeVOListNew;
        }

        public ProjectInfoModel.Bean.Bean1 getProjectBefor() {
            return projectBefor;
        }

        public void setProjectBefor(ProjectInfoModel.Bean.Bean1 projectBefor) {
            this.projectBefor = projectBefor;
        }
    }


    /**
     * Mirrors Bean with ProjectInfoModel.Bean3 in place of ProjectInfoModel.Bean.Bean1 for project
     * and projectBefor; the lists and remark keep the same types, so code handling those parts
     * works for either class.
     */
    public class Bean2 {
        private ProjectInfoModel.Bean3 project;
        private ArrayList<FileModel> projectFileVOList;
        private ArrayList<ProjectInfoModel.ProjectCompany> projectCompanyList;
        private ArrayList<ProjectInfoModel.ProjectRange> projectRangeVOListNew;

        /**
         * As in Bean, projectBefor has the same type as project.
         */
        private ProjectInfoModel.Bean3 projectBefor;

        private String remark;

        public ProjectInfoModel.Bean3 getProject() {
            return project;
        }

        public ArrayList<FileModel> getProjectFileVOList() {
            return projectFileVOList;
        }

        public String getRemark() {
            return remark;
        }

        public void setProject(ProjectInfoModel.Bean3 project) {
            this.project = project;
        }

        public void setProjectFileVOList(ArrayList<FileModel> projectFileVOList) {
            this.projectFileVOList = projectFileVOList;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ArrayList<ProjectInfoModel.ProjectCompany> getProjectCompanyList() {
            return projectCompanyList;
        }

        public void setProjectCompanyList(ArrayList<ProjectInfoModel.ProjectCompany> projectCompanyList) {
            this.projectCompanyList = projectCompanyList;
        }

        public ArrayList<ProjectInfoModel.ProjectRange> getProjectRangeVOListNew() {
            return projectRangeVOListNew;
        }

        public void setProjectRangeVOListNew(ArrayList<ProjectInfoModel.ProjectRange> projectRangeVOListNew) {
            this.projectRangeVOListNew = projectRangeVOListNew;
        }

        public ProjectInfoModel.Bean3 getProjectBefor() {
            return projectBefor;
        }

        public void setProjectBefor(ProjectInfoModel.Bean3 projectBefor) {
            this.projectBefor = projectBefor;
        }
    }

}
