/*
 * Carries an int code, a message and a Data object. Data holds a token, a true name, an account,
 * an int user id, an expiry kept as text and a list of MenusBean items. Data also declares a
 * nested Bean with menu-style fields, but the menus list is typed with MenusBean, not with that
 * Bean. No class here implements Serializable.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.sql.MenusBean;

public class LoginModel {

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Data {

        private String token;
        private String trueName;
        private String account;
        /**
         * Primitive int, so it reads 0 when unset.
         */
        private int userId;
        /**
         * Kept as a String with no parsing, so any date comparison needs the caller to parse
         * whatever format was stored.
         */
        private String expirationDate;
        private ArrayList<MenusBean> menus;

        public String getAccount() {
            return account;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        /**
         * Returns the stored list itself, or null if setMenus was never called.
         */
        public ArrayList<MenusBean> getMenus() {
            return menus;
        }

        public String getToken() {
            return token;
        }

        public String getTrueName() {
            return trueName;
        }

        public int getUserId() {
            return userId;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public void setMenus(ArrayList<MenusBean> menus) {
            this.menus = menus;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Static and nested inside Data. Its fields describe a menu entry with a parent id and
         * several identifier strings.
         */
        public static class Bean {

            /**
             * father and id are primitive ints, so an entry with no parent set reads father as 0.
             */
            private int father;
            private String menuName;
            private int id;
            private String menuType;
            private String andrIden;
            private String menuIden;
            private String menuTerminal;

            public String getAndrIden() {
                return andrIden;
            }

            public int getFather() {
                return father;
            }

            public int getId() {
                return id;
            }

            public String getMenuIden() {
                return menuIden;
            }

            public String getMenuName() {
                return menuName;
            }

            public String getMenuTerminal() {
                return menuTerminal;
            }

            public String getMenuType() {
                return menuType;
            }

            public void setAndrIden(String andrIden) {
                this.andrIden = andrIden;
            }

            public void setFather(int father) {
                this.father = father;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMenuIden(String menuIden) {
                this.menuIden = menuIden;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public void setMenuTerminal(String menuTerminal) {
                this.menuTerminal = menuTerminal;
            }

            public void setMenuType(String menuType) {
                this.menuType = menuType;
            }
        }
    }
}
