/*
 * Plain row for the construction safety tips list, with no reply envelope. click starts false, so
 * no row is open until code sets it; nothing here stops several rows being marked at once.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 施工安全提示一行：标题、内容，click 为当前点开的一行
 */
public class SGSafeModel {
    private String title;
    private String content;
    private boolean click;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isClick() {
        return click;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
