/*
 * Keeps the logged-in user's profile and token in the private preferences file named user_info,
 * plus an in-memory login flag. Getters and savers all go through getUserSharedPreference, which
 * caches the preferences behind a soft reference and recreates them after collection. saveUserInfo
 * writes the login response fields, each single-field saver overwrites one key, and ClearInfo or
 * clearContent wipe the whole file; getters return 0 or an empty string for keys never written.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.model.LoginModel;

public class UserCacheConfig {
    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    private static final String ISAUDIT_TASK = "isaudit_task";
    private static final String HEAD_IMG = "head_img";
    private static final String NICK_NAME = "nickname";
    private static final String SEX = "sex";
    private static final String AGE = "age";
    private static final String COMPANYNAME = "company_name";
    private static final String PHONE = "phone";
    /**
     * Held only in memory, so it starts false in each new process whatever the preferences file
     * holds; only setIsLogin and clearContent change it.
     */
    private static volatile boolean USER_IS_LOGIN;
    private static final String TABLE_NAME = "user_info";
    private  static final String TAG = "UserCacheConfig";
    /**
     * Soft so the garbage collector may drop the cached instance under memory pressure; the next
     * getUserSharedPreference call rebuilds it.
     */
    private static SoftReference<SharedPreferences> userSharedPreference;

    /**
     * Synchronized so the null check and the reassignment happen as one step across threads.
     */
    public static synchronized SharedPreferences getUserSharedPreference() {
        if (userSharedPreference == null || userSharedPreference.get() == null) {
            userSharedPreference = new SoftReference<SharedPreferences>(generateUserSharedPreference());
        }
        return userSharedPreference.get();
    }

    private static SharedPreferences generateUserSharedPreference() {
        return MyApplication.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Opens the same user_info file through the given activity instead of the cached instance;
     * unlike clearContent it leaves the in-memory login flag unchanged.
     */
    public static void ClearInfo(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
        // 没有已登录用户时无需清除
        if (sharedPreferences.getInt(USER_ID, 0) == 0) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();
    }

    public static boolean isLogin() {
        return USER_IS_LOGIN;
    }
    public static void setIsLogin(boolean isLogin) {
        USER_IS_LOGIN = isLogin;
    }

    public static int getUserId() {
        return getUserSharedPreference().getInt(USER_ID, 0);
    }

    public static int isAuditTask(){
        // Returns 2 when saveIsAuditTask has never stored a value.
        return getUserSharedPreference().getInt(ISAUDIT_TASK,2);
    }

    public static String  getPhone(){
        return getUserSharedPreference().getString(PHONE,"");
    }

    public static String getToken() {
        return getUserSharedPreference().getString(TOKEN,"");
    }

    public static String getHeadImg(){   return getUserSharedPreference().getString(HEAD_IMG,"");}

    public static String getNickName(){  return getUserSharedPreference().getString(NICK_NAME,"");}

    public static int getSex(){ return getUserSharedPreference().getInt(SEX, 0); }

    public static int getAge() { return getUserSharedPreference().getInt(AGE, 0); }

    public static String getCompanyName() {  return getUserSharedPreference().getString(COMPANYNAME, "");  }

    public static Bitmap getUserHeadImg() {
        return null;
    }


    /**
     * Empties every key with a synchronous commit, then marks the user logged out.
     */
    public static void clearContent() {
        SharedPreferences.Editor edit = getUserSharedPreference().edit();
        edit.clear();
        edit.commit();
        USER_IS_LOGIN = false;
    }

    /**
     * Expects loginModel and its data to be non-null; the true name goes under the nickname key
     * and the account under the phone key, so getNickName and getPhone read them back.
     */
    public static void saveUserInfo(LoginModel loginModel) {
        SharedPreferences.Editor edit = getUserSharedPreference().edit();
        edit.putInt(USER_ID,loginModel.getData().getUserId());
        edit.putString(TOKEN,loginModel.getData().getToken());
        edit.putString(NICK_NAME, loginModel.getData().getTrueName());
        edit.putString(PHONE,loginModel.getData().getAccount());
        edit.commit();
        edit.apply();
    }

    public static void saveHeadImg(String headImg){getUserSharedPreference().edit().putString(HEAD_IMG, headImg).commit();}

    public static void saveNickName(String nickName){   getUserSharedPreference().edit().putString(NICK_NAME, nickName).commit();     }

    public static void saveSex(int sex) {   getUserSharedPreference().edit().putInt(SEX, sex).commit();  }

    public static void saveAge(int age) {  getUserSharedPreference().edit().putInt(AGE, age).commit();  }

    public static void saveCompanyName(String companyName) {  getUserSharedPreference().edit().putString(COMPANYNAME, companyName).commit();  }

    public static void saveToken(String token){  getUserSharedPreference().edit().putString(TOKEN,token).commit();}
    public static void savePhone(String phone){  getUserSharedPreference().edit().putString(PHONE,phone).commit();}

    public static void saveIsAuditTask(int isAuditTask){
        getUserSharedPreference().edit().putInt(ISAUDIT_TASK,isAuditTask).commit();
    }
}
