/*
 * Holds one record of an id plus name, unit, number and creation time, and can be written with
 * Java object serialization because its fields are all int or String.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and earlier serialized forms then no longer read back.
 */
public class TaskHideBean implements Serializable {
    private int id;
    private String hideName;
    private String hideUnit;
    private String hideNum;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getHideName() {
        return hideName;
    }

    public String getHideNum() {
        return hideNum;
    }

    public String getHideUnit() {
        return hideUnit;
    }

    public int getId() {
        return id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHideName(String hideName) {
        this.hideName = hideName;
    }

    public void setHideNum(String hideNum) {
        this.hideNum = hideNum;
    }

    public void setHideUnit(String hideUnit) {
        this.hideUnit = hideUnit;
    }

    public void setId(int id) {
        this.id = id;
    }
}
