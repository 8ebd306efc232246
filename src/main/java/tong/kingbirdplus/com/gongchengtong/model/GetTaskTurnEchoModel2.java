/*
 * Holds the person list offered for reassignment: code, message and a list of Bean people. Only
 * Bean implements Serializable, so a single person can be written out but the outer reply cannot.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 转派时可选的人员列表（task/getTaskTurnEcho 按姓名分页查询）
 */
public class GetTaskTurnEchoModel2 {
    private int code;
    private String message;
    private ArrayList<Bean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    /**
     * 人员：id、姓名、部门、头像地址 url；作为 "select_person" 返回
     */
    public static class Bean implements Serializable {
        /**
         * The id is a String here, unlike the int ids of the work-order models, so comparisons
         * must use equals.
         */
        private String id;
        private String name;
        private String depName;
        /**
         * Like the other three fields this is a String; any field added to Bean must also be
         * serializable or writing a Bean out fails.
         */
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDepName() {
            return depName;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
