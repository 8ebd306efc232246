/*
 * Holds one page of the message list reply: an int code, a message text and a list of Bean rows.
 * Each Bean carries one message's id, type text, title, content, creation time and read flag.
 * Members are plain fields with getters and setters and no checks, so values pass through
 * unchanged.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 消息分页列表（sysInfo/getSysInfoPage）
 */
public class GetSysInfoPageModel {
    private int code;
    private String message;
    /**
     * Stays null until set, so a caller must check it before iterating; an empty page and an
     * absent list look different here.
     */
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
     * 消息：msgType 系统通知/平台通知/工作通知，createTime 为秒数文字，isRead 1 已读、2 未读
     */
    public static class Bean {
        private int id;
        private String msgType;
        private String title;
        private String content;
        /**
         * Kept as text rather than a number, so any date arithmetic or formatting must parse it
         * first.
         */
        private String createTime;
        /**
         * An int field, so a row without it reads 0, which is neither of the two read states.
         */
        private int isRead;

        public int getId() {
            return id;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
