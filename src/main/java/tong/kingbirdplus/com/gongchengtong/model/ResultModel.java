/*
 * Wraps a list of UploadImageModel.Bean items, null until setBean and stored by reference.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class ResultModel {
    private ArrayList<UploadImageModel.Bean> bean;

    public ArrayList<UploadImageModel.Bean> getBean() {
        return bean;
    }

    public void setBean(ArrayList<UploadImageModel.Bean> bean) {
        this.bean = bean;
    }
}
