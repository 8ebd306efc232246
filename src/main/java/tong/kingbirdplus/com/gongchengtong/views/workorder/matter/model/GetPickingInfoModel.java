/*
 * Response envelope for a single picking record: code and message at the top, and data wrapping
 * storageLogVO. storageLogVO holds a MatterBean list, a Storage record and eight flat string
 * fields. The outer shape matches GetBackMatterInfoModel, but Bean1 here has no explain and adds
 * addresses, times, people and a remark. Each level is null when the server leaves out its key, so
 * getData().getStorageLogVO().getStorage() needs a null check at every step.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class GetPickingInfoModel {

    /**
     * HttpUtils.post reads code separately from the raw JSON before parsing this class; only a
     * code of 0 leads it to parse the body into this model.
     */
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

    public static class Bean implements Serializable {

        /**
         * A single object: Gson rejects a JSON array under storageLogVO with JsonSyntaxException.
         */
        private Bean1 storageLogVO;

        public Bean1 getStorageLogVO() {
            return storageLogVO;
        }

        public void setStorageLogVO(Bean1 storageLogVO) {
            this.storageLogVO = storageLogVO;
        }

        public static class Bean1 {

            /**
             * ArrayList rather than List, so the setter accepts only ArrayList; an absent
             * matterList key leaves this null, not empty.
             */
            private ArrayList<MatterBean> matterList;
            private Storage storage;
            private String useAddr;
            /**
             * createTime and confirmTime keep whatever text the server sends; nothing here parses,
             * orders or validates them.
             */
            private String createTime;
            private String project;
            private String remark;
            /**
             * collerNo exists both here and inside storage. They come from different levels of the
             * JSON and nothing keeps them equal.
             */
            private String collerNo;
            /**
             * user and receiveUserName are filled independently from their own keys; either can be
             * null while the other is set.
             */
            private String user;
            private String receiveUserName;
            private String confirmTime;

            public ArrayList<MatterBean> getMatterList() {
                return matterList;
            }

            public void setMatterList(ArrayList<MatterBean> matterList) {
                this.matterList = matterList;
            }

            public Storage getStorage() {
                return storage;
            }

            public void setStorage(Storage storage) {
                this.storage = storage;
            }

            public String getUseAddr() {
                return useAddr;
            }

            public void setUseAddr(String useAddr) {
                this.useAddr = useAddr;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCollerNo() {
                return collerNo;
            }

            public void setCollerNo(String collerNo) {
                this.collerNo = collerNo;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public String getReceiveUserName() {
                return receiveUserName;
            }

            public void setReceiveUserName(String receiveUserName) {
                this.receiveUserName = receiveUserName;
            }

            public String getConfirmTime() {
                return confirmTime;
            }

            public void setConfirmTime(String confirmTime) {
                this.confirmTime = confirmTime;
            }

            /**
             * Field-for-field the same as GetBackMatterInfoModel's Storage, yet a distinct type,
             * so values can't be passed between the two models without copying.
             */
            public static class Storage {

                private String id;
                private String storageName;
                /**
                 * The Storage-level collerNo, separate from Bean1's own collerNo above.
                 */
                private String collerNo;
                private String storageAddr;
                private String status;
                private String createTime;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getStorageName() {
                    return storageName;
                }

                public void setStorageName(String storageName) {
                    this.storageName = storageName;
                }

                public String getCollerNo() {
                    return collerNo;
                }

                public void setCollerNo(String collerNo) {
                    this.collerNo = collerNo;
                }

                public String getStorageAddr() {
                    return storageAddr;
                }

                public void setStorageAddr(String storageAddr) {
                    this.storageAddr = storageAddr;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
