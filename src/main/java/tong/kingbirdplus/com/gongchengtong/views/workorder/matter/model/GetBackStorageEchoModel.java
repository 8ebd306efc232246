/*
 * Response wrapper for the warehouses offered when returning material. data holds storageList. Its
 * Storage entries inherit every field from GetBackMatterInfoModel.Bean.Bean1.Storage and add
 * nothing. Missing parts of the response leave the matching field null.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model;

import java.util.ArrayList;

/**
 * 退料时可选的仓库
 */
public class GetBackStorageEchoModel {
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
         * Null if the response has no list; an empty list means no warehouse can be chosen.
         */
        private ArrayList<Storage> storageList;

        public ArrayList<Storage> getStorageList() {
            return storageList;
        }

        public void setStorageList(ArrayList<Storage> storageList) {
            this.storageList = storageList;
        }

        /**
         * 仓库：id、storageName
         */
        public static class Storage extends GetBackMatterInfoModel.Bean.Bean1.Storage {
        }
    }
}
