/*
 * Holds a code, a message and one data record of four fields: receiveUser, turnExplain, turnTime
 * and turnUser, each stored as given. Bean keeps turnTime as a String, while Bean2 has the same
 * fields but types turnTime as GetChangeFinishInfoModel.CreateTime; only Bean is reachable through
 * data.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class TurnInfoModel {
    /**
     * Reads 0 until setCode is called.
     */
    private int code;
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * All four fields are Strings and start null; nothing checks that turnUser and receiveUser
     * differ.
     */
    public static class Bean {
        private String receiveUser;
        private String turnExplain;
        private String turnTime;
        private String turnUser;

        public String getReceiveUser() {
            return receiveUser;
        }

        public String getTurnExplain() {
            return turnExplain;
        }

        public String getTurnTime() {
            return turnTime;
        }

        public String getTurnUser() {
            return turnUser;
        }

        public void setReceiveUser(String receiveUser) {
            this.receiveUser = receiveUser;
        }

        public void setTurnExplain(String turnExplain) {
            this.turnExplain = turnExplain;
        }

        public void setTurnTime(String turnTime) {
            this.turnTime = turnTime;
        }

        public void setTurnUser(String turnUser) {
            this.turnUser = turnUser;
        }
    }

    /**
     * Not a subtype of Bean, so a Bean2 cannot be passed to setData; converting between them means
     * copying each field and turning turnTime into or out of a CreateTime.
     */
    public static class Bean2{
        private String receiveUser;
        private String turnExplain;
        private GetChangeFinishInfoModel.CreateTime turnTime;
        private String turnUser;

        public String getReceiveUser() {
            return receiveUser;
        }

        public String getTurnExplain() {
            return turnExplain;
        }

        public GetChangeFinishInfoModel.CreateTime getTurnTime() {
            return turnTime;
        }

        public String getTurnUser() {
            return turnUser;
        }

        public void setReceiveUser(String receiveUser) {
            this.receiveUser = receiveUser;
        }

        public void setTurnExplain(String turnExplain) {
            this.turnExplain = turnExplain;
        }

        public void setTurnTime(GetChangeFinishInfoModel.CreateTime turnTime) {
            this.turnTime = turnTime;
        }

        public void setTurnUser(String turnUser) {
            this.turnUser = turnUser;
        }
    }
}
