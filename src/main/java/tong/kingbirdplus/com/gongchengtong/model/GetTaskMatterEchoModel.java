/*
 * Holds a response made of an int code, a message and a Bean payload whose only content is an
 * ArrayList of MatterBean entries. Getters return the stored references, and unset fields remain 0
 * or null.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class GetTaskMatterEchoModel {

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
         * Declared as ArrayList, so setList accepts only ArrayList and its subclasses at compile
         * time, not other List types.
         */
        private ArrayList<MatterBean> list;

        public ArrayList<MatterBean> getList() {
            return list;
        }

        public void setList(ArrayList<MatterBean> list) {
            this.list = list;
        }
    }
}
