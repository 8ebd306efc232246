/*
 * Holds the same kind of response as QualificationsModel, a code, a message and one application
 * record, but its Bean has no isNeed field. It reuses QualificationsModel.Audit for both review
 * lists, so review entries from either model are the same type. Its Info, however, is its own
 * class with the same five fields as QualificationsModel.Info. All classes implement Serializable,
 * so the record and its lists can travel through Java serialization together.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QualificationsModel2 implements Serializable {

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

    public static class Bean implements Serializable{
        private String applyUnit;
        private String applyUser;
        /**
         * Elements are QualificationsModel.Audit objects, so an Audit list taken from either model
         * can be assigned here directly.
         */
        private ArrayList<QualificationsModel.Audit> auditCore;
        private ArrayList<QualificationsModel.Audit> auditSupplier;
        private String coreId;

        /**
         * Typed as this file's own Info, not QualificationsModel.Info. Moving details between the
         * two models means copying each field.
         */
        private Info obj;
        private String supplierId;


        public void setApplyUnit(String applyUnit) {
            this.applyUnit = applyUnit;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public void setAuditCore(ArrayList<QualificationsModel.Audit> auditCore) {
            this.auditCore = auditCore;
        }

        public void setAuditSupplier(ArrayList<QualificationsModel.Audit> auditSupplier) {
            this.auditSupplier = auditSupplier;
        }

        public void setCoreId(String coreId) {
            this.coreId = coreId;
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

        public ArrayList<QualificationsModel.Audit> getAuditCore() {
            return auditCore;
        }

        public ArrayList<QualificationsModel.Audit> getAuditSupplier() {
            return auditSupplier;
        }

        public String getCoreId() {
            return coreId;
        }

        public Info getObj() {
            return obj;
        }

        public String getSupplierId() {
            return supplierId;
        }


    }

    /**
     * Same fields as QualificationsModel.Info, kept as a separate type.
     */
    public static class Info implements Serializable{
        private String amount;
        private String applyName;
        private String applyNo;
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
}
