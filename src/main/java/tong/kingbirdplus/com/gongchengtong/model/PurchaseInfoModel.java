/*
 * Holds a response envelope made of an int code, a message and one purchase record. The record
 * (Bean) gathers the attached files and the list of construction materials. It also holds one each
 * of project, supplier, cost item, purchase, task and a contact name. Every class here is a
 * passive holder: values go in only through setters and come out through getters, with no checks,
 * defaults or conversion beyond Java's own field defaults. Bean2 repeats Bean's layout with its
 * own nested classes, and differs only in its Purchase, which keeps the buy date as a
 * GetChangeFinishInfoModel.CreateTime object instead of a String. The outer data field is typed
 * Bean, so a Bean2 cannot be stored there.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * Outer envelope: code is 0 and data and message are null until their setters run. Anyone reading
 * getData must therefore handle null before reaching into the record.
 */
public class PurchaseInfoModel {
    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        // Stores the caller's reference as it is, so later changes made to that Bean are seen
        // through getData.
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }


    /**
     * One purchase record. Every field starts null, and a part that is never set stays null rather
     * than becoming an empty object or an empty list.
     */
    public static class Bean {
        private ArrayList<FileModel> files;//附件
        private ArrayList<Matter> listMatter;//建设材料

        private Project project;//项目
        private Supplier supplier;//供应商
        private CostItem costItem;//费用项目
        private Purchase purchase;//采购
        private Task task;//任务
        private String trueName;//联系人


        public void setCostItem(CostItem costItem) {
            this.costItem = costItem;
        }

        /**
         * Keeps the given list itself, not a copy, and getFiles hands back that same list. Adding
         * or removing entries through either side changes what the record holds.
         */
        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        /**
         * The same rule applies to the material list: the reference is shared, and an unset list
         * is null, not empty.
         */
        public void setListMatter(ArrayList<Matter> listMatter) {
            this.listMatter = listMatter;
        }

        public void setProject(Project project) {
            this.project = project;
        }

        public void setPurchase(Purchase purchase) {
            this.purchase = purchase;
        }

        public void setSupplier(Supplier supplier) {
            this.supplier = supplier;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public CostItem getCostItem() {
            return costItem;
        }

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public ArrayList<Matter> getListMatter() {
            return listMatter;
        }

        public Project getProject() {
            return project;
        }

        public Purchase getPurchase() {
            return purchase;
        }

        public Supplier getSupplier() {
            return supplier;
        }

        public Task getTask() {
            return task;
        }

        public String getTrueName() {
            return trueName;
        }


        /**
         * Only the task's name is carried here; no id or other task detail is kept.
         */
        public static class Task {

            private String taskName;


            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskName() {
                return taskName;
            }

        }

        /**
         * Only the project's name is carried, with no id.
         */
        public static class Project {

            private String projectName;


            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }


            public String getProjectName() {
                return projectName;
            }
        }

        /**
         * All four supplier fields, the account and opening bank included, are plain Strings with
         * no format checks.
         */
        public static class Supplier {
            private String account;
            private String address;
            private String name;
            private String openBank;

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAccount() {
                return account;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setOpenBank(String openBank) {
                this.openBank = openBank;
            }

            public String getOpenBank() {
                return openBank;
            }
        }

        /**
         * Carries just the cost item's name.
         */
        public static class CostItem {
            private String costName;

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public String getCostName() {
                return costName;
            }


        }

        /**
         * Keeps amount and buyDate as Strings, so any sum or date comparison needs the caller to
         * parse them first. The getters return the text exactly as it was stored.
         */
        public static class Purchase {
            private String amount;
            /**
             * This is the String form of the buy date; Bean2.Purchase holds the same field as a
             * CreateTime object instead.
             */
            private String buyDate;
            private String creater;
            private String mode;
            private String name;
            private String purpose;

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getAmount() {
                return amount;
            }

            public String getBuyDate() {
                return buyDate;
            }

            public String getCreater() {
                return creater;
            }

            public String getMode() {
                return mode;
            }

            public String getName() {
                return name;
            }

            public String getPurpose() {
                return purpose;
            }

        }

        /**
         * One material line: amount and matterNum sit on the line itself, while the name and unit
         * price come from the nested Bean1 held in the matter field.
         */
        public static class Matter {
            private String amount;
            /**
             * Null until setMatter runs, so reading a material's name or price needs a null check
             * on getMatter first.
             */
            private Bean1 matter;
            private String matterNum;

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setMatter(Bean1 matter) {
                this.matter = matter;
            }

            public void setMatterNum(String matterNum) {
                this.matterNum = matterNum;
            }

            public String getAmount() {
                return amount;
            }

            public Bean1 getMatter() {
                return matter;
            }

            public String getMatterNum() {
                return matterNum;
            }

            /**
             * Name and price of a material, both as text. Nothing here multiplies the price by a
             * quantity or relates it to the line's amount.
             */
            public static class Bean1 {
                private String matterName;
                private String matterPrice;

                public void setMatterName(String matterName) {
                    this.matterName = matterName;
                }

                public void setMatterPrice(String matterPrice) {
                    this.matterPrice = matterPrice;
                }

                public String getMatterName() {
                    return matterName;
                }

                public String getMatterPrice() {
                    return matterPrice;
                }
            }
        }
    }

    /**
     * Same fields as Bean, but every nested type is Bean2's own. A Bean.Matter cannot go into a
     * Bean2 list, so moving data between the two shapes means copying it field by field.
     */
    public static class Bean2 {
        private ArrayList<FileModel> files;//附件
        private ArrayList<Matter> listMatter;//建设材料
        private Project project;//项目
        private Supplier supplier;//供应商
        private CostItem costItem;//费用项目
        private Purchase purchase;//采购
        private Task task;//任务
        private String trueName;//联系人

        public void setCostItem(CostItem costItem) {
            this.costItem = costItem;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setListMatter(ArrayList<Matter> listMatter) {
            this.listMatter = listMatter;
        }

        public void setProject(Project project) {
            this.project = project;
        }

        public void setPurchase(Purchase purchase) {
            this.purchase = purchase;
        }

        public void setSupplier(Supplier supplier) {
            this.supplier = supplier;
        }

        public void setTask(Task task) {
            this.task = task;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public CostItem getCostItem() {
            return costItem;
        }

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public ArrayList<Matter> getListMatter() {
            return listMatter;
        }

        public Project getProject() {
            return project;
        }

        public Purchase getPurchase() {
            return purchase;
        }

        public Supplier getSupplier() {
            return supplier;
        }

        public Task getTask() {
            return task;
        }

        public String getTrueName() {
            return trueName;
        }


        /**
         * A separate type from Bean.Task even though it has the same single field.
         */
        public static class Task {

            private String taskName;


            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public String getTaskName() {
                return taskName;
            }

        }

        public static class Project {

            private String projectName;


            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }


            public String getProjectName() {
                return projectName;
            }
        }

        /**
         * Same four String fields as Bean.Supplier, but the two types are not interchangeable.
         */
        public static class Supplier {
            private String account;
            private String address;
            private String name;
            private String openBank;

            public void setAccount(String account) {
                this.account = account;
            }

            public String getAccount() {
                return account;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setOpenBank(String openBank) {
                this.openBank = openBank;
            }

            public String getOpenBank() {
                return openBank;
            }
        }

        public static class CostItem {
            private String costName;

            public void setCostName(String costName) {
                this.costName = costName;
            }

            public String getCostName() {
                return costName;
            }


        }

        /**
         * Matches Bean.Purchase except for the type of buyDate.
         */
        public static class Purchase {
            private String amount;
            /**
             * Unlike Bean.Purchase, the buy date is a CreateTime object. getBuyDate may therefore
             * return null, and any display text has to be built from that object.
             */
            private GetChangeFinishInfoModel.CreateTime buyDate;
            private String creater;
            private String mode;
            private String name;
            private String purpose;

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setBuyDate(GetChangeFinishInfoModel.CreateTime buyDate) {
                this.buyDate = buyDate;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getAmount() {
                return amount;
            }

            public GetChangeFinishInfoModel.CreateTime getBuyDate() {
                return buyDate;
            }

            public String getCreater() {
                return creater;
            }

            public String getMode() {
                return mode;
            }

            public String getName() {
                return name;
            }

            public String getPurpose() {
                return purpose;
            }

        }

        /**
         * Same layout as Bean.Matter but a distinct type, with its own Bean1 for the name and
         * price.
         */
        public static class Matter {
            private String amount;
            private Bean1 matter;
            private String matterNum;

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setMatter(Bean1 matter) {
                this.matter = matter;
            }

            public void setMatterNum(String matterNum) {
                this.matterNum = matterNum;
            }

            public String getAmount() {
                return amount;
            }

            public Bean1 getMatter() {
                return matter;
            }

            public String getMatterNum() {
                return matterNum;
            }

            public static class Bean1 {
                private String matterName;
                private String matterPrice;

                public void setMatterName(String matterName) {
                    this.matterName = matterName;
                }

                public void setMatterPrice(String matterPrice) {
                    this.matterPrice = matterPrice;
                }

                public String getMatterName() {
                    return matterName;
                }

                public String getMatterPrice() {
                    return matterPrice;
                }
            }
        }
    }

}
