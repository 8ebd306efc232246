/*
 * Models the certificate types offered for one person. data is a Bean holding a company name, a
 * department name and a user name, plus a list of CertificateType entries that each pair an id
 * with a display type name. The envelope fields code and message sit next to data. Bean and
 * CertificateType both implement Serializable, so the whole object graph can be serialized.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificateTypeModel implements Serializable{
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
        private String userName;
        /**
         * Stays null until it is set, and the getter returns this same list object rather than a
         * copy.
         */
        private ArrayList<CertificateType> certificateTypes;

        public ArrayList<CertificateType> getCertificateTypes() {
            return certificateTypes;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDepName() {
            return depName;
        }

        public String getUserName() {
            return userName;
        }

        public void setCertificateTypes(ArrayList<CertificateType> certificateTypes) {
            this.certificateTypes = certificateTypes;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * CertificateType is an inner class of Bean, so an instance needs a Bean, and that Bean
         * needs a CertificateTypeModel.
         */
        public class CertificateType implements Serializable{
            private String id;
            private String typeName;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
