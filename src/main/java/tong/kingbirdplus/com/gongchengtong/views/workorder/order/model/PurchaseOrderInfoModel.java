/*
 * Describes a purchase order in full. A Bean inside a code/message wrapper holds the purchase
 * order itself, the parent order and project, and property choices. It also holds percentage
 * strings, contract, fee and construct lists, configurable field definitions, a frame contract and
 * attached files. Unlike PayApplyUpdateEchoModel, PayApplyUpdateInvoicesModel and
 * PurchaseOrderAddEchoModel, this outer class also implements Serializable. The whole tree can go
 * through Java serialization only if every field type is Serializable too, including FileModel and
 * the values inside the construct maps. Each class has only private fields with plain getters and
 * setters, and none validates, copies or derives anything.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class PurchaseOrderInfoModel implements Serializable {

    /**
     * Primitive int, so it reads 0 when never set, the same as an explicit 0.
     */
    private int code;
    private String message;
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
     * Every object and list field of Bean starts null. A Bean whose setters were never called
     * returns null from each of these getters, so callers must check before iterating or reading
     * nested values.
     */
    public static class Bean implements Serializable{

        /**
         * centerUnitName, orderName and the percentage strings sit directly on Bean rather than in
         * the nested objects. Bean.orderName is stored separately from Order.OrderName, and
         * nothing links the two.
         */
        private String centerUnitName;
        private PurchaseOrder purchaseOrder;
        /**
         * purchaseFields and fields both use the Fields type below. They are two independent
         * lists, and an entry in one has no link to the other.
         */
        private ArrayList<Fields> purchaseFields;
        private Order order;
        private Project project;
        private String orderName;
        private Property property;
        /**
         * The three percentages are strings, not numbers. Any comparison or arithmetic needs
         * parsing first, and a null or badly formed value fails there.
         */
        private String incomePercent;
        private String payPercent;
        private String invoicePercent;
        private ArrayList<OrderProperty> orderProperties;
        private ArrayList<ContractList> contractList;
        private ArrayList<Fees> fees;
        /**
         * Each construct is an untyped map from key to value, so readers must know the keys and
         * cast each value. A missing key gives null from Map.get.
         */
        private ArrayList<Map<String ,Object>> constructs;
        /**
         * Primitive int, so an absent value reads as 0, the same as an explicit 0.
         */
        private int isEdit;
        private ArrayList<Fields> fields;
        private FrameContract frameContract;
        /**
         * Files are kept under the generic name list. The getter returns the stored ArrayList
         * itself, so edits made through it change this Bean.
         */
        private ArrayList<FileModel> list;

        public String getCenterUnitName() {
            return centerUnitName;
        }

        public PurchaseOrder getPurchaseOrder() {
            return purchaseOrder;
        }

        public ArrayList<Fields> getPurchaseFields() {
            return purchaseFields;
        }



        public Order getOrder() {
            return order;
        }

        public Project getProject() {
            return project;
        }

        public String getOrderName() {
            return orderName;
        }

        public Property getProperty() {
            return property;
        }

        public String getIncomePercent() {
            return incomePercent;
        }

        public String getPayPercent() {
            return payPercent;
        }

        public String getInvoicePercent() {
            return invoicePercent;
        }

        public ArrayList<OrderProperty> getOrderProperties() {
            return orderProperties;
        }

        public ArrayList<ContractList> getContractList() {
            return contractList;
        }

        public ArrayList<Fees> getFees() {
            return fees;
        }

        public ArrayList<Map<String ,Object>> getConstructs() {
            return constructs;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public ArrayList<Fields> getFields() {
            return fields;
        }

        public FrameContract getFrameContract() {
            return frameContract;
        }

        public ArrayList<FileModel> getList() {
            return list;
        }

        /**
         * Setters here store references as given, so a list or object passed in remains shared
         * with the caller.
         */
        public void setCenterUnitName(String centerUnitName) {
            this.centerUnitName = centerUnitName;
        }

        public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
            this.purchaseOrder = purchaseOrder;
        }

        public void setPurchaseFields(ArrayList<Fields> purchaseFields) {
            this.purchaseFields = purchaseFields;
        }



        public void setOrder(Order order) {
            this.order = order;
        }

        public void setProject(Project project) {
            this.project = project;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        public void setProperty(Property property) {
            this.property = property;
        }

        public void setIncomePercent(String incomePercent) {
            this.incomePercent = incomePercent;
        }

        public void setPayPercent(String payPercent) {
            this.payPercent = payPercent;
        }

        public void setInvoicePercent(String invoicePercent) {
            this.invoicePercent = invoicePercent;
        }

        public void setOrderProperties(ArrayList<OrderProperty> orderProperties) {
            this.orderProperties = orderProperties;
        }

        public void setContractList(ArrayList<ContractList> contractList) {
            this.contractList = contractList;
        }

        public void setFees(ArrayList<Fees> fees) {
            this.fees = fees;
        }

        public void setConstructs(ArrayList<Map<String ,Object>> constructs) {
            this.constructs = constructs;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        public void setFields(ArrayList<Fields> fields) {
            this.fields = fields;
        }

        public void setFrameContract(FrameContract frameContract) {
            this.frameContract = frameContract;
        }

        public void setList(ArrayList<FileModel> list) {
            this.list = list;
        }

        /**
         * PurchaseOrder keeps its ids, dates and amounts all as strings. startDate/finishDate and
         * testStart/testEnd are independent pairs, with no check that the start comes before the
         * end.
         */
        public static class PurchaseOrder implements Serializable{

            private String orderId;
            private String remark;
            /**
             * contractId is a string held without any check that it matches an id in Bean's
             * contractList.
             */
            private String contractId;
            private String orderNo;
            private String startDate;
            private String finishDate;
            private String testStart;
            private String testEnd;
            /**
             * The three amount fields are separate strings, and nothing here sums them or ties
             * them to the Fees list.
             */
            private String guiAmount;
            private String serveAmount;
            private String sateAmount;
            private String goodsUnit;

            public String getOrderId() {
                return orderId;
            }

            public String getRemark() {
                return remark;
            }

            public String getContractId() {
                return contractId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getFinishDate() {
                return finishDate;
            }

            public String getTestStart() {
                return testStart;
            }

            public String getTestEnd() {
                return testEnd;
            }

            public String getGuiAmount() {
                return guiAmount;
            }

            public String getServeAmount() {
                return serveAmount;
            }

            public String getSateAmount() {
                return sateAmount;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setFinishDate(String finishDate) {
                this.finishDate = finishDate;
            }

            public void setTestStart(String testStart) {
                this.testStart = testStart;
            }

            public void setTestEnd(String testEnd) {
                this.testEnd = testEnd;
            }

            public void setGuiAmount(String guiAmount) {
                this.guiAmount = guiAmount;
            }

            public void setServeAmount(String serveAmount) {
                this.serveAmount = serveAmount;
            }

            public void setSateAmount(String sateAmount) {
                this.sateAmount = sateAmount;
            }

            public void setGoodsUnit(String goodsUnit) {
                this.goodsUnit = goodsUnit;
            }
        }

        /**
         * Order, Project, Property and OrderProperty use int ids, while PurchaseOrder and
         * ContractList use string ids. Matching an order across them needs a conversion: for
         * example, PurchaseOrder.orderId "42" must be parsed to 42 before comparing it with
         * Order.id.
         */
        public static class Order implements Serializable{

            private int id;
            private String orderNo;
            /**
             * The field is spelled OrderName with a capital O, while its accessors are
             * getOrderName and setOrderName. Anything that maps by field name rather than through
             * the accessors sees the key OrderName.
             */
            private String OrderName;

            public int getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderName() {
                return OrderName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderName(String orderName) {
                // Assigns without this. because the parameter orderName and the field OrderName
                // differ in case, so the parameter does not shadow the field.
                OrderName = orderName;
            }
        }

        public static class Project implements Serializable{

            private int id;
            private String projectName;
            private String projectCode;

            public int getId() {
                return id;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectCode() {
                return projectCode;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectCode(String projectCode) {
                this.projectCode = projectCode;
            }
        }

        /**
         * Property and OrderProperty declare the same two members but are separate types. A value
         * of one cannot be stored where the other is expected without building a new object.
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

        public static class OrderProperty implements Serializable{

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
         * Entry type of contractList. Its id is a string, unlike the int ids of Order and Project.
         */
        public static class ContractList implements Serializable{

            private String id;
            private String contractName;

            public String getId() {
                return id;
            }

            public String getContractName() {
                return contractName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }
        }

        /**
         * One fee line. preTax, afterTax, taxRate and taxAmount are separate strings, and nothing
         * here checks that they agree with each other, so each value reads back exactly as stored.
         */
        public static class Fees implements Serializable{

            /**
             * Primitive int, so a fee whose type is never set reads 0.
             */
            private int type;
            private String orderGoods;
            private String misAddr;
            private String preTax;
            private String afterTax;
            private String taxRate;
            private String taxAmount;
            private String orderUnit;

            public int getType() {
                return type;
            }

            public String getOrderGoods() {
                return orderGoods;
            }

            public String getMisAddr() {
                return misAddr;
            }

            public String getPreTax() {
                return preTax;
            }

            public String getAfterTax() {
                return afterTax;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public String getTaxAmount() {
                return taxAmount;
            }

            public String getOrderUnit() {
                return orderUnit;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setOrderGoods(String orderGoods) {
                this.orderGoods = orderGoods;
            }

            public void setMisAddr(String misAddr) {
                this.misAddr = misAddr;
            }

            public void setPreTax(String preTax) {
                this.preTax = preTax;
            }

            public void setAfterTax(String afterTax) {
                this.afterTax = afterTax;
            }

            public void setTaxRate(String taxRate) {
                this.taxRate = taxRate;
            }

            public void setTaxAmount(String taxAmount) {
                this.taxAmount = taxAmount;
            }

            public void setOrderUnit(String orderUnit) {
                this.orderUnit = orderUnit;
            }
        }

        /**
         * Describes one configurable field: its sort key, data name, display name, two int flags,
         * and a FieldType holding its type details.
         */
        public static class Fields implements Serializable{

            /**
             * propertySort is a string, so ordering by it as text with String.compareTo puts "10"
             * before "2". Numeric ordering needs parsing first.
             */
            private String propertySort;
            private String dataName;
            private String propertyName;
            /**
             * isView and isNeed are ints rather than booleans, so an unset flag reads 0, and the
             * meaning of other values is not fixed here.
             */
            private int isView;
            private int isNeed;
            private FieldType fieldType;

            public String getPropertySort() {
                return propertySort;
            }

            public String getDataName() {
                return dataName;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public int getIsView() {
                return isView;
            }

            public int getIsNeed() {
                return isNeed;
            }

            public FieldType getFieldType() {
                return fieldType;
            }

            public void setPropertySort(String propertySort) {
                this.propertySort = propertySort;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public void setIsView(int isView) {
                this.isView = isView;
            }

            public void setIsNeed(int isNeed) {
                this.isNeed = isNeed;
            }

            public void setFieldType(FieldType fieldType) {
                this.fieldType = fieldType;
            }

            /**
             * length, intact and small are typed Object, so they accept whatever value is set.
             * Readers must check the runtime type before casting, or a ClassCastException follows.
             */
            public static class FieldType implements Serializable{

                private String typeName;
                /**
                 * creater and property are ints that default to 0 when never set.
                 */
                private int creater;
                private int property;
                private Object length;
                private String content;
                private String createTime;
                private Object intact;
                private Object small;

                public String getTypeName() {
                    return typeName;
                }

                public int getCreater() {
                    return creater;
                }

                public int getProperty() {
                    return property;
                }

                public Object getLength() {
                    return length;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public Object getIntact() {
                    return intact;
                }

                public Object getSmall() {
                    return small;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public void setCreater(int creater) {
                    this.creater = creater;
                }

                public void setProperty(int property) {
                    this.property = property;
                }

                public void setLength(Object length) {
                    this.length = length;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setIntact(Object intact) {
                    this.intact = intact;
                }

                public void setSmall(Object small) {
                    this.small = small;
                }
            }
        }

        /**
         * FrameContract's dates and discount are unparsed strings. startDate and endDate are not
         * checked against each other, and discount is not checked for range.
         */
        public static class FrameContract implements Serializable{

            /**
             * This contractNo and contractName are stored separately from the entries of Bean's
             * contractList, and nothing here links the frame contract to one of them.
             */
            private String contractNo;
            private String startDate;
            private String endDate;
            private String discount;
            private String remark;
            private String contractName;

            public String getContractNo() {
                return contractNo;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getDiscount() {
                return discount;
            }

            public String getRemark() {
                return remark;
            }

            public String getContractName() {
                return contractName;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setContractName(String contractName) {
                this.contractName = contractName;
            }
        }




    }

}
