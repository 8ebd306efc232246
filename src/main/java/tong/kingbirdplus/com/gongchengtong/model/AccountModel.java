/*
 * A plain bean holding a list of saved entries, each an account name with its stored secret.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 本地保存的账号和密码（ConfigUtils 中 "account" 的 JSON）
 */
public class AccountModel {
    /**
     * Stays null until setData is called, so readers check it before iterating.
     */
    private ArrayList<Bean> data;

    public ArrayList<Bean> getData() {
        return data;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public static class Bean {
        private String account;
        private String secret;

        public String getAccount() {
            return account;
        }

        public String getSecret() {
            return secret;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }
}
