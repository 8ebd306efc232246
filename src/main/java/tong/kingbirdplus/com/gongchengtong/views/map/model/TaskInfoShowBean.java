/*
 * Mutable label/value pair that MapTaskInfoAdapter shows as one row. Either text may be changed
 * after construction.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.model;

/**
 * 工单信息的一行：标签和值
 */
public class TaskInfoShowBean {
    private String label;
    private String value;

    public TaskInfoShowBean(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
