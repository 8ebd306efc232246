/*
 * Response envelope with a code, a message and a data object whose matterVOList holds MatterBean
 * entries.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class MatterListModel {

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

    public static class Bean implements Serializable{

        /**
         * Same JSON key as BackMatterEchoModel's matterVOList, but typed ArrayList inside a
         * Serializable Bean. The two classes parse the same response yet aren't interchangeable in
         * Java.
         */
        private ArrayList<MatterBean> matterVOList;

        public ArrayList<MatterBean> getMatterVOList() {
            return matterVOList;
        }

        public void setMatterVOList(ArrayList<MatterBean> matterVOList) {
            this.matterVOList = matterVOList;
        }
    }
}
