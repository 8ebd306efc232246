/*
 * Holds one response as code, message and a data object that wraps a list of rows. Each row has
 * three int identifiers and a set of String fields, including several values named as counts and
 * prices. Callers go from getData() to getList() and iterate the rows. data, the list and each
 * String field stay null until their setters run. No class here checks or converts any value.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.List;

public class GetSaveMatterEchoModel {
    private int code;
    private String message;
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
     * A wrapper whose one field is the list of rows, so an empty result can appear as a null data,
     * a null list or an empty list.
     */
    public static class Bean {
        /**
         * Returned as the stored reference, so edits through getList change this model.
         */
        private List<Bean1> list;

        public List<Bean1> getList() {
            return list;
        }

        public void setList(List<Bean1> list) {
            this.list = list;
        }

        public static class Bean1 {
            /**
             * A plain String. Its format is whatever the setter was given; nothing here parses or
             * checks it.
             */
            private String createTime;
            private String creater;
            /**
             * gctId, id and taskId are ints, so each reads 0 when never set, unlike the String
             * fields, which read null.
             */
            private int gctId;
            private int id;
            private String matterCode;
            private String matterName;
            /**
             * Held as a String, as are matterPrice, maxNum and useNum. Callers that need numbers
             * must parse them and handle null or non-numeric text themselves.
             */
            private String matterNum;
            private String matterPrice;
            private String matterSource;
            private String matterSpec;
            private String matterSupplier;
            private String matterType;
            private String matterUnit;
            /**
             * Nothing here compares this with useNum or matterNum. Any limit between them has to
             * be enforced by the caller.
             */
            private String maxNum;
            private int taskId;
            private String useNum;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public int getGctId() {
                return gctId;
            }

            public int getId() {
                return id;
            }

            public String getMatterCode() {
                return matterCode;
            }

            public String getMatterName() {
                return matterName;
            }

            public String getMatterNum() {
                return matterNum;
            }

            public String getMatterPrice() {
                return matterPrice;
            }

            public String getMatterSource() {
                return matterSource;
            }

            public String getMatterSpec() {
                return matterSpec;
            }

            public String getMatterSupplier() {
                return matterSupplier;
            }

            public String getMatterType() {
                return matterType;
            }

            public String getMatterUnit() {
                return matterUnit;
            }

            public String getMaxNum() {
                return maxNum;
            }

            public int getTaskId() {
                return taskId;
            }

            public String getUseNum() {
                return useNum;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setGctId(int gctId) {
                this.gctId = gctId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMatterCode(String matterCode) {
                this.matterCode = matterCode;
            }

            public void setMatterName(String matterName) {
                this.matterName = matterName;
            }

            public void setMatterNum(String matterNum) {
                this.matterNum = matterNum;
            }

            public void setMatterPrice(String matterPrice) {
                this.matterPrice = matterPrice;
            }

            public void setMatterSource(String matterSource) {
                this.matterSource = matterSource;
            }

            public void setMatterSpec(String matterSpec) {
                this.matterSpec = matterSpec;
            }

            public void setMatterSupplier(String matterSupplier) {
                this.matterSupplier = matterSupplier;
            }

            public void setMatterType(String matterType) {
                this.matterType = matterType;
            }

            public void setMatterUnit(String matterUnit) {
                this.matterUnit = matterUnit;
            }

            public void setMaxNum(String maxNum) {
                this.maxNum = maxNum;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setUseNum(String useNum) {
                this.useNum = useNum;
            }
        }
    }
}
