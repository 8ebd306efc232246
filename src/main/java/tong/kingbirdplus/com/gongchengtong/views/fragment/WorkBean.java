/*
 * Immutable pair of an icon resource id and a title for one workbench entry, both set only in the
 * constructor.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

/**
 * 工作台的一个入口：id 为图标资源，name 为标题
 */
public class WorkBean {
    private int id;
    private String name;

    public WorkBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
