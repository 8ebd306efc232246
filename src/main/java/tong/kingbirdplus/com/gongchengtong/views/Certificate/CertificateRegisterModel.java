/*
 * Describes certificates grouped under one custodian. data is a Bean that carries the custodian's
 * company, department and name once, plus a list of Bean.Certificate entries, each with an id, a
 * type name and a holder name. Bean2 is a second shape that data does not reference: its items are
 * Bean2.Certificate, and each item repeats the custodian fields next to its own id, type name and
 * holder name. The two nested Certificate classes share a simple name. Inside Bean2 the
 * unqualified name means Bean2.Certificate, and code elsewhere must qualify the one it wants, as
 * CertificateUseModel does with CertificateRegisterModel.Bean.Certificate.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

public class CertificateRegisterModel implements Serializable{
    private int code;
    private String message;
    /**
     * Only a Bean fits this field; a Bean2 cannot be stored in this model's data.
     */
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


    /**
     * Bean is non-static, so each Bean needs an enclosing CertificateRegisterModel instance before
     * it can be created.
     */
    public class Bean implements Serializable{
        private String custodianCompanyName;
        private String custodianDepName;
        private String custodianName;
        /**
         * The three custodian fields above apply to every entry in this list, because this Bean's
         * Certificate type has no custodian fields of its own.
         */
        private ArrayList<Certificate> certificateList;

        public ArrayList<Certificate> getCertificateList() {
            return certificateList;
        }

        public String getCustodianCompanyName() {
            return custodianCompanyName;
        }

        public String getCustodianDepName() {
            return custodianDepName;
        }

        public String getCustodianName() {
            return custodianName;
        }

        public void setCertificateList(ArrayList<Certificate> certificateList) {
            this.certificateList = certificateList;
        }

        public void setCustodianCompanyName(String custodianCompanyName) {
            this.custodianCompanyName = custodianCompanyName;
        }

        public void setCustodianDepName(String custodianDepName) {
            this.custodianDepName = custodianDepName;
        }

        public void setCustodianName(String custodianName) {
            this.custodianName = custodianName;
        }

        /**
         * This class is nested two levels deep without static, so creating one takes a chain of
         * outer instances: first a model, then a Bean from it, then a Certificate from that Bean.
         */
        public class Certificate implements Serializable{
            private String id;
            private String typeName;
            private String userName;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUserName() {
                return userName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Unlike Bean, this shape has its own top-level userName and keeps custodian data on each
     * item, so items in one list can name different custodians.
     */
    public class Bean2 implements Serializable{
        private ArrayList<Certificate> list;
        private String userName;

        public ArrayList<Certificate> getList() {
            return list;
        }

        public String getUserName() {
            return userName;
        }

        public void setList(ArrayList<Certificate> list) {
            this.list = list;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * This class shares its simple name with Bean.Certificate but is a separate type, and
         * neither can be assigned to the other.
         */
        public class Certificate implements Serializable{
            private String custodianCompanyName;
            private String custodianDepName;
            private String custodianName;
            private String id;
            private String typeName;
            private String userName;

            public String getCustodianCompanyName() {
                return custodianCompanyName;
            }

            public String getCustodianDepName() {
                return custodianDepName;
            }

            public String getCustodianName() {
                return custodianName;
            }

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getUserName() {
                return userName;
            }

            public void setCustodianCompanyName(String custodianCompanyName) {
                this.custodianCompanyName = custodianCompanyName;
            }

            public void setCustodianDepName(String custodianDepName) {
                this.custodianDepName = custodianDepName;
            }

            public void setCustodianName(String custodianName) {
                this.custodianName = custodianName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
