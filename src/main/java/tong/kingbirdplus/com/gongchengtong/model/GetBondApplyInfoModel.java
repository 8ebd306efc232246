/*
 * Holds the bond-application detail reply: an int code, a message and a Bean whose single obj
 * field is a Bean1. Bean1 carries the bond unit, bank, account, amount, date, remark and an
 * attached FileModel list. Because of the two-level nesting, values are reached as
 * getData().getObj().getX(), and either level can be null. Nothing here converts values, so amount
 * and date remain text.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 保证金申请详情
 */
public class GetBondApplyInfoModel {
    private int code;
    private String message;
    /**
     * Null until set; check it and then getObj() before reading any bond field.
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

    public static class Bean {
        /**
         * Only field of Bean; null when no obj was set.
         */
        private Bean1 obj;

        public Bean1 getObj() {
            return obj;
        }

        public void setObj(Bean1 obj) {
            this.obj = obj;
        }

        /**
         * bondDate 为秒数文字，bondAmount 为金额文字
         */
        public static class Bean1 {
            private String bondUnit;
            private String openBank;
            /**
             * Account number as text, so leading zeros are kept.
             */
            private String bankAccount;
            /**
             * Stays text; any number formatting or sum is done where it is read.
             */
            private String bondAmount;
            /**
             * Seconds as text, so multiply by 1000 when passing it to a millisecond-based date
             * API: "1500" seconds becomes 1500000 ms.
             */
            private String bondDate;
            private String remark;
            /**
             * Attachment list; stored as given, not copied, and may be null.
             */
            private ArrayList<FileModel> fileList;

            public String getBondUnit() {
                return bondUnit;
            }

            public String getOpenBank() {
                return openBank;
            }

            public String getBankAccount() {
                return bankAccount;
            }

            public String getBondAmount() {
                return bondAmount;
            }

            public String getBondDate() {
                return bondDate;
            }

            public String getRemark() {
                return remark;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public void setBondUnit(String bondUnit) {
                this.bondUnit = bondUnit;
            }

            public void setOpenBank(String openBank) {
                this.openBank = openBank;
            }

            public void setBankAccount(String bankAccount) {
                this.bankAccount = bankAccount;
            }

            public void setBondAmount(String bondAmount) {
                this.bondAmount = bondAmount;
            }

            public void setBondDate(String bondDate) {
                this.bondDate = bondDate;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }
        }
    }
}
