package tong.kingbirdplus.com.gongchengtong.model.ItemModel;

import com.google.gson.JsonElement;

/**
 * Reply whose data has no fixed shape. Callers parse getData() again with Gson, or show it as text.
 */
public class NormalModel {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * data as JSON text; a string value is returned as the text itself, and a missing data as null.
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
