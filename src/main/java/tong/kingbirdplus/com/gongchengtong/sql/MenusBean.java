/*
 * Represents one stored menu row. Extending LitePalSupport lets instances be saved, queried and
 * deleted through LitePal, and Serializable lets a whole object be passed around. LitePal maps the
 * private fields to columns by name, so renaming a field changes the column that queries such as
 * MenusSqlHelper.hasMenu filter on.
 */
package tong.kingbirdplus.com.gongchengtong.sql;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MenusBean extends LitePalSupport implements Serializable {

    /**
     * Primary key that LitePal fills in when the row is saved.
     */
    private long id;

    private String createTime;
    private int creater;
    /**
     * The andrIden column is declared not null, so a bean saved with a null andrIden is rejected
     * by the database. This is also the column hasMenu looks up.
     */
    @Column(nullable = false)
    private String andrIden;
    private String iosIden;
    private String menuType;
    private int menuTerminal;
    /**
     * fatherId is stored as text, unlike the int creater and menuTerminal fields.
     */
    private String fatherId;
    private String menuIden;
    private String menuName;
    private int position;
    private String functionalDescription;




    public String getAndrIden() {
        return andrIden;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreater() {
        return creater;
    }

    public String getFatherId() {
        return fatherId;
    }

    public String getFunctionalDescription() {
        return functionalDescription;
    }

    public long getId() {
        return id;
    }

    public String getIosIden() {
        return iosIden;
    }

    public String getMenuIden() {
        return menuIden;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuTerminal() {
        return menuTerminal;
    }

    public String getMenuType() {
        return menuType;
    }

    public int getPosition() {
        return position;
    }


    public void setAndrIden(String andrIden) {
        this.andrIden = andrIden;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public void setFunctionalDescription(String functionalDescription) {
        this.functionalDescription = functionalDescription;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIosIden(String iosIden) {
        this.iosIden = iosIden;
    }

    public void setMenuIden(String menuIden) {
        this.menuIden = menuIden;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuTerminal(int menuTerminal) {
        this.menuTerminal = menuTerminal;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setPosition(int position) {
        this.position = position;
    }


}
