/*
 * Wraps a list of UploadInfoModel records, null until setBean and stored by reference.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class UploadInfoListModel {
    private ArrayList<UploadInfoModel> bean;

    public ArrayList<UploadInfoModel> getBean() {
        return bean;
    }

    public void setBean(ArrayList<UploadInfoModel> bean) {
        this.bean = bean;
    }
}
