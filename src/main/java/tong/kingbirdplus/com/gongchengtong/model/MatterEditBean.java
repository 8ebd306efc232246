/*
 * Holds one matter record as a mutable bean: fifteen string fields and one int id, each read and
 * written only through its own getter and setter, with no checks or conversions. Quantities, price
 * and time are all kept as strings, so any arithmetic or comparison on them needs parsing by the
 * caller. It implements Serializable, and every field is a String or an int, so an instance can be
 * written and read back with Java serialization.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;

public class MatterEditBean implements Serializable{
    private String backNum;
    private String createTime;
    private String creater;
    private String matterCode;
    /**
     * Being a primitive int, matterId reads 0 until set, so an unset id cannot be told apart from
     * an id of 0.
     */
    private int matterId;
    private String matterName;
    private String matterNum;
    private String matterPrice;
    private String matterSource;
    private String matterSpec;
    private String matterSupplier;
    private String matterType;
    private String matterUnit;
    /**
     * maxNum, useNum, backNum and matterNum accept any text; a non-numeric value is stored here
     * without complaint and only fails where someone parses it.
     */
    private String maxNum;
    private String useNum;

    /**
     * Unlike the other strings, which start as null, taskMatterNum starts as "0", so
     * getTaskMatterNum returns "0" on a fresh bean; setTaskMatterNum can still replace it with
     * null.
     */
    private String taskMatterNum = "0";

    public String getBackNum() {
        return backNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public String getMatterCode() {
        return matterCode;
    }

    public int getMatterId() {
        return matterId;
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

    public String getMatterSpec() {
        return matterSpec;
    }

    public String getMatterSupplier() {
        return matterSupplier;
    }

    public String getMatterType() {
        return matterType;
    }

    public String getMatterUnit() {
        return matterUnit;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getTaskMatterNum() {
        return taskMatterNum;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setBackNum(String backNum) {
        this.backNum = backNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setMatterCode(String matterCode) {
        this.matterCode = matterCode;
    }

    public void setMatterId(int matterId) {
        this.matterId = matterId;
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

    public void setMatterSpec(String matterSpec) {
        this.matterSpec = matterSpec;
    }

    public void setMatterSupplier(String matterSupplier) {
        this.matterSupplier = matterSupplier;
    }

    public void setMatterType(String matterType) {
        this.matterType = matterType;
    }

    public void setMatterUnit(String matterUnit) {
        this.matterUnit = matterUnit;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setTaskMatterNum(String taskMatterNum) {
        this.taskMatterNum = taskMatterNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }
}
