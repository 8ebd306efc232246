/*
 * Holds a project-detail result as plain mutable objects: a numeric code and a message wrap a Bean
 * payload that groups one project record (Bean1) with lists of companies, files and ranges. Bean2
 * and Bean3 repeat that shape, but their plan dates, contract dates and type creation time are
 * GetChangeFinishInfoModel.CreateTime objects rather than strings. Values are not checked or
 * converted, except that a few getters turn a null string into an empty one and one setCreateTime
 * overload stores a CreateTime's time string. There is no static or shared state, and setters keep
 * the references they are given, so lists and arrays passed in or read out are the caller's own
 * instances.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 项目详情
 */
public class ProjectInfoModel {

    /**
     * Status number stored as given; nothing in this class checks or interprets it, and it reads 0
     * until setCode is called.
     */
    private int code;
    /**
     * Payload that stays null until setData runs, so a caller must check getData() for null before
     * reading the project or its lists.
     */
    private Bean data;
    /**
     * Text that goes with the code, returned exactly as stored, null included.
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
     * Groups one project with its related lists. Every field starts null and no code here creates
     * an empty list, so a list that was never set reads back as null rather than as an empty
     * ArrayList.
     */
    public static class Bean {

        private Bean1 project;
        /**
         * The three lists are kept by reference: a setter does not copy, so later changes to the
         * ArrayList a caller passed in show up through these getters.
         */
        private ArrayList<ProjectCompany> projectCompanyList;
        private ArrayList<FileModel> projectFileList;
        private ArrayList<ProjectRange> projectRangeList;

        public Bean1 getProject() {
            return project;
        }

        /**
         * Returns the stored list itself, possibly null; adding to or removing from it changes
         * this Bean's contents directly.
         */
        public ArrayList<ProjectCompany> getProjectCompanyList() {
            return projectCompanyList;
        }

        public ArrayList<FileModel> getProjectFileList() {
            return projectFileList;
        }

        public ArrayList<ProjectRange> getProjectRangeList() {
            return projectRangeList;
        }

        /**
         * Replaces the whole project record reference; the previous Bean1 is not merged or copied.
         */
        public void setProject(Bean1 project) {
            this.project = project;
        }

        public void setProjectCompanyList(ArrayList<ProjectCompany> projectCompanyList) {
            this.projectCompanyList = projectCompanyList;
        }

        public void setProjectFileList(ArrayList<FileModel> projectFileList) {
            this.projectFileList = projectFileList;
        }

        public void setProjectRangeList(ArrayList<ProjectRange> projectRangeList) {
            this.projectRangeList = projectRangeList;
        }

        /**
         * Project record whose date fields are plain strings. Four getters (create company name,
         * operator company, operator person, operator tel) return an empty string in place of
         * null; the remaining getters return stored values unchanged, so they may yield null, and
         * attribute reads 0 when unset.
         */
        public static class Bean1 {

            private String applyRate;
            /**
             * Held as an int, so a value that was never set reads 0 and cannot be told apart from
             * a real 0.
             */
            private int attribute;
            private String beforTax;
            private String constructType;
            private String contractId;
            private String createCompanyName;
            /**
             * Creator details; its own getters turn null names into empty strings, but this
             * reference itself may still be null, so check it before calling them.
             */
            private CreateInfo createrInfo;
            private String finishApply;
            private FrameContract frameContract;
            private String guiAmount;
            private String id;
            private String isParticipate;
            /**
             * Array kept by reference; getNewStr returns the same array, so writing into it
             * changes this record.
             */
            private String[] newStr;
            private String operatorCompanyName;
            private String operatorPerson;
            private String operatorTel;
            /**
             * Plan dates are stored as text with no parsing, so no format check and no
             * start-before-end check happens here.
             */
            private String planEndDate;
            private String planStartDate;
            private String projectAmount;
            private String projectCode;
            private String projectCycle;
            private String projectName;
            private String projectRegionInfo;
            private ProjectTypeInfo projectTypeInfo;
            private String remarks;
            private String sateAmount;
            private String serveAmount;
            private String tax;
            private String taxRate;

            public String getApplyRate() {
                return applyRate;
            }

            public int getAttribute() {
                return attribute;
            }

            public String getBeforTax() {
                return beforTax;
            }

            public String getConstructType() {
                return constructType;
            }

            public String getContractId() {
                return contractId;
            }

            /**
             * Null becomes an empty string so the value can be shown or concatenated without a
             * null check; for example an unset name reads as "" while "ABC" reads as "ABC". The
             * field itself still holds null.
             */
            public String getCreateCompanyName() {
                return createCompanyName==null?"": createCompanyName;
            }

            public CreateInfo getCreaterInfo() {
                return createrInfo;
            }

            public String getFinishApply() {
                return finishApply;
            }

            public FrameContract getFrameContract() {
                return frameContract;
            }

            public String getGuiAmount() {
                return guiAmount;
            }

            public String getId() {
                return id;
            }

            public String getIsParticipate() {
                return isParticipate;
            }

            /**
             * Returns the stored array itself, not a copy, and may return null.
             */
            public String[] getNewStr() {
                return newStr;
            }

            /**
             * Same null-to-empty rule as getCreateCompanyName; only reads through this getter are
             * guarded, the field can still be null.
             */
            public String getOperatorCompanyName() {
                return operatorCompanyName==null?"":operatorCompanyName;
            }

            /**
             * Empty string for null, matching the operator company name getter.
             */
            public String getOperatorPerson() {
                return operatorPerson==null?"":operatorPerson;
            }

            /**
             * Empty string for null; the text is returned as stored with no format check.
             */
            public String getOperatorTel() {
                return operatorTel==null?"":operatorTel;
            }

            /**
             * Returns the raw string, possibly null, unlike the operator getters above.
             */
            public String getPlanEndDate() {
                return planEndDate;
            }

            public String getPlanStartDate() {
                return planStartDate;
            }

            public String getProjectAmount() {
                return projectAmount;
            }

            public String getProjectCode() {
                return projectCode;
            }

            public String getProjectCycle() {
                return projectCycle;
            }

            public String getProjectName() {
                return projectName;
            }

            public String getProjectRegionInfo() {
                return projectRegionInfo;
            }

            public ProjectTypeInfo getProjectTypeInfo() {
                return projectTypeInfo;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getSateAmount() {
                return sateAmount;
            }

            public String getServeAmount() {
                return serveAmount;
            }

            public String getTax() {
                return tax;
            }

            public String getTaxRate() {
                return taxRate;
            }

            public void setApplyRate(String applyRate) {
                this.applyRate = applyRate;
            }

            public void setAttribute(int attribute) {
                this.attribute = attribute;
            }

            public void setBeforTax(String beforTax) {
                this.beforTax = beforTax;
            }

            public void setConstructType(String constructType) {
                this.constructType = constructType;
            }

            public void setContractId(String contractId) {
                this.contractId = contractId;
            }

            /**
             * Stores null as given; the empty-string substitution happens only when reading
             * through the getter.
             */
            public void setCreateCompanyName(String createCompanyName) {
                this.createCompanyName = createCompanyName;
            }

            public void setCreaterInfo(CreateInfo createrInfo) {
                this.createrInfo = createrInfo;
            }

            public void setFinishApply(String finishApply) {
                this.finishApply = finishApply;
            }

            public void setFrameContract(FrameContract frameContract) {
                this.frameContract = frameContract;
            }

            public void setGuiAmount(String guiAmount) {
                this.guiAmount = guiAmount;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsParticipate(String isParticipate) {
                this.isParticipate = isParticipate;
            }

            /**
             * Keeps the caller's array reference rather than a copy.
             */
            public void setNewStr(String[] newStr) {
                this.newStr = newStr;
            }

            public void setOperatorCompanyName(String operatorCompanyName) {
                this.operatorCompanyName = operatorCompanyName;
            }

            public void setOperatorPerson(String operatorPerson) {
                this.operatorPerson = operatorPerson;
            }

            /**
             * Accepts any text, including null, which getOperatorTel later reads as "".
             */
            public void setOperatorTel(String operatorTel) {
                this.operatorTel = operatorTel;
            }

            public void setPlanEndDate(String planEndDate) {
                this.planEndDate = planEndDate;
            }

            public void setPlanStartDate(String planStartDate) {
                this.planStartDate = planStartDate;
            }

            public void setProjectAmount(String projectAmount) {
                this.projectAmount = projectAmount;
            }

            public void setProjectCode(String projectCode) {
                this.projectCode = projectCode;
            }

            public void setProjectCycle(String projectCycle) {
                this.projectCycle = projectCycle;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public void setProjectRegionInfo(String projectRegionInfo) {
                this.projectRegionInfo = projectRegionInfo;
            }

            public void setProjectTypeInfo(ProjectTypeInfo projectTypeInfo) {
                this.projectTypeInfo = projectTypeInfo;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setSateAmount(String sateAmount) {
                this.sateAmount = sateAmount;
            }

            public void setServeAmount(String serveAmount) {
                this.serveAmount = serveAmount;
            }

            public void setTax(String tax) {
                this.tax = tax;
            }

            public void setTaxRate(String taxRate) {
                this.taxRate = taxRate;
            }

            /**
             * Project type whose creation time is kept as a string; two setCreateTime overloads
             * let that value arrive either as a string or as a CreateTime object.
             */
            public static class ProjectTypeInfo {

                /**
                 * Reads 0 when never set.
                 */
                private int attribute;
                private String createTime;
                private String creater;
                private String id;
                private String typeName;

                public int getAttribute() {
                    return attribute;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getCreater() {
                    return creater;
                }

                public String getId() {
                    return id;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setAttribute(int attribute) {
                    this.attribute = attribute;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                /**
                 * Overload that keeps only the string from time.getTime(), discarding the
                 * CreateTime object. Passing null throws NullPointerException because getTime() is
                 * called on it. Whichever of the two setCreateTime methods runs last decides the
                 * stored value.
                 */
                public void setCreateTime(GetChangeFinishInfoModel.CreateTime time) {
                    this.createTime = time.getTime();
                }

                public void setCreater(String creater) {
                    this.creater = creater;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }
            }

            /**
             * Creator names; both getters return an empty string for null, so an unset trueName
             * reads as "" and a set one reads unchanged.
             */
            public static class CreateInfo{
                private String trueName;
                private String userName;

                public String getTrueName() {
                    return trueName==null?"":trueName;
                }

                public String getUserName() {
                    return userName==null?"":userName;
                }

                /**
                 * Stores null unchanged; only the getter maps it to an empty string.
                 */
                public void setTrueName(String trueName) {
                    this.trueName = trueName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
            /**
             * Framework contract details with dates and discount held as strings; none of these
             * getters replaces null, so each may return null.
             */
            public static class FrameContract {

                private String contractCycle;
                private String contractName;
                private String contractNo;
                /**
                 * Discount kept as text, so no numeric range is enforced.
                 */
                private String discount;
                private String endDate;
                private String startDate;

                public String getContractCycle() {
                    return contractCycle;
                }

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

                public String getStartDate() {
                    return startDate;
                }

                public void setContractCycle(String contractCycle) {
                    this.contractCycle = contractCycle;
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

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }
            }
        }
    }

    /**
     * Same layout as Bean, except that its project is a Bean3, whose date-like fields are
     * CreateTime objects instead of strings.
     */
    public static class Bean2 {

        /**
         * Bean3 rather than Bean1, so code reading this project must use the CreateTime accessors
         * for plan dates.
         */
        private Bean3 project;
        /**
         * Same element types as Bean's lists, stored by reference without copying; each may be
         * null.
         */
        private ArrayList<ProjectCompany> projectCompanyList;
        private ArrayList<FileModel> projectFileList;
        private ArrayList<ProjectRange> projectRangeList;

        public Bean3 getProject() {
            return project;
        }

        public ArrayList<ProjectCompany> getProjectCompanyList() {
            return projectCompanyList;
        }

        public ArrayList<FileModel> getProjectFileList() {
            return projectFileList;
        }

        public ArrayList<ProjectRange> getProjectRangeList() {
            return projectRangeList;
        }

        public void setProject(Bean3 project) {
            this.project = project;
        }

        public void setProjectCompanyList(ArrayList<ProjectCompany> projectCompanyList) {
            this.projectCompanyList = projectCompanyList;
        }

        public void setProjectFileList(ArrayList<FileModel> projectFileList) {
            this.projectFileList = projectFileList;
        }

        public void setProjectRangeList(ArrayList<ProjectRange> projectRangeList) {
            this.projectRangeList = projectRangeList;
        }
    }

    /**
     * Project record that mirrors Bean1, but its plan dates are CreateTime objects and it has no
     * finishApply field. Only getOperatorCompanyName turns null into an empty string. Its nested
     * ProjectTypeInfo, FrameContract and CreateInfo are separate classes from Bean1's, so an
     * instance of one cannot be assigned to the other.
     */
    public static class Bean3 {

        private String applyRate;
        private int attribute;
        private String beforTax;
        private String constructType;
        private String contractId;
        private String createCompanyName;
        /**
         * Refers to Bean3.CreateInfo, whose getters return null as stored, unlike
         * Bean1.CreateInfo.
         */
        private CreateInfo createrInfo;
        private FrameContract frameContract;
        private String guiAmount;
        private String id;
        private String isParticipate;
        private String[] newStr;
        private String operatorCompanyName;
        private String operatorPerson;
        private String operatorTel;
        /**
         * Plan dates as CreateTime objects; either may be null, and both are returned by
         * reference.
         */
        private GetChangeFinishInfoModel.CreateTime planEndDate;
        private GetChangeFinishInfoModel.CreateTime planStartDate;
        private String projectAmount;
        private String projectCode;
        private String projectCycle;
        private String projectName;
        private String projectRegionInfo;
        private ProjectTypeInfo projectTypeInfo;
        private String remarks;
        private String sateAmount;
        private String serveAmount;
        private String tax;
        private String taxRate;

        public String getApplyRate() {
            return applyRate;
        }

        public int getAttribute() {
            return attribute;
        }

        public String getBeforTax() {
            return beforTax;
        }

        public String getConstructType() {
            return constructType;
        }

        public String getContractId() {
            return contractId;
        }

        /**
         * Returns null when unset, whereas Bean1's version of this getter yields an empty string.
         */
        public String getCreateCompanyName() {
            return createCompanyName;
        }

        public CreateInfo getCreaterInfo() {
            return createrInfo;
        }

        public FrameContract getFrameContract() {
            return frameContract;
        }

        public String getGuiAmount() {
            return guiAmount;
        }

        public String getId() {
            return id;
        }

        public String getIsParticipate() {
            return isParticipate;
        }

        public String[] getNewStr() {
            return newStr;
        }

        /**
         * The one getter in Bean3 that maps null to an empty string: an unset operator company
         * reads as "", while getOperatorPerson and getOperatorTel below return null.
         */
        public String getOperatorCompanyName() {
            return operatorCompanyName==null?"":operatorCompanyName;
        }

        /**
         * Returns the stored value as is, null included.
         */
        public String getOperatorPerson() {
            return operatorPerson;
        }

        public String getOperatorTel() {
            return operatorTel;
        }

        /**
         * Returns the stored CreateTime object itself; changes made through it affect this record.
         */
        public GetChangeFinishInfoModel.CreateTime getPlanEndDate() {
            return planEndDate;
        }

        public GetChangeFinishInfoModel.CreateTime getPlanStartDate() {
            return planStartDate;
        }

        public String getProjectAmount() {
            return projectAmount;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectCycle() {
            return projectCycle;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectRegionInfo() {
            return projectRegionInfo;
        }

        public ProjectTypeInfo getProjectTypeInfo() {
            return projectTypeInfo;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSateAmount() {
            return sateAmount;
        }

        public String getServeAmount() {
            return serveAmount;
        }

        public String getTax() {
            return tax;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setApplyRate(String applyRate) {
            this.applyRate = applyRate;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public void setBeforTax(String beforTax) {
            this.beforTax = beforTax;
        }

        public void setConstructType(String constructType) {
            this.constructType = constructType;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setCreateCompanyName(String createCompanyName) {
            this.createCompanyName = createCompanyName;
        }

        public void setCreaterInfo(CreateInfo createrInfo) {
            this.createrInfo = createrInfo;
        }

        public void setFrameContract(FrameContract frameContract) {
            this.frameContract = frameContract;
        }

        public void setGuiAmount(String guiAmount) {
            this.guiAmount = guiAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsParticipate(String isParticipate) {
            this.isParticipate = isParticipate;
        }

        public void setNewStr(String[] newStr) {
            this.newStr = newStr;
        }

        public void setOperatorCompanyName(String operatorCompanyName) {
            this.operatorCompanyName = operatorCompanyName;
        }

        public void setOperatorPerson(String operatorPerson) {
            this.operatorPerson = operatorPerson;
        }

        public void setOperatorTel(String operatorTel) {
            this.operatorTel = operatorTel;
        }

        /**
         * Stores the reference; nothing is converted to a string here, unlike the CreateTime
         * overload in Bean1's ProjectTypeInfo.
         */
        public void setPlanEndDate(GetChangeFinishInfoModel.CreateTime planEndDate) {
            this.planEndDate = planEndDate;
        }

        public void setPlanStartDate(GetChangeFinishInfoModel.CreateTime planStartDate) {
            this.planStartDate = planStartDate;
        }

        public void setProjectAmount(String projectAmount) {
            this.projectAmount = projectAmount;
        }

        public void setProjectCode(String projectCode) {
            this.projectCode = projectCode;
        }

        public void setProjectCycle(String projectCycle) {
            this.projectCycle = projectCycle;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setProjectRegionInfo(String projectRegionInfo) {
            this.projectRegionInfo = projectRegionInfo;
        }

        public void setProjectTypeInfo(ProjectTypeInfo projectTypeInfo) {
            this.projectTypeInfo = projectTypeInfo;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setSateAmount(String sateAmount) {
            this.sateAmount = sateAmount;
        }

        public void setServeAmount(String serveAmount) {
            this.serveAmount = serveAmount;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        /**
         * Type info whose creation time stays a CreateTime object; it has a single setCreateTime,
         * so a string time cannot be set on it.
         */
        public static class ProjectTypeInfo {

            private int attribute;
            /**
             * Kept as an object rather than the string used by Bean1's type info.
             */
            private GetChangeFinishInfoModel.CreateTime createTime;
            private String creater;
            private String id;
            private String typeName;

            public int getAttribute() {
                return attribute;
            }

            public GetChangeFinishInfoModel.CreateTime getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setAttribute(int attribute) {
                this.attribute = attribute;
            }

            /**
             * Stores the reference as given, null included, with no call on it.
             */
            public void setCreateTime(GetChangeFinishInfoModel.CreateTime createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }

        /**
         * Contract details with CreateTime start and end dates; nothing here checks that start
         * precedes end or that either is set.
         */
        public static class FrameContract {

            private String contractCycle;
            private String contractName;
            private String contractNo;
            private String discount;
            /**
             * Both dates may be null and are handed out by reference.
             */
            private GetChangeFinishInfoModel.CreateTime endDate;
            private GetChangeFinishInfoModel.CreateTime startDate;

            public String getContractCycle() {
                return contractCycle;
            }

            public String getContractName() {
                return contractName;
            }

            public String getContractNo() {
                return contractNo;
            }

            public String getDiscount() {
                return discount;
            }

            public GetChangeFinishInfoModel.CreateTime getEndDate() {
                return endDate;
            }

            public GetChangeFinishInfoModel.CreateTime getStartDate() {
                return startDate;
            }

            public void setContractCycle(String contractCycle) {
                this.contractCycle = contractCycle;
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

            public void setEndDate(GetChangeFinishInfoModel.CreateTime endDate) {
                this.endDate = endDate;
            }

            public void setStartDate(GetChangeFinishInfoModel.CreateTime startDate) {
                this.startDate = startDate;
            }
        }

        /**
         * Creator names returned exactly as stored, null included, unlike the Bean1 version.
         */
        public static class CreateInfo{
            private String trueName;
            private String userName;

            public String getTrueName() {
                return trueName;
            }

            public String getUserName() {
                return userName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * One entry in a project's range list. Every field is a string except operation, an int that
     * reads 0 when unset; coordinates, area and scale are kept as text with no parsing or range
     * checks.
     */
    public static class ProjectRange {

        private String demandCode;
        private String demandName;
        private String demandType;
        /**
         * Start and end are free text; nothing here compares them or checks their order.
         */
        private String end;
        private String id;
        private String locale;
        private String major;
        /**
         * An int, so an absent value reads 0.
         */
        private int operation;
        /**
         * Coordinates stored as strings, so any text is accepted and nothing is parsed here.
         */
        private String projectLat;
        private String projectLng;
        private String rangeArea;
        private String scale;
        private String start;

        public String getDemandCode() {
            return demandCode;
        }

        public String getDemandName() {
            return demandName;
        }

        public String getDemandType() {
            return demandType;
        }

        public String getEnd() {
            return end;
        }

        public String getId() {
            return id;
        }

        public String getLocale() {
            return locale;
        }

        public String getMajor() {
            return major;
        }

        public int getOperation() {
            return operation;
        }

        public String getProjectLat() {
            return projectLat;
        }

        public String getProjectLng() {
            return projectLng;
        }

        public String getRangeArea() {
            return rangeArea;
        }

        public String getScale() {
            return scale;
        }

        public String getStart() {
            return start;
        }

        public void setDemandCode(String demandCode) {
            this.demandCode = demandCode;
        }

        public void setDemandName(String demandName) {
            this.demandName = demandName;
        }

        public void setDemandType(String demandType) {
            this.demandType = demandType;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public void setProjectLat(String projectLat) {
            this.projectLat = projectLat;
        }

        public void setProjectLng(String projectLng) {
            this.projectLng = projectLng;
        }

        public void setRangeArea(String rangeArea) {
            this.rangeArea = rangeArea;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }

    /**
     * One entry in a project's company list; all five fields are strings with no null
     * substitution, so every getter may return null.
     */
    public static class ProjectCompany {

        private String companyName;
        private String companyType;
        private String id;
        private String person;
        private String tel;

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getId() {
            return id;
        }

        public String getPerson() {
            return person;
        }

        public String getTel() {
            return tel;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
