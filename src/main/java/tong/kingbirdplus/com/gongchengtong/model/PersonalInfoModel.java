/*
 * Wraps a response with a code, a message and a list of Bean records, each holding nine string
 * fields that match the like-named fields of PersonMatterModel.PersonMatter. Unlike that class it
 * carries no id, status, type or company and department id fields. Only the nested Bean, not the
 * outer model, implements Serializable, and all values are stored as given.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalInfoModel {

    private int code;
    private String message;
    /**
     * Null until setData runs; getData returns this same list, not a copy.
     */
    private ArrayList<Bean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a single Bean can go through Java serialization on its own even though the
     * outer model is not Serializable.
     */
    public static class Bean implements Serializable{

        private String amount;
        private String costItem;
        /**
         * feeDate is plain text here, as in PersonMatter rather than PersonMatter2, so no date
         * object is involved in this model.
         */
        private String feeDate;
        private String insurance;
        private String personCompany;
        private String personDep;
        private String personName;
        private String projectName;
        private String salary;

        public String getAmount() {
            return amount;
        }

        public String getCostItem() {
            return costItem;
        }

        public String getFeeDate() {
            return feeDate;
        }

        public String getInsurance() {
            return insurance;
        }

        public String getPersonCompany() {
            return personCompany;
        }

        public String getPersonDep() {
            return personDep;
        }

        public String getPersonName() {
            return personName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSalary() {
            return salary;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCostItem(String costItem) {
            this.costItem = costItem;
        }

        public void setFeeDate(String feeDate) {
            this.feeDate = feeDate;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public void setPersonCompany(String personCompany) {
            this.personCompany = personCompany;
        }

        public void setPersonDep(String personDep) {
            this.personDep = personDep;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }
    }
}
