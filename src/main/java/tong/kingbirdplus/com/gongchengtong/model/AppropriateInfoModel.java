/*
 * Response envelope for a payment allocation. code and message report the outcome of the request.
 * data holds the related tasks, the construction contract, the application and its log record, a
 * remark, and attached files. Every nested type is a plain bean whose getters return the stored
 * field, which is null or 0 until set.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程款拨付信息
 */
public class AppropriateInfoModel {
    private int code;
    private String message;
    /**
     * Null until set, so callers check it before reading any of Bean's fields.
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
     * appropriate 为拨付申请，appropriateLog 为拨付记录，两者字段相同
     */
    public static class Bean {
        /**
         * Each Task keeps only its taskName.
         */
        private ArrayList<Task> list;
        /**
         * Contract is Serializable, so the same object can be handed to another screen as an
         * Intent extra.
         */
        private Contract constructContract;
        private Appropriate appropriate;
        /**
         * Uses the same Appropriate type as appropriate, so one set of getters serves both the
         * application and its record.
         */
        private Appropriate appropriateLog;
        /**
         * A separate field from the remark inside Appropriate; each is read through its own
         * getter.
         */
        private String remark;
        /**
         * Declared as List, while list above is declared as ArrayList.
         */
        private List<FileModel> files;

        public ArrayList<Task> getList() {
            return list;
        }

        public Contract getConstructContract() {
            return constructContract;
        }

        public Appropriate getAppropriate() {
            return appropriate;
        }

        public Appropriate getAppropriateLog() {
            return appropriateLog;
        }

        public String getRemark() {
            return remark;
        }

        public List<FileModel> getFiles() {
            return files;
        }

        public void setList(ArrayList<Task> list) {
            this.list = list;
        }

        public void setConstructContract(Contract constructContract) {
            this.constructContract = constructContract;
        }

        public void setAppropriate(Appropriate appropriate) {
            this.appropriate = appropriate;
        }

        public void setAppropriateLog(Appropriate appropriateLog) {
            this.appropriateLog = appropriateLog;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setFiles(List<FileModel> files) {
            this.files = files;
        }

        /**
         * 拨付涉及的工单
         */
        public static class Task {
            private String taskName;

            public String getTaskName() {
                return taskName;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }
        }

        /**
         * 施工合同；订单页的框架合同选择也用它
         */
        public static class Contract implements Serializable {
            /**
             * This contract id is an int, while the Type id in AddCostEchoModel and the Bean2 id
             * in AuditRecord3Model are Strings.
             */
            private int id;
            private String contractNo;
            private String contractName;
            private String secondParty;

            public int getId() {
                return id;
            }

            public String getContractNo() {
                return contractNo;
            }

            public String getContractName() {
                return contractName;
            }

            public String getSecondParty() {
                return secondParty;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            public void setSecondParty(String secondParty) {
                this.secondParty = secondParty;
            }
        }

        /**
         * 金额均为文字；invoiceType 1 普通发票、2 增值税发票
         */
        public static class Appropriate {
            /**
             * ratio and every amount are Strings, so any arithmetic must parse them first, and it
             * must handle null or non-numeric text at that point.
             */
            private String ratio;
            private String nowAmount;
            private String amount;
            /**
             * The invoice type is also a String, so it is compared as text, not as a number.
             */
            private String invoiceType;
            private String invoiceAmount;
            /**
             * beforTax, taxAmount, taxRate and afterTax are stored as given; nothing here checks
             * that they agree with one another.
             */
            private String beforTax;
            private String taxAmount;
            private String taxRate;
            private String afterTax;
            /**
             * Separate from Bean.remark on the enclosing payload.
             */
            private String remark;

            public String getRatio() {
                return ratio;
            }

            public String getNowAmount() {
                return nowAmount;
            }

            public String getAmount() {
                return amount;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public String getInvoiceAmount() {
                return invoiceAmount;
            }

            public String getBeforTax() {
                return beforTax;
            }

            public String getTaxAmount() {
                return taxAmount;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public String getAfterTax() {
                return afterTax;
            }

            public String getRemark() {
                return remark;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public void setNowAmount(String nowAmount) {
                this.nowAmount = nowAmount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public void setInvoiceAmount(String invoiceAmount) {
                this.invoiceAmount = invoiceAmount;
            }

            public void setBeforTax(String beforTax) {
                this.beforTax = beforTax;
            }

            public void setTaxAmount(String taxAmount) {
                this.taxAmount = taxAmount;
            }

            public void setTaxRate(String taxRate) {
                this.taxRate = taxRate;
            }

            public void setAfterTax(String afterTax) {
                this.afterTax = afterTax;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
