/*
 * LitePal table row for a remembered login account. time is the column that listings sort on,
 * newest first, and each field maps to a column through its getter and setter.
 */
package tong.kingbirdplus.com.gongchengtong.sql.login;

import org.litepal.crud.LitePalSupport;

/**
 * 登录过的账号，按 time 倒序列出
 */
public class AccountInfo extends LitePalSupport {
    private long id;
    private String account;
    private String password;
    private long time;

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public long getTime() {
        return time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
