/*
 * Holds an int code, a message and a list of Bean icon entries. Every stored Bean field is a
 * String, including the flag-like isNumber and isView and the icon number. Each Bean also has two
 * File fields that only their setters assign. They are marked transient and sit outside the stored
 * fields.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.File;
import java.util.ArrayList;

public class MapIconsModel {

    private int code;
    private String message;
    /**
     * The data is the list itself, not a wrapper object, so getData() gives the entries directly,
     * or null if the list was never set.
     */
    private ArrayList<Bean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Bean {

        private String creater;
        private String iconName;
        private String id;
        private String iconUrl;
        private String iconType;
        private String choiceUrl;
        /**
         * Flag-like values kept as text. No code here turns them into booleans or numbers.
         */
        private String isNumber;
        private String isView;
        private String iconNo;
        /**
         * A single String, not a list. Any splitting into several icons is left to the caller.
         */
        private String linkIcons;
        private String createTime;

        /* 自定义 */
        private transient File iconUrlFile;
        /**
         * Both File fields are transient, so Java serialization and any serializer that honors the
         * modifier skip them. They stay null until their setters are called.
         */
        private transient File choiceUrlFile;

        /**
         * Returns only what setChoiceUrlFile stored. Nothing here derives it from choiceUrl.
         */
        public File getChoiceUrlFile() {
            return choiceUrlFile;
        }

        public void setChoiceUrlFile(File choiceUrlFile) {
            this.choiceUrlFile = choiceUrlFile;
        }

        public File getIconUrlFile() {
            return iconUrlFile;
        }

        public void setIconUrlFile(File iconUrlFile) {
            this.iconUrlFile = iconUrlFile;
        }

        public String getChoiceUrl() {
            return choiceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getIconName() {
            return iconName;
        }

        public String getIconNo() {
            return iconNo;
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

        public String getIsNumber() {
            return isNumber;
        }

        public String getIsView() {
            return isView;
        }

        public String getLinkIcons() {
            return linkIcons;
        }

        public void setChoiceUrl(String choiceUrl) {
            this.choiceUrl = choiceUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconNo(String iconNo) {
            this.iconNo = iconNo;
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

        public void setIsNumber(String isNumber) {
            this.isNumber = isNumber;
        }

        public void setIsView(String isView) {
            this.isView = isView;
        }

        public void setLinkIcons(String linkIcons) {
            this.linkIcons = linkIcons;
        }
    }
}
