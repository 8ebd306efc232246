/*
 * Groups an order, a project, a center unit name, field and order-property lists, and a contract
 * list under one Bean inside a code/message wrapper. It defines no nested types of its own. The
 * order, project, fields and order properties reuse classes nested in NewOrderInfoModel.Bean, and
 * the contract list reuses AppropriateInfoModel.Bean.Contract. Any change to those classes
 * therefore changes what this model holds. All members are plain getters and setters with no
 * logic.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;

public class PurchaseOrderAddEchoModel {

    private int code;
    private String message;
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * Java serialization of this Bean requires the borrowed nested types to be Serializable as
     * well, and the wrapper class itself does not implement Serializable.
     */
    public static class Bean implements Serializable{

        private NewOrderInfoModel.Bean.Order order;
        private NewOrderInfoModel.Bean.Project project;
        private String centerUnitName;
        private ArrayList<NewOrderInfoModel.Bean.Fields> fields;
        private ArrayList<NewOrderInfoModel.Bean.OrderProperty> orderProperties;
        /**
         * Null until set, and its getter returns this stored list, not a copy.
         */
        private ArrayList<AppropriateInfoModel.Bean.Contract> list;

        public NewOrderInfoModel.Bean.Order getOrder() {
            return order;
        }

        public NewOrderInfoModel.Bean.Project getProject() {
            return project;
        }

        public String getCenterUnitName() {
            return centerUnitName;
        }

        public ArrayList<NewOrderInfoModel.Bean.Fields> getFields() {
            return fields;
        }

        public ArrayList<NewOrderInfoModel.Bean.OrderProperty> getOrderProperties() {
            return orderProperties;
        }

        public ArrayList<AppropriateInfoModel.Bean.Contract> getList() {
            return list;
        }

        public void setOrder(NewOrderInfoModel.Bean.Order order) {
            this.order = order;
        }

        public void setProject(NewOrderInfoModel.Bean.Project project) {
            this.project = project;
        }

        public void setCenterUnitName(String centerUnitName) {
            this.centerUnitName = centerUnitName;
        }

        public void setFields(ArrayList<NewOrderInfoModel.Bean.Fields> fields) {
            this.fields = fields;
        }

        public void setOrderProperties(ArrayList<NewOrderInfoModel.Bean.OrderProperty> orderProperties) {
            this.orderProperties = orderProperties;
        }

        public void setList(ArrayList<AppropriateInfoModel.Bean.Contract> list) {
            this.list = list;
        }


    }

}
