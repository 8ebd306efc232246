/*
 * Serializable data holder for one material line, with an int id and every other field kept as a
 * String, quantities included. Quantities therefore arrive as text and may be null or empty, and
 * readers must parse them themselves; MatterManagerAdapter, for one, shows 0 for an empty usage
 * amount. Apart from useNum, which starts as "0", every String field starts as null, and id starts
 * at 0 because it is a primitive int.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean;

import java.io.Serializable;

public class MatterBean implements Serializable {
    private int id;
    /**
     * 物料规格型号
     */
    private String matterSpec;
    /**
     * 最大发料量
     */
    private String maxNum;
    /**
     * 备料量
     */
    private String taskMatterNum;
    /**
     * 已发料量
     */
    private String picking;
    /**
     * 可用数量
     */
    private String canUseNum;
    /**
     * Code and name are the two texts MatterManagerAdapter shows in both of its modes.
     */
    private String matterCode;
    private String matterName;
    /**
     * MatterManagerAdapter shows this as the design quantity when its show or num flag is set.
     */
    private String matterNum;
    private String matterPrice;
    private String matterSource;
    private String matterSupplier;
    private String matterType;
    private String operationNum;
    /**
     * Shown as the remaining amount in MatterManagerAdapter's default mode, unless show or num
     * replaces or hides it.
     */
    private String allowance;
    /**
     * 单位
     */
    private String matterUnit;
    /**
     * 使用量
     */
    private String useNum = "0";
    /**
     * 可退量
     */
    private String backNum;

    public int getId() {
        return id;
    }

    public String getMatterCode() {
        return matterCode;
    }

    public String getMatterName() {
        return matterName;
    }

    public String getMatterNum() {
        return matterNum;
    }

    public String getMatterPrice() {
        return matterPrice;
    }

    public String getMatterSource() {
        return matterSource;
    }

    public String getMatterSupplier() {
        return matterSupplier;
    }

    public String getMatterType() {
        return matterType;
    }

    public String getOperationNum() {
        return operationNum;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatterCode(String matterCode) {
        this.matterCode = matterCode;
    }

    public void setMatterName(String matterName) {
        this.matterName = matterName;
    }

    public void setMatterNum(String matterNum) {
        this.matterNum = matterNum;
    }

    public void setMatterPrice(String matterPrice) {
        this.matterPrice = matterPrice;
    }

    public void setMatterSource(String matterSource) {
        this.matterSource = matterSource;
    }

    public void setMatterSupplier(String matterSupplier) {
        this.matterSupplier = matterSupplier;
    }

    public void setMatterType(String matterType) {
        this.matterType = matterType;
    }

    public void setOperationNum(String operationNum) {
        this.operationNum = operationNum;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public String getMatterUnit() {
        return matterUnit;
    }

    public void setMatterUnit(String matterUnit) {
        this.matterUnit = matterUnit;
    }

    public String getMatterSpec() {
        return matterSpec;
    }

    public void setMatterSpec(String matterSpec) {
        this.matterSpec = matterSpec;
    }

    /**
     * Starts as "0", but setUseNum accepts null or empty strings, so readers should not assume a
     * number; MatterManagerAdapter shows 0 in both of those cases.
     */
    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    /**
     * MatterManagerAdapter shows this in its search mode after the returnable-amount label.
     */
    public String getBackNum() {
        return backNum;
    }

    public void setBackNum(String backNum) {
        this.backNum = backNum;
    }

    public String getTaskMatterNum() {
        return taskMatterNum;
    }

    public void setTaskMatterNum(String taskMatterNum) {
        this.taskMatterNum = taskMatterNum;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getPicking() {
        return picking;
    }

    public void setPicking(String picking) {
        this.picking = picking;
    }

    public String getCanUseNum() {
        return canUseNum;
    }

    public void setCanUseNum(String canUseNum) {
        this.canUseNum = canUseNum;
    }
}
