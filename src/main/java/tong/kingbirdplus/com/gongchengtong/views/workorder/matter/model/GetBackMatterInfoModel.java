/*
 * Response envelope for a single storage log: code and message at the top, and data wrapping
 * storageLogVO, which groups a MatterBean list, a Storage record and an explain text. The nesting
 * follows the JSON path data → storageLogVO → matterList, storage or explain. A reader steps
 * through getData().getStorageLogVO() before reaching any item, and each step is null when the
 * server omits that key. Storage matches GetPickingInfoModel's nested Storage field for field, but
 * the two are separate types and can't be assigned to one another.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class GetBackMatterInfoModel {

    /**
     * HttpUtils.post reads its own copy of code from the raw JSON, treating 0 as success and 2 or
     * 3 as a lost login. This field only mirrors that value after parsing.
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
         * Holds one object, not a list: Gson throws JsonSyntaxException if the storageLogVO key
         * holds a JSON array.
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
             * Declared as ArrayList rather than List, so the setter takes only an ArrayList; Gson
             * builds one when parsing.
             */
            private ArrayList<MatterBean> matterList;
            private Storage storage;
            private String explain;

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

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }


            /**
             * Every field is a String, including id and createTime. A JSON number is kept as its
             * text, and no date or number parsing happens here, so callers convert when they need
             * to compare or sort.
             */
            public static class Storage {

                private String id;
                private String storageName;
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
