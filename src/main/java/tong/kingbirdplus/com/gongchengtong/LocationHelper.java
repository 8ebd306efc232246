/*
 * Gets one high-accuracy position fix from the AMap location client and, when it arrives, fetches
 * the weather for the reported city. The location listener writes latitude and longitude into the
 * shared MySelfInfo singleton and then calls getWeather. The HTTP callback in getWeather writes
 * city, temperature, weather type and wind into the same singleton. Once those fields are set, an
 * EventBus string event tells subscribers to read them. Callers get the helper through getInstance
 * and call startLocation, and each call asks for one fresh fix.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.WeatherMoldel;

public class LocationHelper {

    private AMapLocationClient mLocationClient = null;

    /**
     * Created lazily by getInstance, so the context passed on the first call is the one kept and
     * later arguments are ignored.
     */
    private static LocationHelper instance;
    private static final String TAG = "LocationHelper";
    //天气接口地址（系统属性 gct.weatherUrl 可改，默认为下面的地址）
    private static final String weatherUrl = System.getProperty("gct.weatherUrl", "http://wthrcdn.etouch.cn/weather_mini?city=");

    private Context context;

    /**
     * init builds the client from the application context, not from this argument.
     */
    private LocationHelper(Context context){
        this.context = context;
        init();
    }

    public static LocationHelper getInstance(Context context){
        if(instance == null){
            instance = new LocationHelper(context);
        }
        return instance;
    }



    /**
     * Runs for each result the client delivers. An error code of zero means the fix succeeded; any
     * other code is only logged and leaves MySelfInfo unchanged.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // The coordinates are turned into strings by concatenation before they are
                    // stored.
                    MySelfInfo.getInstance().setLat(aMapLocation.getLatitude() + "");
                    MySelfInfo.getInstance().setLng(aMapLocation.getLongitude() + "");
                    Log.i(TAG, "lat:" + aMapLocation.getLatitude() + ", lng:"
                            + aMapLocation.getLongitude() + ", city:" + aMapLocation.getCity());
                    // If there is no city name, the weather request is skipped and only the
                    // coordinates are updated.
                    if(!TextUtils.isEmpty(aMapLocation.getCity())){
                        getWeather(aMapLocation.getCity());
                    }
                }else{
                    Log.e(TAG,"AmapError location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private void getWeather(String city){
        // The city is appended directly to the base address, which can be overridden by the
        // gct.weatherUrl system property. A failed request only reaches onError and leaves the
        // stored weather unchanged.
        OkHttpUtils.get().url(weatherUrl + city).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DLog.e(TAG,"getWeather onfail:"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i(TAG,"getWeather onResponse:"+response);
                try {
                    if(!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        // Only the first forecast entry supplies the weather type and wind. A
                        // missing data object or an empty forecast list throws, is caught below,
                        // and the notify event is then not posted.
                        WeatherMoldel weatherMoldel = gson.fromJson(response, WeatherMoldel.class);
                        MySelfInfo.getInstance().setCity(weatherMoldel.getData().getCity());
                        MySelfInfo.getInstance().setWendu(weatherMoldel.getData().getWendu());
                        MySelfInfo.getInstance().setWeather(weatherMoldel.getData().getForecast().get(0).getType());
                        String fengli = weatherMoldel.getData().getForecast().get(0).getFengli();
                        if(!TextUtils.isEmpty(fengli)){
                            // Strips CDATA wrappers from the wind text. For example,
                            // "<![CDATA[<3]]>" loses its prefix here and its "]]>" suffix below,
                            // leaving "3". The prefix that includes "<" is tested before the plain
                            // prefix, so the "<" is removed along with it.
                            if(fengli.contains("<![CDATA[<")){
                                fengli = fengli.replace("<![CDATA[<","");
                            }
                            if(fengli.contains("<![CDATA[")){
                                fengli = fengli.replace("<![CDATA[","");
                            }
                            if(fengli.contains("<![CDATA[>")){
                                fengli = fengli.replace("<![CDATA[>","");
                            }
                            if(fengli.contains("]]>")){
                                fengli = fengli.replace("]]>","");
                            }
                            MySelfInfo.getInstance().setFeng(fengli);
                        }
                        // Posted only after a non-empty response has parsed without error.
                        // Subscribers then read the updated fields from MySelfInfo.
                        EventBus.getDefault().post("Type_Weather_Notify");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    DLog.i(TAG,"getWeather onResponse Exception:"+e.getMessage());
                }
            }
        });
    }



    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClientOption signInOption = new AMapLocationClientOption();

    /**
     * First sets the sign-in purpose option and stops the client. The last setLocationOption call
     * then replaces it with the high-accuracy, one-shot option that takes the latest best fix, so
     * each startLocation gives a single result.
     */
    private void init(){
        mLocationClient = new AMapLocationClient(MyApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //高德的签到模式
        signInOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != mLocationClient){
            mLocationClient.setLocationOption(signInOption);
            mLocationClient.stopLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void startLocation(){
        // Rebuilds the client if it is missing, so the client is non-null before it is started.
        if(null == mLocationClient){
            init();
        }
        mLocationClient.startLocation();
    }
}
