/*
 * Holds one response as a numeric code, a message and a data object. The data object wraps a
 * single record: two text labels, eleven int fields, three more strings and a list of FileModel.
 * Callers read down the chain getData(), getTaskSafeVO(), then the field getters. Each link is
 * null if it was never set, so each step needs a null check before going deeper. Every class here
 * is a mutable holder with no validation or logic.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetSafeInfoModel {
    /**
     * An int, so an envelope built without setCode reports 0, and callers cannot tell an unset
     * code from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null until setData is called. getData returns this same reference, so changes made through
     * it are seen by every holder of this envelope.
     */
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

    /**
     * A middle layer with one field and no data of its own. A missing record shows up as
     * getTaskSafeVO() returning null, not as a null data.
     */
    public static class Bean {
        private Bean1 taskSafeVO;

        public Bean1 getTaskSafeVO() {
            return taskSafeVO;
        }

        public void setTaskSafeVO(Bean1 taskSafeVO) {
            this.taskSafeVO = taskSafeVO;
        }

        /**
         * A flat record read field by field; nothing here computes or checks one field against
         * another.
         */
        public static class Bean1 {
            private String taskName;
            private String projectName;
            /**
             * This field and the ten int fields after it default to 0 when never set. A 0 read
             * back may be an explicit value or an omitted one.
             */
            private int tips;
            private int well;
            private int hoisting;
            private int fire;
            private int line;
            private int buried;
            private int cold;
            private int tools;
            private int electricity;
            private int papers;
            private int instrument;
            private String conclusion;
            private String trueName;
            private String createName;
            /**
             * Stored and returned as the same List instance with no copy, so adding to the list
             * from getFileList changes this record. It stays null, not empty, when never set.
             */
            private List<FileModel> fileList;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public int getTips() {
                return tips;
            }

            public void setTips(int tips) {
                this.tips = tips;
            }

            public int getWell() {
                return well;
            }

            public void setWell(int well) {
                this.well = well;
            }

            public int getHoisting() {
                return hoisting;
            }

            public void setHoisting(int hoisting) {
                this.hoisting = hoisting;
            }

            public int getFire() {
                return fire;
            }

            public void setFire(int fire) {
                this.fire = fire;
            }

            public int getLine() {
                return line;
            }

            public void setLine(int line) {
                this.line = line;
            }

            public int getBuried() {
                return buried;
            }

            public void setBuried(int buried) {
                this.buried = buried;
            }

            public int getCold() {
                return cold;
            }

            public void setCold(int cold) {
                this.cold = cold;
            }

            public int getTools() {
                return tools;
            }

            public void setTools(int tools) {
                this.tools = tools;
            }

            public int getElectricity() {
                return electricity;
            }

            public void setElectricity(int electricity) {
                this.electricity = electricity;
            }

            public int getPapers() {
                return papers;
            }

            public void setPapers(int papers) {
                this.papers = papers;
            }

            public int getInstrument() {
                return instrument;
            }

            public void setInstrument(int instrument) {
                this.instrument = instrument;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public List<FileModel> getFileList() {
                return fileList;
            }

            /**
             * Keeps the caller's list reference, so later edits the caller makes to that list show
             * up here.
             */
            public void setFileList(List<FileModel> fileList) {
                this.fileList = fileList;
            }

        }
    }
}
