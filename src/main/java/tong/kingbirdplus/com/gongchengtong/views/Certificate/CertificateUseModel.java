/*
 * Models one certificate use record. data is a Bean with the company and department, the person
 * using the certificates, the purpose, the usage mode, and start and end values kept as plain
 * strings. It lists the certificates involved as CertificateRegisterModel.Bean.Certificate
 * entries, reusing that id, type name and holder name shape instead of defining a new one.
 * CertificateUseModel2 carries the same fields but with structured start and end values.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificateUseModel implements Serializable{
    private int code;
    private String message;
    private Bean data;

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

    public class Bean implements Serializable{
        private String companyName;
        private String depName;
        private String usePersonName;
        private String purpose;
        private String usageMode;
        /**
         * The start and end values are free strings that this class neither checks nor parses, so
         * any format, ordering or date check is up to the caller.
         */
        private String useEnd;
        private String useStart;
        /**
         * The element type is a non-static inner class of another model. Building entries by hand
         * therefore means creating a CertificateRegisterModel and then a Bean from it first.
         */
        private ArrayList<CertificateRegisterModel.Bean.Certificate> certificateList;

        public ArrayList<CertificateRegisterModel.Bean.Certificate> getCertificateList() {
            return certificateList;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDepName() {
            return depName;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getUsageMode() {
            return usageMode;
        }

        public String getUseEnd() {
            return useEnd;
        }

        public String getUsePersonName() {
            return usePersonName;
        }

        public String getUseStart() {
            return useStart;
        }

        public void setCertificateList(ArrayList<CertificateRegisterModel.Bean.Certificate> certificateList) {
            this.certificateList = certificateList;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setUsageMode(String usageMode) {
            this.usageMode = usageMode;
        }

        public void setUseEnd(String useEnd) {
            this.useEnd = useEnd;
        }

        public void setUsePersonName(String usePersonName) {
            this.usePersonName = usePersonName;
        }

        public void setUseStart(String useStart) {
            this.useStart = useStart;
        }
    }
}
