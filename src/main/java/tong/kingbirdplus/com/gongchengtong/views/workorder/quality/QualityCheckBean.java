/*
 * Holds one check item as a mutable bean: the key, the display name and the chosen result index
 * are all set by the constructor, and each can be replaced later through its setter.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality;

/**
 * 检查项：key 为提交时的字段名，name 为显示的检查内容，checkIndex 为选中的结果（0 未选）
 */
public class QualityCheckBean {
    private String key;
    private String name;
    private int checkIndex;

    /**
     * Takes all three values at once, so a new item can start with a result already chosen or with
     * 0.
     */
    public QualityCheckBean(String key, String name, int checkIndex) {
        this.key = key;
        this.name = name;
        this.checkIndex = checkIndex;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }
}
