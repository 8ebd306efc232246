/*
 * Holds the construction-record echo reply: code, message and a Bean. The Bean carries an obj
 * reused from GetTaskChangeEchoModel, safety photos as Bean5, other files as FileModel, materials
 * as Bean4 and TaskHideBean entries. The outer class and Bean are Serializable, and Java
 * serialization also needs every object reachable from them to be Serializable. So each referenced
 * type must be Serializable too for writing the model to succeed.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

/**
 * 施工记录回显：日志、照片、物料、隐蔽工程；作为 extra "matterEchoModel" 传递，所以可序列化
 */
public class GetConstruMatterEchoModel implements Serializable {
    private int code;
    private String message;
    /**
     * Null until set; all echoed lists hang off it.
     */
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean implements Serializable {
        /**
         * Reused from the task-change echo model, so a change to that nested class changes this
         * reply's shape as well.
         */
        private GetTaskChangeEchoModel.Bean.Bean3 obj;
        /**
         * Typed as List, so the setter accepts any List and stores it as given.
         */
        private List<Bean5> taskFiles1;
        /**
         * Files other than the safety photos, as FileModel entries.
         */
        private List<FileModel> taskFiles2;
        /**
         * Material entries; Bean4 adds nothing to MatterBean.
         */
        private List<Bean4> matterVOList;
        /**
         * Hidden-work entries; may be null when never set.
         */
        private List<TaskHideBean> taskHides;

        public GetTaskChangeEchoModel.Bean.Bean3 getObj() {
            return obj;
        }

        public List<Bean5> getTaskFiles1() {
            return taskFiles1;
        }

        public List<FileModel> getTaskFiles2() {
            return taskFiles2;
        }

        public List<Bean4> getMatterVOList() {
            return matterVOList;
        }

        public List<TaskHideBean> getTaskHides() {
            return taskHides;
        }

        public void setObj(GetTaskChangeEchoModel.Bean.Bean3 obj) {
            this.obj = obj;
        }

        public void setTaskFiles1(List<Bean5> taskFiles1) {
            this.taskFiles1 = taskFiles1;
        }

        public void setTaskFiles2(List<FileModel> taskFiles2) {
            this.taskFiles2 = taskFiles2;
        }

        public void setMatterVOList(List<Bean4> matterVOList) {
            this.matterVOList = matterVOList;
        }

        public void setTaskHides(List<TaskHideBean> taskHides) {
            this.taskHides = taskHides;
        }

        /**
         * 物料
         */
        public static class Bean4 extends MatterBean {
        }

        /**
         * 安全环境照片，secureAmbient 为照片对应的安全提示
         */
        public static class Bean5 extends GetTaskChangeEchoModel.Bean.Bean1 {
        }
    }
}
