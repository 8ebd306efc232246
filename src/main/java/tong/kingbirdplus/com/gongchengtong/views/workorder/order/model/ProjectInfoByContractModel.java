/*
 * Response wrapper for the projects under a framework contract (order/loadByContractId). Each Bean
 * is an empty subclass of NewOrderInfoModel.Bean.Project. Code that handles an order's project
 * therefore works on these entries through their inherited fields. data stays null if the response
 * omits it.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.util.ArrayList;

/**
 * 框架合同下的项目列表（order/loadByContractId）
 */
public class ProjectInfoByContractModel {

    private int code;
    private ArrayList<Bean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 项目：id、projectCode、projectName，与订单里的项目相同
     */
    public static class Bean extends NewOrderInfoModel.Bean.Project {
    }
}
