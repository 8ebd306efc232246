/*
 * Carries one certificate's detail response as plain data: an int code, a message and a nested
 * Bean holding the record's fields, each read and written only through getters and setters with no
 * checks or conversion. Bean is a non-static inner class, so every Bean holds a reference to the
 * CertificateInfoModel that created it, and Java serialization of a Bean also writes that outer
 * object. Dates arrive here as strings, whereas CertificateInfoModel2 carries them as objects.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class CertificateInfoModel implements Serializable{

    /**
     * Response status number, stored and returned as given with no meaning attached here; it reads
     * as 0 when never set.
     */
    private int code;
    /**
     * Null until setData is called or the object is filled in some other way, so callers must
     * check it before reading any record field.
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
     * Creating a Bean outside this class needs an enclosing instance, written outer.new Bean(),
     * because the class is not static.
     */
    public class Bean implements Serializable{

        private String addr;
        private String cerNo;
        private String companyName;
        private String custodian;
        private String custodianCompanyName;
        private String custodianDepName;
        private String custodianName;
        private String depName;
        /**
         * Effect and invalid dates are kept as raw text; nothing here parses or compares them, so
         * the order of the two dates is not enforced.
         */
        private String effectDate;
        /**
         * Serializing a Bean walks this list, so every FileModel element in it must itself be
         * serializable, or writing fails with NotSerializableException.
         */
        private ArrayList<FileModel> fileList;
        private String id;
        private String idNumber;
        private String invalidDate;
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

        public String getEffectDate() {
            return effectDate;
        }

        /**
         * Returns the stored list itself, not a copy: adding or removing files through the result
         * changes this Bean, and the result is null if no list was ever set.
         */
        public ArrayList<FileModel> getFileList() {
            return fileList;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getInvalidDate() {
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

        public void setEffectDate(String effectDate) {
            this.effectDate = effectDate;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show through getFileList.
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

        public void setInvalidDate(String invalidDate) {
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
