/*
 * Holds a code, a message and a data record that pairs a company name with one user record
 * (Bean.Bean1). The user record carries address parts, department and role names, contact and
 * identity strings, a creation time, an int id and roleId, and a list of FileModel attachments.
 * Every getter returns what its setter stored, with no checks, so readers walk from data to user
 * and must null-check at each step.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class UserModel {
    /**
     * Reads 0 until setCode is called.
     */
    private int code;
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
     * companyName sits beside the user record, not inside it, so reading both takes
     * getData().getCompanyName() and getData().getUser().
     */
    public static class Bean {
        private String companyName;
        private Bean1 user;

        public String getCompanyName() {
            return companyName;
        }

        public Bean1 getUser() {
            return user;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setUser(Bean1 user) {
            this.user = user;
        }

        /**
         * Only id and roleId are primitives and read 0 when never set; every other field, the list
         * included, starts null.
         */
        public static class Bean1 {
            /**
             * address and addressInfo are stored beside province, city and county as separate
             * strings; no code here combines them.
             */
            private String address;
            private String addressInfo;
            private String city;
            private String county;
            private String createName;
            /**
             * Text, unlike the GetChangeFinishInfoModel.CreateTime objects used for times in
             * RepayInfoModel.Bean3.
             */
            private String createTime;
            private String depName;
            /**
             * A third string beside depName and roleName, not derived from either.
             */
            private String depRoleName;
            private String email;
            /**
             * Stored by reference; an empty list stays empty rather than becoming null, so readers
             * must handle both.
             */
            private ArrayList<FileModel> fileList;
            private int id;
            private String idCard;
            private String province;
            /**
             * roleId and roleName are set independently; nothing checks that they match.
             */
            private int roleId;
            private String roleName;
            /**
             * Kept as a String, so any value is accepted.
             */
            private String sex;
            private String tel;
            private String trueName;
            private String userName;

            public String getAddress() {
                return address;
            }

            public String getAddressInfo() {
                return addressInfo;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getCreateName() {
                return createName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDepName() {
                return depName;
            }

            public String getDepRoleName() {
                return depRoleName;
            }

            public String getEmail() {
                return email;
            }

            /**
             * Returns the held list itself; adding to it changes this record.
             */
            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public int getId() {
                return id;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getProvince() {
                return province;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getSex() {
                return sex;
            }

            public String getTel() {
                return tel;
            }

            public String getTrueName() {
                return trueName;
            }

            public String getUserName() {
                return userName;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAddressInfo(String addressInfo) {
                this.addressInfo = addressInfo;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public void setDepRoleName(String depRoleName) {
                this.depRoleName = depRoleName;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }

            /**
             * No check for 0 or negative values; 0 is also the unset default, so the two cannot be
             * told apart.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
