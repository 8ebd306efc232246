/*
 * Holds a response envelope whose data wraps one invoice record under invoiceManageVO. That record
 * carries an id, an int type with its typeName text, account, idNumber, name and tel strings, a
 * list of goods lines and a list of attached FileModel entries; each goods line carries name,
 * spec, unit, quantity, amount, tax rate and remark as strings. Callers reach a goods line through
 * getData().getInvoiceManageVO().getInvoiceManageGoods(), and each step in that chain is null
 * until its setter runs.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class GetInvoiceInfoModel {

    /**
     * 0 until setCode runs; nothing here links it to whether data was set.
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

    public static class Bean {

        /**
         * The single invoice record; null until setInvoiceManageVO runs.
         */
        private Bean1 invoiceManageVO;

        public Bean1 getInvoiceManageVO() {
            return invoiceManageVO;
        }

        public void setInvoiceManageVO(Bean1 invoiceManageVO) {
            this.invoiceManageVO = invoiceManageVO;
        }

        public static class Bean1 {

            /**
             * account, idNumber and tel are plain strings with no format check.
             */
            private String account;
            private int id;
            private String idNumber;
            private String name;
            private String tel;
            /**
             * type and typeName are stored separately; nothing keeps the text in step with the
             * number, and type reads 0 when unset.
             */
            private int type;
            private String typeName;
            /**
             * Both lists are declared as ArrayList, so their setters accept only that class, and
             * the getters return the stored instance, letting callers change the record's lines in
             * place.
             */
            private ArrayList<InvoiceManageGoods> invoiceManageGoods;
            private ArrayList<FileModel> fileList;

            public String getAccount() {
                return account;
            }

            public ArrayList<FileModel> getFileList() {
                return fileList;
            }

            public int getId() {
                return id;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public ArrayList<InvoiceManageGoods> getInvoiceManageGoods() {
                return invoiceManageGoods;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setFileList(ArrayList<FileModel> fileList) {
                this.fileList = fileList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public void setInvoiceManageGoods(ArrayList<InvoiceManageGoods> invoiceManageGoods) {
                this.invoiceManageGoods = invoiceManageGoods;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            /**
             * One goods line of the invoice; it has no link back to its parent record beyond being
             * held in the parent's list.
             */
            public static class InvoiceManageGoods {
                /**
                 * amount, num and taxRate are strings, so any arithmetic on them, such as applying
                 * the tax rate, needs parsing first, and a value that is not a number only fails
                 * at that point.
                 */
                private String amount;
                /**
                 * id reads 0 when never set.
                 */
                private int id;
                private String matterSpec;
                private String matterUnit;
                private String name;
                private String num;
                private String remark;
                private String taxRate;

                public String getAmount() {
                    return amount;
                }

                public int getId() {
                    return id;
                }

                public String getMatterSpec() {
                    return matterSpec;
                }

                public String getMatterUnit() {
                    return matterUnit;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getRemark() {
                    return remark;
                }

                public String getTaxRate() {
                    return taxRate;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setMatterSpec(String matterSpec) {
                    this.matterSpec = matterSpec;
                }

                public void setMatterUnit(String matterUnit) {
                    this.matterUnit = matterUnit;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setTaxRate(String taxRate) {
                    this.taxRate = taxRate;
                }
            }
        }
    }
}
