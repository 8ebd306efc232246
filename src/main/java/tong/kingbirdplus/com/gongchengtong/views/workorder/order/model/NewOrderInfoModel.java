/*
 * Holds the full detail of one order as a response with an int code, a text message and a single
 * Bean payload. Every nested type is a plain holder with paired getters and setters. Bean gathers
 * the order record, its frame contract, project, property, field lists, fees, files and contract
 * choices, plus a few order-level texts, so a reader reaches any value by walking from getData()
 * down through the nested getters. No method validates, copies or derives anything. Each getter
 * returns exactly the value or reference last passed to its setter, and object fields stay null
 * until set.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

/**
 * Every class in this file implements Serializable. None declares a serialVersionUID, so the JVM
 * computes one from each class's shape. Adding, removing or renaming a field in any of these types
 * changes that type's computed id, and copies serialized before the change then fail to read back.
 */
public class NewOrderInfoModel implements Serializable {

    /**
     * Reads 0 until setCode is called. Nothing in this class says which values mean success.
     */
    private int code;
    /**
     * The only route to the payload. It stays null until setData is called, so a chain such as
     * getData().getOrder() throws NullPointerException on an instance that was never filled.
     */
    private Bean data;
    /**
     * Stored as given; it may be null or empty, and nothing here derives it from code.
     */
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
     * Payload of the response. Scalar fields default to null, or 0 for isEdit, and list fields
     * stay null rather than empty until set. A caller must therefore treat a missing list and an
     * empty list as different cases.
     */
    public static class Bean implements Serializable {

        private Order order;
        private FrameContract frameContract;
        /**
         * Each construct is an untyped String-to-Object map rather than a class, so neither keys
         * nor value types are fixed at compile time and every value needs a cast when read. Java
         * serialization of the Bean succeeds only if the runtime map instance and all of its
         * values are serializable.
         */
        private ArrayList<Map<String,Object>> constructs;
        /**
         * Shares the Fields element type with purchaseFields, but the two are separate lists, and
         * changing one never touches the other.
         */
        private ArrayList<Fields> fields;
        private ArrayList<Fields> purchaseFields;
        /**
         * Holds OrderProperty entries, which are a different type from the single property field
         * below even though both carry an int id and a propertyName.
         */
        private ArrayList<OrderProperty>orderProperties;
        /**
         * Holds FileModel entries under the generic name list. In PayApplyInfoModel the same name
         * holds InvoiceBean entries instead, so the name alone does not tell the element type.
         */
        private ArrayList<FileModel> list;
        /**
         * Each entry pairs a String id with a contractName. These ids are text, whereas Project
         * and Property use int ids.
         */
        private ArrayList<ContractList> contractList;
        /**
         * Fee rows are stored as given. Nothing here totals them or checks their type values.
         */
        private ArrayList<Fees> fees;

        private Project project;
        /**
         * Plain text with no link to any nested object; it is not derived from project or
         * property.
         */
        private String centerUnitName;
        private Property property;
        /**
         * These three percentages and orderName repeat names that also exist on Order, but they
         * are separate fields. Setting Bean.payPercent to "30" leaves Order.payPercent unchanged,
         * so code that edits one copy must decide for itself whether to update the other.
         */
        private String incomePercent;
        private String invoicePercent;
        private String payPercent;
        private String orderName;

        /**
         * An int that reads 0 until set. Nothing in this class restricts it to particular values
         * or uses it to block the setters.
         */
        private int isEdit;

        public String getCenterUnitName() {
            return centerUnitName;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the
         * returned reference changes what this Bean holds.
         */
        public ArrayList<Map<String, Object>> getConstructs() {
            return constructs;
        }

        public ArrayList<ContractList> getContractList() {
            return contractList;
        }

        public ArrayList<Fees> getFees() {
            return fees;
        }

        public ArrayList<Fields> getFields() {
            return fields;
        }

        public FrameContract getFrameContract() {
            return frameContract;
        }

        public String getIncomePercent() {
            return incomePercent;
        }

        public String getInvoicePercent() {
            return invoicePercent;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public ArrayList<FileModel> getList() {
            return list;
        }

        public Order getOrder() {
            return order;
        }

        public String getOrderName() {
            return orderName;
        }

        public ArrayList<OrderProperty> getOrderProperties() {
            return orderProperties;
        }

        public String getPayPercent() {
            return payPercent;
        }

        public Project getProject() {
            return project;
        }

        public Property getProperty() {
            return property;
        }

        public ArrayList<Fields> getPurchaseFields() {
            return purchaseFields;
        }

        public void setCenterUnitName(String centerUnitName) {
            this.centerUnitName = centerUnitName;
        }

        /**
         * Keeps the caller's list reference. Later changes to that list by the caller show through
         * getConstructs.
         */
        public void setConstructs(ArrayList<Map<String, Object>> constructs) {
            this.constructs = constructs;
        }

        public void setContractList(ArrayList<ContractList> contractList) {
            this.contractList = contractList;
        }

        public void setFees(ArrayList<Fees> fees) {
            this.fees = fees;
        }

        /**
         * Stores the reference without copying, so passing the same list to setFields and
         * setPurchaseFields would make both getters return one shared list.
         */
        public void setFields(ArrayList<Fields> fields) {
            this.fields = fields;
        }

        public void setFrameContract(FrameContract frameContract) {
            this.frameContract = frameContract;
        }

        public void setIncomePercent(String incomePercent) {
            this.incomePercent = incomePercent;
        }

        public void setInvoicePercent(String invoicePercent) {
            this.invoicePercent = invoicePercent;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        public void setList(ArrayList<FileModel> list) {
            this.list = list;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setOrderProperties(ArrayList<OrderProperty> orderProperties) {
            this.orderProperties = orderProperties;
        }

        public void setPayPercent(String payPercent) {
            this.payPercent = payPercent;
        }

        public void setProject(Project project) {
            this.project = project;
        }

        public void setProperty(Property property) {
            this.property = property;
        }

        public void setPurchaseFields(ArrayList<Fields> purchaseFields) {
            this.purchaseFields = purchaseFields;
        }

        /**
         * A minimal id-and-name pair. Both values are Strings and may be null.
         */
        public static class ContractList implements Serializable{

            private String id;
            private String contractName;

            public String getContractName() {
                return contractName;
            }

            public String getId() {
                return id;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Holds one property as an int id plus a name. The id reads 0 when unset, which cannot be
         * told apart from a real id of 0.
         */
        public static class Property implements Serializable{

            private int id;
            private String propertyName;

            public int getId() {
                return id;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }
        }

        /**
         * Project identity. The id is an int, while Order keeps projectId as a String, so matching
         * an Order to its Project needs an explicit conversion, for example Integer.parseInt,
         * which throws on null or non-numeric text.
         */
        public static class Project implements Serializable{

            private int id;
            private String projectCode;
            private String projectName;

            public int getId() {
                return id;
            }

            public String getProjectCode() {
                return projectCode;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProjectCode(String projectCode) {
                this.projectCode = projectCode;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }

        /**
         * The order record. Only id is an int; amounts, percentages, dates and the ids of related
         * records are all Strings, and nothing here checks their format or relations.
         */
        public static class Order implements Serializable{

            private int id;
            private String orderNo;
            /**
             * Separate from the same-named fields on Bean; see the note there.
             */
            private String incomePercent;
            private String invoicePercent;
            private String payPercent;
            private String taskCost;
            private String orderName;
            /**
             * amount, profit, taskCost, serveAmount, guiAmount and sateAmount are independent text
             * values. No method computes profit from amount and taskCost, so each must be set on
             * its own.
             */
            private String amount;
            private String profit;
            /**
             * testStart and testEnd, like startDate and finishDate below, are plain strings.
             * Nothing checks that an end comes after its start, and sorting them as Strings orders
             * by characters, not by date.
             */
            private String testStart;
            private String testEnd;
            /**
             * projectId, propertyId, companyId and contractId are text references. They are not
             * linked to the Project, Property or ContractList objects held on Bean.
             */
            private String projectId;
            private String propertyId;
            private String serveAmount;
            private String guiAmount;
            private String startDate;
            private String finishDate;
            /**
             * creater is a String here, while FieldType.creater is an int, so the same name holds
             * different types across these classes.
             */
            private String creater;
            private String createTime;
            private String companyId;
            private String remark;
            private String contractId;
            private String purchaseOrderNo;
            private String goodsUnit;
            private String sateAmount;

            public String getAmount() {
                return amount;
            }

            public String getCompanyId() {
                return companyId;
            }

            public String getContractId() {
                return contractId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public String getGuiAmount() {
                return guiAmount;
            }

            public int getId() {
                return id;
            }

            public String getIncomePercent() {
                return incomePercent;
            }

            public String getInvoicePercent() {
                return invoicePercent;
            }

            public String getOrderName() {
                return orderName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPayPercent() {
                return payPercent;
            }

            public String getProfit() {
                return profit;
            }

            public String getProjectId() {
                return projectId;
            }

            public String getPropertyId() {
                return propertyId;
            }

            public String getPurchaseOrderNo() {
                return purchaseOrderNo;
            }

            public String getRemark() {
                return remark;
            }

            public String getSateAmount() {
                return sateAmount;
            }

            public String getServeAmount() {
                return serveAmount;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getTaskCost() {
                return taskCost;
            }

            public String getTestEnd() {
                return testEnd;
            }

            public String getTestStart() {
                return testStart;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public void setGoodsUnit(String goodsUnit) {
                this.goodsUnit = goodsUnit;
            }

            public void setGuiAmount(String guiAmount) {
                this.guiAmount = guiAmount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIncomePercent(String incomePercent) {
                this.incomePercent = incomePercent;
            }

            public void setInvoicePercent(String invoicePercent) {
                this.invoicePercent = invoicePercent;
            }

            public void setOrderName(String orderName) {
                this.orderName = orderName;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPayPercent(String payPercent) {
                this.payPercent = payPercent;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public void setPropertyId(String propertyId) {
                this.propertyId = propertyId;
            }

            public void setPurchaseOrderNo(String purchaseOrderNo) {
                this.purchaseOrderNo = purchaseOrderNo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSateAmount(String sateAmount) {
                this.sateAmount = sateAmount;
            }

            public void setServeAmount(String serveAmount) {
                this.serveAmount = serveAmount;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setTaskCost(String taskCost) {
                this.taskCost = taskCost;
            }

            public void setTestEnd(String testEnd) {
                this.testEnd = testEnd;
            }

            public void setTestStart(String testStart) {
                this.testStart = testStart;
            }
        }

        /**
         * Frame-contract data held entirely as Strings, including id, the two dates and discount.
         * A discount such as "0.9" stays text until a caller parses it.
         */
        public static class FrameContract implements Serializable{

            private String id;
            private String contractNo;
            private String contractName;
            private String startDate;
            private String endDate;
            private String discount;
            private String remark;

            public String getContractName() {
                return contractName;
            }

            public String getContractNo() {
                return contractNo;
            }

            public String getDiscount() {
                return discount;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }

        /**
         * Describes one entry of fields or purchaseFields. isView and isNeed are ints that read 0
         * when unset, and fieldType stays null until set.
         */
        public static class Fields implements Serializable{

            private String propertyName;
            private String dataName;
            private int isView;
            private int isNeed;
            /**
             * Kept as a String, so a caller sorting Fields by propertySort with String comparison
             * puts "10" before "9", because comparison goes character by character.
             */
            private String propertySort;
            /**
             * Nested type descriptor. Getters return it directly, so callers must null-check it
             * before reading typeName or content.
             */
            private FieldType fieldType;

            public String getDataName() {
                return dataName;
            }

            public FieldType getFieldType() {
                return fieldType;
            }

            public int getIsNeed() {
                return isNeed;
            }

            public int getIsView() {
                return isView;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public String getPropertySort() {
                return propertySort;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setFieldType(FieldType fieldType) {
                this.fieldType = fieldType;
            }

            public void setIsNeed(int isNeed) {
                this.isNeed = isNeed;
            }

            public void setIsView(int isView) {
                this.isView = isView;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public void setPropertySort(String propertySort) {
                this.propertySort = propertySort;
            }

            /**
             * Type details for a field. typeName and content are text, property and creater are
             * ints, and three members are untyped Objects.
             */
            public static class FieldType implements Serializable{

                private String typeName;
                /**
                 * property and creater read 0 when unset, which is indistinguishable from a real 0
                 * value.
                 */
                private int property;
                private int creater;
                private String createTime;
                private String content;
                /**
                 * small, length and intact are typed Object, so they hold whatever value their
                 * setters receive, such as a number, a string or null. Readers must check the
                 * runtime type before casting, and serializing the enclosing Fields succeeds only
                 * if these values are serializable.
                 */
                private Object small;
                private Object length;
                private Object intact;

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getCreater() {
                    return creater;
                }

                public Object getIntact() {
                    return intact;
                }

                public Object getLength() {
                    return length;
                }

                public int getProperty() {
                    return property;
                }

                public Object getSmall() {
                    return small;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setCreater(int creater) {
                    this.creater = creater;
                }

                public void setIntact(Object intact) {
                    this.intact = intact;
                }

                public void setLength(Object length) {
                    this.length = length;
                }

                public void setProperty(int property) {
                    this.property = property;
                }

                public void setSmall(Object small) {
                    this.small = small;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }
            }
        }
        /**
         * Same shape as Property, an int id plus propertyName, but a separate type, so an
         * OrderProperty cannot be used where a Property is expected.
         */
        public static class OrderProperty implements Serializable{

            private String propertyName;
            private int id;

            public int getId() {
                return id;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }
        }  public static class Fees implements Serializable{

            /**
             * The only int in a fee row; it reads 0 if never set. The other fee values, including
             * misAddr, orderGoods and orderUnit, are text.
             */
            private int type;
            private String afterTax;
            private String misAddr;
            private String orderGoods;
            private String orderUnit;
            /**
             * preTax, taxRate, taxAmount and afterTax are stored separately, and no method
             * computes one from the others. After setPreTax("100") and setTaxRate("0.06"),
             * taxAmount and afterTax keep whatever was last set, or null.
             */
            private String preTax;
            private String taxAmount;
            private String taxRate;

            public String getAfterTax() {
                return afterTax;
            }

            public String getMisAddr() {
                return misAddr;
            }

            public String getOrderGoods() {
                return orderGoods;
            }

            public String getOrderUnit() {
                return orderUnit;
            }

            public String getPreTax() {
                return preTax;
            }

            public String getTaxAmount() {
                return taxAmount;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public int getType() {
                return type;
            }

            public void setAfterTax(String afterTax) {
                this.afterTax = afterTax;
            }

            public void setMisAddr(String misAddr) {
                this.misAddr = misAddr;
            }

            public void setOrderGoods(String orderGoods) {
                this.orderGoods = orderGoods;
            }

            public void setOrderUnit(String orderUnit) {
                this.orderUnit = orderUnit;
            }

            public void setPreTax(String preTax) {
                this.preTax = preTax;
            }

            public void setTaxAmount(String taxAmount) {
                this.taxAmount = taxAmount;
            }

            public void setTaxRate(String taxRate) {
                this.taxRate = taxRate;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
