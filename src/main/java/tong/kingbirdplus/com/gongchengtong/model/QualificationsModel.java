/*
 * Holds a response envelope of a code, a message and one qualification application record together
 * with two review histories. Bean ties together the applicant unit and user, the core and supplier
 * ids, an isNeed value kept as text, the application details in Info, and two lists of Audit
 * entries, one for the core side and one for the supplier side. Every class here implements
 * Serializable, so a whole response can go through Java serialization. That also writes the listed
 * GridViewImageModel and Audit elements. Values pass only through setters and getters, unchecked.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing fields changes that value, which matters for any copy already written in serialized
 * form.
 */
public class QualificationsModel implements Serializable {
    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Audit and Info are declared at the outer level rather than inside Bean, which lets other
     * models name them as QualificationsModel.Audit and QualificationsModel.Info.
     */
    public static class Bean implements Serializable{
        private String applyUnit;
        private String applyUser;
        /**
         * Kept apart from auditSupplier: the two lists are never merged here, and either one is
         * null until it is set.
         */
        private ArrayList<Audit> auditCore;
        private ArrayList<Audit> auditSupplier;
        private String coreId;
        /**
         * A String, so any yes-or-no test on it is a text comparison done by the caller.
         */
        private String isNeed;
        private Info obj;
        private String supplierId;


        public void setApplyUnit(String applyUnit) {
            this.applyUnit = applyUnit;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public void setAuditCore(ArrayList<Audit> auditCore) {
            this.auditCore = auditCore;
        }

        public void setAuditSupplier(ArrayList<Audit> auditSupplier) {
            this.auditSupplier = auditSupplier;
        }

        public void setCoreId(String coreId) {
            this.coreId = coreId;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public void setObj(Info obj) {
            this.obj = obj;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getApplyUnit() {
            return applyUnit;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public ArrayList<Audit> getAuditCore() {
            return auditCore;
        }

        public ArrayList<Audit> getAuditSupplier() {
            return auditSupplier;
        }

        public String getCoreId() {
            return coreId;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public Info getObj() {
            return obj;
        }

        public String getSupplierId() {
            return supplierId;
        }


    }

    /**
     * Carries the application's number, name, amount and file list, with the amount stored as
     * text.
     */
    public static class Info implements Serializable{
        private String amount;
        private String applyName;
        private String applyNo;
        /**
         * For Java serialization to succeed, the GridViewImageModel elements of this list must be
         * serializable as well.
         */
        private ArrayList<GridViewImageModel> files;
        private String id;

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setApplyNo(String applyNo) {
            this.applyNo = applyNo;
        }

        public void setFiles(ArrayList<GridViewImageModel> files) {
            this.files = files;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getApplyNo() {
            return applyNo;
        }

        public ArrayList<GridViewImageModel> getFiles() {
            return files;
        }

        public String getId() {
            return id;
        }


    }
    /**
     * One review step. Its status is a String here, while RecordInfoModel.Bean keeps its status as
     * an int. QualificationsModel2.Bean reuses this class for both of its review lists.
     */
    public static class Audit implements Serializable {
        private String auditHeadPortrait;
        private String auditName;
        private String auditRemark;
        private String auditTime;
        private String id;
        private String status;

        public void setAuditHeadPortrait(String auditHeadPortrait) {
            this.auditHeadPortrait = auditHeadPortrait;
        }

        public void setAuditName(String auditName) {
            this.auditName = auditName;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuditHeadPortrait() {
            return auditHeadPortrait;
        }

        public String getAuditName() {
            return auditName;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }


    }

}
