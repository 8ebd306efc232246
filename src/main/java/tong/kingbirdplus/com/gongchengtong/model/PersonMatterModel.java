/*
 * Wraps a response with a code, a message and a data Bean whose pciList holds PersonMatter
 * records. Bean3 is a second container of the same shape whose list holds PersonMatter2 records;
 * no field of the outer class refers to it. The two record types carry the same person, project,
 * company, department and cost fields and differ in two ways: feeDate is a String in PersonMatter
 * but a GetChangeFinishInfoModel.CreateTime in PersonMatter2, and only PersonMatter2 implements
 * Serializable. All nested classes are static, so each can be built on its own, and values are
 * stored exactly as given.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonMatterModel implements Serializable{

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
         * Null until setPciList runs; the getter hands back the stored list itself, so adding or
         * removing items through it changes the model.
         */
        private ArrayList<PersonMatter> pciList;

        public ArrayList<PersonMatter> getPciList() {
            return pciList;
        }

        public void setPciList(ArrayList<PersonMatter> pciList) {
            this.pciList = pciList;
        }
    }

    /**
     * Same layout as Bean, but typed to PersonMatter2, so each element holds its fee date as a
     * CreateTime object instead of text.
     */
    public static class Bean3{
        private ArrayList<PersonMatter2> pciList;

        public ArrayList<PersonMatter2> getPciList() {
            return pciList;
        }

        public void setPciList(ArrayList<PersonMatter2> pciList) {
            this.pciList = pciList;
        }

    }

    /**
     * Every field is a String, including amount, salary and insurance, so totals must be computed
     * by parsing, and an empty or non-numeric value is not rejected here.
     */
    public static class PersonMatter {
        private String amount;
        private String costItem;
        private String feeDate;
        private String id;
        private String personName;
        private String projectCode;
        private String projectName;
        private String salary;
        /**
         * status is a string here, not an int as in PageTaskRecordModel.Bean, so checks on it must
         * use string equality.
         */
        private String status;
        private String insurance;
        private String personCompany;
        /**
         * personCompanyId and personDepId sit beside personCompany and personDep; each is set
         * separately and nothing keeps a pair consistent.
         */
        private String personCompanyId;
        private String personDep;
        private String personDepId;


        /**
         * typeId, and userId further down, are declared apart from the other fields but behave the
         * same: plain strings, null until set.
         */
        private String typeId;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCostItem() {
            return costItem;
        }

        public void setCostItem(String costItem) {
            this.costItem = costItem;
        }

        public String getFeeDate() {
            return feeDate;
        }

        public void setFeeDate(String feeDate) {
            this.feeDate = feeDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getInsurance() {
            return insurance;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public String getPersonCompany() {
            return personCompany;
        }

        public void setPersonCompany(String personCompany) {
            this.personCompany = personCompany;
        }

        public String getPersonCompanyId() {
            return personCompanyId;
        }

        public void setPersonCompanyId(String personCompanyId) {
            this.personCompanyId = personCompanyId;
        }

        public String getPersonDep() {
            return personDep;
        }

        public void setPersonDep(String personDep) {
            this.personDep = personDep;
        }

        public String getPersonDepId() {
            return personDepId;
        }

        public void setPersonDepId(String personDepId) {
            this.personDepId = personDepId;
        }


        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }




    }


    /**
     * Mirrors PersonMatter field for field apart from feeDate; implementing Serializable lets a
     * record be written with Java serialization when its CreateTime value can be too.
     */
    public static class PersonMatter2 implements Serializable{
        private String amount;
        private String costItem;
        /**
         * Holds a GetChangeFinishInfoModel.CreateTime object rather than text, so code reading
         * getFeeDate must use that type's own members instead of treating it as a string.
         */
        private GetChangeFinishInfoModel.CreateTime feeDate;
        private String id;
        private String personName;
        private String projectCode;
        private String projectName;
        private String salary;
        private String status;
        private String insurance;
        private String personCompany;
        private String personCompanyId;
        private String personDep;
        private String personDepId;

        private String typeId;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCostItem() {
            return costItem;
        }

        public void setCostItem(String costItem) {
            this.costItem = costItem;
        }

        public GetChangeFinishInfoModel.CreateTime getFeeDate() {
            return feeDate;
        }

        public void setFeeDate(GetChangeFinishInfoModel.CreateTime feeDate) {
            this.feeDate = feeDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        public String getInsurance() {
            return insurance;
        }

        public void setInsurance(String insurance) {
            this.insurance = insurance;
        }

        public String getPersonCompany() {
            return personCompany;
        }

        public void setPersonCompany(String personCompany) {
            this.personCompany = personCompany;
        }

        public String getPersonCompanyId() {
            return personCompanyId;
        }

        public void setPersonCompanyId(String personCompanyId) {
            this.personCompanyId = personCompanyId;
        }

        public String getPersonDep() {
            return personDep;
        }

        public void setPersonDep(String personDep) {
            this.personDep = personDep;
        }

        public String getPersonDepId() {
            return personDepId;
        }

        public void setPersonDepId(String personDepId) {
            this.personDepId = personDepId;
        }


        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }




    }
}
