/*
 * Response envelope holding an int code, a message and a data object whose matterVOList carries
 * MatterBean entries.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.util.List;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class BackMatterEchoModel {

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
         * Gson, as HttpUtils.post uses it, fills this from the JSON key matterVOList. If the key
         * is absent, the list stays null, so check it before iterating.
         */
        private List<MatterBean> matterVOList;

        public List<MatterBean> getMatterVOList() {
            return matterVOList;
        }

        public void setMatterVOList(List<MatterBean> matterVOList) {
            this.matterVOList = matterVOList;
        }
    }
}
