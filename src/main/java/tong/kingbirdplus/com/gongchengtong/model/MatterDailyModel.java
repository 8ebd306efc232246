/*
 * Wraps one list of MatterEditBean items. The list stays null until setBean stores one, and the
 * getter returns that same list.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class MatterDailyModel {
    private ArrayList<MatterEditBean> bean;

    public ArrayList<MatterEditBean> getBean() {
        return bean;
    }

    public void setBean(ArrayList<MatterEditBean> bean) {
        this.bean = bean;
    }
}
