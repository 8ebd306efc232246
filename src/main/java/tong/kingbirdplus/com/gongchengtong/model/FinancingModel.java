/*
 * Holds a response envelope of an integer code, a message and a Bean payload. The payload groups
 * two id strings, two applicant strings, a flag string, two lists of QualificationsModel.Audit and
 * two nested records, an Info and an OBJ. FinancingModel and its three nested classes all
 * implement Serializable. Their getters and setters only store and return references as given,
 * with no validation, conversion or copying. Info declares the same six fields as OBJ, in the same
 * order, and adds an id, an application number, a name, an amount, a description and a file list.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FinancingModel implements Serializable {

    /**
     * Stays 0 until setCode is called; nothing in this class interprets the value.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs, so a caller reading getData().getObj() has to handle a missing
     * payload first.
     */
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
     * Every reference field here starts null, and each getter returns whatever its setter last
     * stored.
     */
    public static class Bean implements Serializable {

        private String coreId;
        private String supplierId;
        /**
         * obj is typed Info and qObj is typed OBJ. The two classes share six field names but are
         * unrelated types, so neither value can be stored in the other field.
         */
        private Info obj;
        private OBJ qObj;
        private String applyUser;
        private String applyUnit;
        /**
         * isNeed is a String, not a boolean, and is kept exactly as stored, so any test on its
         * value is left to the caller.
         */
        private String isNeed;
        /**
         * Both audit lists are ArrayList of QualificationsModel.Audit. The setters keep the passed
         * list itself, so later changes to that list show through getAuditCore and
         * getAuditSupplier.
         */
        private ArrayList<QualificationsModel.Audit> auditCore;
        private ArrayList<QualificationsModel.Audit> auditSupplier;

        public String getCoreId() {
            return coreId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public Info getObj() {
            return obj;
        }

        /**
         * The accessor pair for qObj keeps a lowercase q after get and set, so renaming it means
         * changing every call site that uses getqObj or setqObj.
         */
        public OBJ getqObj() {
            return qObj;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public String getApplyUnit() {
            return applyUnit;
        }

        public String getIsNeed() {
            return isNeed;
        }

        public ArrayList<QualificationsModel.Audit> getAuditCore() {
            return auditCore;
        }

        public ArrayList<QualificationsModel.Audit> getAuditSupplier() {
            return auditSupplier;
        }

        public void setCoreId(String coreId) {
            this.coreId = coreId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setObj(Info obj) {
            this.obj = obj;
        }

        public void setqObj(OBJ qObj) {
            this.qObj = qObj;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public void setApplyUnit(String applyUnit) {
            this.applyUnit = applyUnit;
        }

        public void setIsNeed(String isNeed) {
            this.isNeed = isNeed;
        }

        public void setAuditCore(ArrayList<QualificationsModel.Audit> auditCore) {
            this.auditCore = auditCore;
        }

        public void setAuditSupplier(ArrayList<QualificationsModel.Audit> auditSupplier) {
            this.auditSupplier = auditSupplier;
        }

    }

    /**
     * Info does not extend OBJ, so the six shared fields and their accessors are declared twice,
     * and a change to one class is not seen in the other.
     */
    public static class Info implements Serializable {

        private String corePerson;
        /**
         * The is-prefixed fields here are Strings, stored and returned unchanged, with no mapping
         * to true or false.
         */
        private String isCoreFace;
        /**
         * suppelierPerson is spelled this way in the field and in both accessors, and the three
         * names have to stay in step.
         */
        private String suppelierPerson;
        private String isSuppelierFace;
        private String isInvoice;
        private String otherDemand;
        private String id;
        private String applyNo;
        private String applyName;
        /**
         * amount is held as text. No numeric parsing or range check happens in this class, so an
         * empty or non-numeric value passes straight through.
         */
        private String amount;
        private String descr;
        /**
         * files is null until setFiles runs, and getFiles returns the stored list itself rather
         * than a copy.
         */
        private ArrayList<GridViewImageModel> files;

        public String getCorePerson() {
            return corePerson;
        }

        public String getIsCoreFace() {
            return isCoreFace;
        }

        public String getSuppelierPerson() {
            return suppelierPerson;
        }

        public String getIsSuppelierFace() {
            return isSuppelierFace;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getOtherDemand() {
            return otherDemand;
        }

        public String getId() {
            return id;
        }

        public String getApplyNo() {
            return applyNo;
        }

        public String getApplyName() {
            return applyName;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescr() {
            return descr;
        }

        public ArrayList<GridViewImageModel> getFiles() {
            return files;
        }

        public void setCorePerson(String corePerson) {
            this.corePerson = corePerson;
        }

        public void setIsCoreFace(String isCoreFace) {
            this.isCoreFace = isCoreFace;
        }

        public void setSuppelierPerson(String suppelierPerson) {
            this.suppelierPerson = suppelierPerson;
        }

        public void setIsSuppelierFace(String isSuppelierFace) {
            this.isSuppelierFace = isSuppelierFace;
        }

        public void setIsInvoice(String isInvoice) {
            this.isInvoice = isInvoice;
        }

        public void setOtherDemand(String otherDemand) {
            this.otherDemand = otherDemand;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setApplyNo(String applyNo) {
            this.applyNo = applyNo;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setFiles(ArrayList<GridViewImageModel> files) {
            this.files = files;
        }
    }

    /**
     * OBJ carries only the person, face, invoice and demand strings, with no id or file list.
     * Filling an OBJ from an Info means copying these six fields one by one.
     */
    public static class OBJ implements Serializable {

        private String corePerson;
        private String isCoreFace;
        private String suppelierPerson;
        private String isSuppelierFace;
        private String isInvoice;
        private String otherDemand;

        public String getCorePerson() {
            return corePerson;
        }

        public String getIsCoreFace() {
            return isCoreFace;
        }

        public String getSuppelierPerson() {
            return suppelierPerson;
        }

        public String getIsSuppelierFace() {
            return isSuppelierFace;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public String getOtherDemand() {
            return otherDemand;
        }

        public void setCorePerson(String corePerson) {
            this.corePerson = corePerson;
        }

        public void setIsCoreFace(String isCoreFace) {
            this.isCoreFace = isCoreFace;
        }

        public void setSuppelierPerson(String suppelierPerson) {
            this.suppelierPerson = suppelierPerson;
        }

        public void setIsSuppelierFace(String isSuppelierFace) {
            this.isSuppelierFace = isSuppelierFace;
        }

        public void setIsInvoice(String isInvoice) {
            this.isInvoice = isInvoice;
        }

        public void setOtherDemand(String otherDemand) {
            this.otherDemand = otherDemand;
        }
    }
}
