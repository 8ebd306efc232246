/*
 * Carries a certificate list response: an int code, a message and an ArrayList of Bean summaries
 * that CertificateListAdapter shows one per row. Every member is a plain getter or setter; the
 * adapter reads status, isTimeOut and custodian to decide whether a row's modify and delete
 * buttons are enabled.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificateListInfoModel implements Serializable{

    private int code;
    /**
     * Null until set; passing a null list to CertificateListAdapter gives zero rows rather than an
     * error.
     */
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

    public class Bean implements Serializable{

        private String cerNo;
        /**
         * CertificateListAdapter compares this string with MySelfInfo's user id, so it must hold
         * exactly the same text as that id for the row's buttons to be enabled.
         */
        private String custodian;
        private String custodianName;
        private String effectDate;
        private String id;
        private String invalidDate;
        private String isEffect;
        /**
         * Kept as a string and compared by text: in the adapter, exactly "2" hides the overdue
         * marker, and anything else, including null, shows it.
         */
        private String isTimeOut;
        /**
         * Primitive int, so a missing value reads as 0, which matches none of the statuses (1, 3,
         * 4, 6, 9) for which the adapter enables buttons.
         */
        private int status;
        /**
         * Display text shown as-is in the row; nothing keeps it in step with status.
         */
        private String statusChinese;
        private String typeId;
        private String typeName;
        private String userName;

        public String getCerNo() {
            return cerNo;
        }

        public String getCustodian() {
            return custodian;
        }

        public String getCustodianName() {
            return custodianName;
        }

        public String getEffectDate() {
            return effectDate;
        }

        public String getId() {
            return id;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public String getIsEffect() {
            return isEffect;
        }

        public String getIsTimeOut() {
            return isTimeOut;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusChinese() {
            return statusChinese;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setCerNo(String cerNo) {
            this.cerNo = cerNo;
        }

        public void setCustodian(String custodian) {
            this.custodian = custodian;
        }

        public void setCustodianName(String custodianName) {
            this.custodianName = custodianName;
        }

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvalidDate(String invalidDate) {
            this.invalidDate = invalidDate;
        }

        public void setIsEffect(String isEffect) {
            this.isEffect = isEffect;
        }

        public void setIsTimeOut(String isTimeOut) {
            this.isTimeOut = isTimeOut;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusChinese(String statusChinese) {
            this.statusChinese = statusChinese;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
