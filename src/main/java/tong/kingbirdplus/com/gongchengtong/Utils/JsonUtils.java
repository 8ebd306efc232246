package tong.kingbirdplus.com.gongchengtong.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 此类用于解析JSONObject对象中的JsonArray元素为java类
 */
public class JsonUtils<T> {

    /**
     * A reply's "message": null when it is JSON null or absent. A body that is not a JSON object
     * throws JSONException.
     */
    public static String message(String json) throws JSONException {
        JSONObject reply = new JSONObject(json);
        return reply.isNull("message") ? null : (String) reply.get("message");
    }

    /**
     * Returns an empty list when name is absent or not an array; each element is parsed separately
     * into clazz.
     */
    public ArrayList<T> getJsonArray(JsonObject json, String name, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (json.get(name) instanceof JsonArray) {
            JsonArray array = json.getAsJsonArray(name);
            for (int i = 0; i < array.size(); i++) {
                T t = new Gson().fromJson(array.get(i).toString(), clazz);
                list.add(t);
            }
        }
        return list;
    }
}
