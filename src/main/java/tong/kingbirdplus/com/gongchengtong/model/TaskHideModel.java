/*
 * Wraps a list of TaskHideBean records, null until setBeans and stored by reference.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class TaskHideModel {
    private ArrayList<TaskHideBean> beans;

    public ArrayList<TaskHideBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<TaskHideBean> beans) {
        this.beans = beans;
    }
}
