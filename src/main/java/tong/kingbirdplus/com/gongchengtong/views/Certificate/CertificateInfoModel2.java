/*
 * Carries a certificate detail response in which the record sits one level deeper than in
 * CertificateInfoModel: the top object holds code, message and data, data holds obj, and obj holds
 * the fields. The record fields match CertificateInfoModel.Bean except that the effect and invalid
 * dates are GetChangeFinishInfoModel.CreateTime objects instead of strings. Every member is a
 * plain getter or setter, so reading a field means walking getData().getObj() and checking each
 * step for null.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetChangeFinishInfoModel;

public class CertificateInfoModel2 implements Serializable{

    /**
     * Status number stored as given; it defaults to 0 when never set.
     */
    private int code;
    /**
     * Null until set; both this and its obj must be non-null before any record field can be read.
     */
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

    /**
     * Wraps the record in a single obj field; as a non-static inner class each instance keeps a
     * reference to its CertificateInfoModel2, which Java serialization writes along with it.
     */
    public class Bean implements Serializable{

        private Bean2 obj;

        public Bean2 getObj() {
            return obj;
        }

        public void setObj(Bean2 obj) {
            this.obj = obj;
        }

        /**
         * Nested two levels deep and not static, so a Bean2 can only be created through a Bean
         * instance, written bean.new Bean2(), and serializing it also serializes that Bean and its
         * outer model.
         */
        public class Bean2 implements Serializable{

            private String addr;
            private String cerNo;
            private String companyName;
            private String custodian;
            private String custodianCompanyName;
            private String custodianDepName;
            private String custodianName;
            private String depName;
            /**
             * Unlike the string dates of CertificateInfoModel, this is a structured time object
             * shared with GetChangeFinishInfoModel; when it is set, CreateTime must be
             * serializable for Bean2 serialization to succeed.
             */
            private GetChangeFinishInfoModel.CreateTime effectDate;
            /**
             * Held by reference; when the list is non-empty and Bean2 is serialized, every
             * FileModel element must be serializable.
             */
            private ArrayList<FileModel> fileList;
            private String id;
            private String idNumber;
            private GetChangeFinishInfoModel.CreateTime invalidDate;
            private String major;
            private String office;
            private String region;
            private String remark;
            private String sex;
            private String tel;
            private String typeId;
            private String typeName;
            private String userName;

            public String getAddr() {
                return addr;
            }

            public String getCerNo() {
                return cerNo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getCustodian() {
                return custodian;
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

            public String getDepName() {
                return depName;
            }

            /**
             * Returns the stored CreateTime object itself, so callers that change it change this
             * record; null when no effect date was set.
             */
            public GetChangeFinishInfoModel.CreateTime getEffectDate() {
                return effectDate;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public String getId() {
                return id;
            }

            public String getIdNumber() {
                return idNumber;
            }

            /**
             * Same sharing rule as the effect date: the returned object is the field itself, or
             * null when unset.
             */
            public GetChangeFinishInfoModel.CreateTime getInvalidDate() {
                return invalidDate;
            }

            public String getMajor() {
                return major;
            }

            public String getOffice() {
                return office;
            }

            public String getRegion() {
                return region;
            }

            public String getRemark() {
                return remark;
            }

            public String getSex() {
                return sex;
            }

            public String getTel() {
                return tel;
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

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setCerNo(String cerNo) {
                this.cerNo = cerNo;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCustodian(String custodian) {
                this.custodian = custodian;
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

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public void setEffectDate(GetChangeFinishInfoModel.CreateTime effectDate) {
                this.effectDate = effectDate;
            }

            /**
             * Stores the caller's list by reference rather than copying it.
             */
            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            /**
             * Nothing checks this against the effect date, so an invalid date earlier than the
             * effect date is accepted.
             */
            public void setInvalidDate(GetChangeFinishInfoModel.CreateTime invalidDate) {
                this.invalidDate = invalidDate;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public void setOffice(String office) {
                this.office = office;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTel(String tel) {
                this.tel = tel;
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
}
