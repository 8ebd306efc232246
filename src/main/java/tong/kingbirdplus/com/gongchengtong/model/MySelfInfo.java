/*
 * Keeps the signed-in user's session values in one shared instance and stores most of them in the
 * private "user_info" SharedPreferences file. getCache, writeToCache and clearCache use the
 * Context passed in, while most other accessors fetch the file through MyApplication.getContext()
 * on each call. The getters for userId, token, trueName, city, lat, lng, weather, feng and wendu
 * read the file directly, so they see the last committed value whatever the fields hold. orderId
 * lives only in its field until writeToCache saves it. Every setter except setOrderId commits
 * synchronously before returning.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import android.content.Context;
import android.content.SharedPreferences;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;

public class MySelfInfo {
    private final static String TAG = "MySelfInfo";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the same fields.
     */
    private static MySelfInfo ourInstance = new MySelfInfo();
    private String userId;
    private String token;
    private String orderId;
    private String trueName;

    public static MySelfInfo getInstance() {
        return ourInstance;
    }

    /**
     * Overwrites the keys with empty strings instead of removing them, so a later getCache loads
     * "" rather than null. Keys such as true_name, city, lat, lng, weather, wendu and feng are
     * left untouched, and the in-memory fields keep their old values.
     */
    public void clearCache(Context context) {
        SharedPreferences user_info = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("userId", "");
        edit.putString("token", "");
        edit.putString("orderId", "");
        edit.putString("company_name", "");
        edit.putString("head_img", "");
        edit.commit();
    }



    /**
     * Copies the stored userId, token and orderId into the fields, using null for a key that was
     * never written; getOrderId later turns that null into "".
     */
    public void getCache(Context context) {
        SharedPreferences user_info = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userId = user_info.getString("userId", null);
        token = user_info.getString("token", null);
        orderId = user_info.getString("orderId", null);
    }

    public String getCity() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String city = user_info.getString("city", "");
        return city;
    }

    public void setCity(String city) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("city", city);
        edit.commit();
    }

    public String getFeng() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String feng = user_info.getString("feng", "");
        return feng;
    }

    /**
     * Defaults to the string "0" rather than "" when lat was never saved, so parsing it as a
     * number yields 0 instead of failing on an empty string; getLng does the same.
     */
    public String getLat() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String lat = user_info.getString("lat", "0");
        return lat;
    }

    public String getLng() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String lng = user_info.getString("lng", "0");
        return lng;
    }

    /**
     * A null field is replaced by "" and kept, so after the first call the field stays non-null
     * unless setOrderId sets null again.
     */
    public String getOrderId() {
        if (orderId == null) {
            orderId = "";
        }
        return orderId;
    }

    /**
     * Reads the file rather than the token field; setToken writes both, but clearCache blanks only
     * the file, so after it this returns "" while the field still holds the old token.
     */
    public String getToken() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String token = user_info.getString("token", "");
        return token;
    }

    public String getTrueName() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String true_name = user_info.getString("true_name", "");
        return true_name;
    }


    public String getUserId() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userId = user_info.getString("userId", "");
        return userId;
    }

    public String getWeather() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String weather = user_info.getString("weather", "");
        return weather;
    }

    public String getWendu() {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String wendu = user_info.getString("wendu", "");
        return wendu;
    }

    public void setFeng(String feng) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("feng", feng);
        edit.commit();
    }

    public void setLat(String lat) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("lat", lat);
        edit.commit();
    }

    public void setLng(String lng) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("lng", lng);
        edit.commit();
    }

    /**
     * Changes only the in-memory value; nothing is stored until writeToCache runs.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setToken(String token) {
        this.token = token;
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("token", token);
        edit.commit();
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("true_name", trueName);
        edit.commit();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("userId", userId);
        edit.commit();
    }

    public void setWeather(String weather) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("weather", weather);
        edit.commit();
    }

    public void setWendu(String wendu) {
        SharedPreferences user_info = MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = user_info.edit();
        edit.putString("wendu", wendu);
        edit.commit();
    }

    /**
     * Saves only orderId. A null context skips the save silently, and a null orderId given to
     * putString removes the key, per the SharedPreferences contract.
     */
    public void writeToCache(Context context) {
        if (context != null) {
            SharedPreferences mySelfInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mySelfInfo.edit();
            edit.putString("orderId", orderId);
            edit.commit();
        }

    }


}
