/*
 * Models a response that carries a bid application: an integer code, a message and a Bean whose
 * obj field holds a Bean1 record. That record has an int id, twenty-three String fields, a list of
 * Bean3 region entries and a list of FileModel attachments. Bean2 declares a parallel structure
 * that holds its record under bidObj, with its own Bean1 and Bean3 types repeating the fields of
 * Bean.Bean1 and Bean.Bean1.Bean3 one for one. The envelope's data field is typed Bean, so a Bean2
 * is never reached through getData. Every class only stores and returns values, with no checks,
 * conversion or copying.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class GetBidApplyInfoModel {

    /**
     * code is 0 until set, and this class does not decide what any value means.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs; getData().getObj() then yields the Bean.Bean1 record, not the Bean2
     * variant.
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
     * Bean holds its one record under obj, while Bean2 uses bidObj, so the two are read through
     * different getters.
     */
    public static class Bean {

        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        /**
         * Bean.Bean1 shares its simple name with Bean2.Bean1 and with the Bean1 classes of other
         * models, so imports or qualified names decide which type a caller gets.
         */
        public static class Bean1 {

            /**
             * id is the record's only int field and reads 0 when unset; every other scalar is a
             * String that reads null when unset.
             */
            private int id;
            /**
             * inviteAmount and bidAmount are text, so amounts pass through without parsing,
             * rounding or range checks.
             */
            private String inviteAmount;
            private String inviteDescr;
            /**
             * typeName and projectType are separate strings, and nothing here keeps them
             * consistent with each other.
             */
            private String typeName;
            private String bidName;
            private String bidNo;
            private String bidUnit;
            private String bidAmount;
            /**
             * bidDate, bidDocDate, createTime and qualificationsDate are also plain strings. No
             * format is enforced and no order among them is checked.
             */
            private String bidDate;
            /**
             * tel is text, so leading zeros or separators are kept exactly as stored.
             */
            private String tel;
            private String person;
            private String projectType;
            private String projectPerson;
            /**
             * remark and auditRemark are independent of inviteDescr; writing one free-text field
             * never changes the others.
             */
            private String remark;
            private String bidWebsite;
            private String bidAgency;
            private String bidDocDate;
            private String docId;
            /**
             * bidOrice is spelled the same way in the field and in both accessors, so renaming one
             * without the others breaks the pairing.
             */
            private String bidOrice;
            private String createTime;
            /**
             * status is a String, and this class defines no allowed values, so callers compare it
             * themselves.
             */
            private String status;
            private String auditRemark;
            private String qualificationsDate;
            /**
             * bondId and docId are string references kept as given; nothing here looks them up or
             * checks them.
             */
            private String bondId;
            /**
             * regionList and fileList start null. The setters keep the caller's list instance and
             * the getters return it, so edits through either reference change the record.
             */
            private ArrayList<Bean3> regionList;
            private ArrayList<FileModel> fileList;

            public int getId() {
                return id;
            }

            public String getInviteAmount() {
                return inviteAmount;
            }

            public String getInviteDescr() {
                return inviteDescr;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getBidName() {
                return bidName;
            }

            public String getBidNo() {
                return bidNo;
            }

            public String getBidUnit() {
                return bidUnit;
            }

            public String getBidAmount() {
                return bidAmount;
            }

            public String getBidDate() {
                return bidDate;
            }

            public String getTel() {
                return tel;
            }

            public String getPerson() {
                return person;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getProjectPerson() {
                return projectPerson;
            }

            public String getRemark() {
                return remark;
            }

            public String getBidWebsite() {
                return bidWebsite;
            }

            public String getBidAgency() {
                return bidAgency;
            }

            public String getBidDocDate() {
                return bidDocDate;
            }

            public String getDocId() {
                return docId;
            }

            public String getBidOrice() {
                return bidOrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public String getQualificationsDate() {
                return qualificationsDate;
            }

            public String getBondId() {
                return bondId;
            }

            /**
             * Returns null, not an empty list, when no region list was set.
             */
            public ArrayList<Bean3> getRegionList() {
                return regionList;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInviteAmount(String inviteAmount) {
                this.inviteAmount = inviteAmount;
            }

            public void setInviteDescr(String inviteDescr) {
                this.inviteDescr = inviteDescr;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setBidName(String bidName) {
                this.bidName = bidName;
            }

            public void setBidNo(String bidNo) {
                this.bidNo = bidNo;
            }

            public void setBidUnit(String bidUnit) {
                this.bidUnit = bidUnit;
            }

            public void setBidAmount(String bidAmount) {
                this.bidAmount = bidAmount;
            }

            public void setBidDate(String bidDate) {
                this.bidDate = bidDate;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public void setProjectPerson(String projectPerson) {
                this.projectPerson = projectPerson;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setBidWebsite(String bidWebsite) {
                this.bidWebsite = bidWebsite;
            }

            public void setBidAgency(String bidAgency) {
                this.bidAgency = bidAgency;
            }

            public void setBidDocDate(String bidDocDate) {
                this.bidDocDate = bidDocDate;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public void setBidOrice(String bidOrice) {
                this.bidOrice = bidOrice;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setQualificationsDate(String qualificationsDate) {
                this.qualificationsDate = qualificationsDate;
            }

            public void setBondId(String bondId) {
                this.bondId = bondId;
            }

            /**
             * Passing null clears the reference; nothing here replaces it with an empty list.
             */
            public void setRegionList(ArrayList<Bean3> regionList) {
                this.regionList = regionList;
            }

            /**
             * Accepts any ArrayList of FileModel, including an empty one or null, and keeps it as
             * is.
             */
            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }

            /**
             * Bean3 is one region entry, holding numeric province, city and county codes next to
             * their names. Codes and names are set separately and never checked against each
             * other.
             */
            public static class Bean3 {

                /**
                 * The three codes are ints, so an unset level reads 0 and cannot be told apart
                 * from a stored 0. For example, an entry with only province set reads back as that
                 * code with city 0 and county 0.
                 */
                private int province;
                private int city;
                private int county;
                private String provinceName;
                private String cityName;
                private String countyName;
                /**
                 * Each entry has its own id, separate from the enclosing record's id.
                 */
                private int id;

                public int getProvince() {
                    return province;
                }

                public int getCity() {
                    return city;
                }

                public int getCounty() {
                    return county;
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

                public int getId() {
                    return id;
                }

                /**
                 * Replaces only the code. provinceName keeps its old value, so setting a new code
                 * without a new name leaves the pair mismatched.
                 */
                public void setProvince(int province) {
                    this.province = province;
                }

                public void setCity(int city) {
                    this.city = city;
                }

                public void setCounty(int county) {
                    this.county = county;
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

                public void setId(int id) {
                    this.id = id;
                }
            }

        }
    }

    /**
     * Bean2 repeats Bean's layout but stores its record under bidObj. Bean2.Bean1 and its Bean3
     * are distinct classes, so a Bean.Bean1 cannot be assigned to bidObj and values have to be
     * copied field by field.
     */
    public static class Bean2 {

        /**
         * Null until setBidObj runs.
         */
        private Bean1 bidObj;

        public Bean1 getBidObj() {
            return bidObj;
        }

        public void setBidObj(Bean1 bidObj) {
            this.bidObj = bidObj;
        }

        /**
         * Same fields, types and order as Bean.Bean1. A field added to one class is not added to
         * the other, so changes must be made in both to keep the two records matching.
         */
        public static class Bean1 {

            /**
             * As in Bean.Bean1, id defaults to 0 and the String fields default to null.
             */
            private int id;
            private String inviteAmount;
            private String inviteDescr;
            private String typeName;
            private String bidName;
            private String bidNo;
            private String bidUnit;
            /**
             * bidAmount, like inviteAmount, is kept as text, and converting it to a number is left
             * to the caller.
             */
            private String bidAmount;
            private String bidDate;
            private String tel;
            private String person;
            private String projectType;
            private String projectPerson;
            private String remark;
            private String bidWebsite;
            private String bidAgency;
            private String bidDocDate;
            private String docId;
            /**
             * The bidOrice spelling matches Bean.Bean1, keeping the two records' accessor names
             * aligned.
             */
            private String bidOrice;
            private String createTime;
            private String status;
            private String auditRemark;
            private String qualificationsDate;
            private String bondId;
            /**
             * regionList holds Bean2.Bean1.Bean3 entries, not Bean.Bean1.Bean3 ones, so a region
             * list taken from the Bean record cannot be passed to setRegionList here.
             */
            private ArrayList<Bean3> regionList;
            /**
             * fileList uses the same FileModel type as Bean.Bean1, so one list can be set on both
             * records. Because the setter stores the reference, both records then see the same
             * edits.
             */
            private ArrayList<FileModel> fileList;

            public int getId() {
                return id;
            }

            public String getInviteAmount() {
                return inviteAmount;
            }

            public String getInviteDescr() {
                return inviteDescr;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getBidName() {
                return bidName;
            }

            public String getBidNo() {
                return bidNo;
            }

            public String getBidUnit() {
                return bidUnit;
            }

            public String getBidAmount() {
                return bidAmount;
            }

            public String getBidDate() {
                return bidDate;
            }

            public String getTel() {
                return tel;
            }

            public String getPerson() {
                return person;
            }

            public String getProjectType() {
                return projectType;
            }

            public String getProjectPerson() {
                return projectPerson;
            }

            public String getRemark() {
                return remark;
            }

            public String getBidWebsite() {
                return bidWebsite;
            }

            public String getBidAgency() {
                return bidAgency;
            }

            public String getBidDocDate() {
                return bidDocDate;
            }

            public String getDocId() {
                return docId;
            }

            public String getBidOrice() {
                return bidOrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatus() {
                return status;
            }

            public String getAuditRemark() {
                return auditRemark;
            }

            public String getQualificationsDate() {
                return qualificationsDate;
            }

            public String getBondId() {
                return bondId;
            }

            public ArrayList<Bean3> getRegionList() {
                return regionList;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            /**
             * Overwrites the id with no check for zero or negative values.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setInviteAmount(String inviteAmount) {
                this.inviteAmount = inviteAmount;
            }

            public void setInviteDescr(String inviteDescr) {
                this.inviteDescr = inviteDescr;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setBidName(String bidName) {
                this.bidName = bidName;
            }

            public void setBidNo(String bidNo) {
                this.bidNo = bidNo;
            }

            public void setBidUnit(String bidUnit) {
                this.bidUnit = bidUnit;
            }

            public void setBidAmount(String bidAmount) {
                this.bidAmount = bidAmount;
            }

            public void setBidDate(String bidDate) {
                this.bidDate = bidDate;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public void setProjectType(String projectType) {
                this.projectType = projectType;
            }

            public void setProjectPerson(String projectPerson) {
                this.projectPerson = projectPerson;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setBidWebsite(String bidWebsite) {
                this.bidWebsite = bidWebsite;
            }

            public void setBidAgency(String bidAgency) {
                this.bidAgency = bidAgency;
            }

            public void setBidDocDate(String bidDocDate) {
                this.bidDocDate = bidDocDate;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public void setBidOrice(String bidOrice) {
                this.bidOrice = bidOrice;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setAuditRemark(String auditRemark) {
                this.auditRemark = auditRemark;
            }

            public void setQualificationsDate(String qualificationsDate) {
                this.qualificationsDate = qualificationsDate;
            }

            public void setBondId(String bondId) {
                this.bondId = bondId;
            }

            /**
             * Only Bean2's own Bean3 type is accepted here.
             */
            public void setRegionList(ArrayList<Bean3> regionList) {
                this.regionList = regionList;
            }

            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }

            /**
             * Field-for-field copy of Bean.Bean1.Bean3, holding numeric region codes with their
             * names.
             */
            public static class Bean3 {

                /**
                 * Unset codes read 0, as in the Bean variant.
                 */
                private int province;
                private int city;
                private int county;
                private String provinceName;
                private String cityName;
                private String countyName;
                private int id;

                public int getProvince() {
                    return province;
                }

                public int getCity() {
                    return city;
                }

                public int getCounty() {
                    return county;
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

                public int getId() {
                    return id;
                }

                public void setProvince(int province) {
                    this.province = province;
                }

                public void setCity(int city) {
                    this.city = city;
                }

                public void setCounty(int county) {
                    this.county = county;
                }

                /**
                 * Changing the name leaves the province code untouched, so a caller updating a
                 * region sets both.
                 */
                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public void setCountyName(String countyName) {
                    this.countyName = countyName;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }

        }
    }
}
