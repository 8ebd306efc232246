/*
 * Response wrapper for picking and return slips. data carries two lists, storageList for picking
 * and storageLogList for returns. Both use one Storage row type, which adds nothing to
 * GetPickingInfoModel.Bean.Bean1.Storage. A list missing from the response stays null rather than
 * empty.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.util.ArrayList;

/**
 * 领料单列表（storageList）与退料单列表（storageLogList）
 */
public class GetPickingListModel {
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

    /**
     * Both lists share one row shape, so one row layout can serve either tab.
     */
    public static class Bean {
        private ArrayList<Storage> storageList;
        private ArrayList<Storage> storageLogList;

        public ArrayList<Storage> getStorageList() {
            return storageList;
        }

        public ArrayList<Storage> getStorageLogList() {
            return storageLogList;
        }

        public void setStorageList(ArrayList<Storage> storageList) {
            this.storageList = storageList;
        }

        public void setStorageLogList(ArrayList<Storage> storageLogList) {
            this.storageLogList = storageLogList;
        }

        /**
         * 单据一行：collerNo 单号，status 1-5 领料/退料状态
         */
        public static class Storage extends GetPickingInfoModel.Bean.Bean1.Storage {
        }
    }
}
