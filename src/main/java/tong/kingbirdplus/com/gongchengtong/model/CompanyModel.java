/*
 * Holds the company-info reply: an int code, a message and a Bean with the company's registration,
 * address, contact and business-term fields as text, plus a list of GridViewImageModel files and a
 * list of CompanyBank entries. CompanyBank pairs an opening bank with an account number, and one
 * company may carry several of them. Every class is a plain holder with no logic. Unset fields
 * stay null, so each list and each text must be checked before use.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业信息（capitalize/companyInfo）
 */
public class CompanyModel {
    /**
     * Reply status number, stored without any check.
     */
    private int code;
    private String message;
    /**
     * Null until set; every company field is reached through it, so a null here means none of them
     * can be read.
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
     * businessStart、businessEnd 为 GMT 日期文字
     */
    public static class Bean {
        private String companyName;
        /**
         * Kept as text, so any leading zeros or letters pass through exactly as received.
         */
        private String socialCredit;
        private String companyAbbreviation;
        /**
         * Province, city and county are three separate texts; nothing here joins them into one
         * address line.
         */
        private String provinceName;
        private String cityName;
        private String countyName;
        /**
         * Street address held apart from the province, city and county names.
         */
        private String companyAddress;
        private String legalPerson;
        /**
         * Start and end of the business term; both stay as text, so any date parsing happens where
         * they are read.
         */
        private String businessStart;
        private String businessEnd;
        private String registerPerson;
        private String companyTel;
        private String companyEmail;
        /**
         * Typed as ArrayList while the bank list is typed as List, so setFileList only accepts an
         * ArrayList whereas setCompanyBankList takes any List.
         */
        private ArrayList<GridViewImageModel> fileList;
        /**
         * Several bank accounts can be listed for one company; the setter stores the given list,
         * not a copy.
         */
        private List<CompanyBank> companyBankList;
        /**
         * Free text; may be null when never set.
         */
        private String remark;

        public String getCompanyName() {
            return companyName;
        }

        public String getSocialCredit() {
            return socialCredit;
        }

        public String getCompanyAbbreviation() {
            return companyAbbreviation;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getBusinessStart() {
            return businessStart;
        }

        public String getBusinessEnd() {
            return businessEnd;
        }

        public String getRegisterPerson() {
            return registerPerson;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getCompanyEmail() {
            return companyEmail;
        }

        public ArrayList<GridViewImageModel> getFileList() {
            return fileList;
        }

        public List<CompanyBank> getCompanyBankList() {
            return companyBankList;
        }

        public String getRemark() {
            return remark;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setSocialCredit(String socialCredit) {
            this.socialCredit = socialCredit;
        }

        public void setCompanyAbbreviation(String companyAbbreviation) {
            this.companyAbbreviation = companyAbbreviation;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setBusinessStart(String businessStart) {
            this.businessStart = businessStart;
        }

        public void setBusinessEnd(String businessEnd) {
            this.businessEnd = businessEnd;
        }

        public void setRegisterPerson(String registerPerson) {
            this.registerPerson = registerPerson;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public void setCompanyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
        }

        public void setFileList(ArrayList<GridViewImageModel> fileList) {
            this.fileList = fileList;
        }

        public void setCompanyBankList(List<CompanyBank> companyBankList) {
            this.companyBankList = companyBankList;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * 开户行及账号
     */
    public static class CompanyBank {
        private String openBank;
        /**
         * Account number as text, so spacing and leading zeros survive as given and no arithmetic
         * is meant on it.
         */
        private String accountNumber;

        public String getOpenBank() {
            return openBank;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setOpenBank(String openBank) {
            this.openBank = openBank;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }
    }
}
