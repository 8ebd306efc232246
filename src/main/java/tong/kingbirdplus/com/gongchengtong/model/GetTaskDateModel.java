/*
 * Wraps a reply whose data object holds a list of date strings for one month.
 * GetTaskChangeDateModel extends this class without adding anything, so any change to these fields
 * alters both replies.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

/**
 * 某月有施工记录的日期
 */
public class GetTaskDateModel {
    private int code;
    private String message;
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

    public static class Bean {
        /**
         * Null until set; the strings are stored unparsed.
         */
        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
