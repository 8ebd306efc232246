/*
 * Runs once per process start to set up the app's shared services (local database, push, crash
 * reporting, an HTTP client with 30-second timeouts, the X5 web core and analytics) and keeps the
 * application object and its context in static fields so other classes can reach them without a
 * Context of their own. It also holds process-wide data: the camera path list and the map icon
 * model, which getMapIcons fills from the server before downloading each icon's images on
 * background threads. getExpiration posts the saved login credentials to check the company account
 * and, on failure, sends the user back to the login screen.
 */
package tong.kingbirdplus.com.gongchengtong.Base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

import tong.kingbirdplus.com.gongchengtong.Utils.ConfigUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.Utils;
import tong.kingbirdplus.com.gongchengtong.Utils.log.ErrorReporter;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MapIconsModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.push.MyPushService;
import tong.kingbirdplus.com.gongchengtong.push.PushIntentService;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MyApplication extends Application {
	private static MyApplication app;
	/**
	 * Set in onCreate; BaseActivity uses it to obtain PowerManager, so it is null until the
	 * application has been created.
	 */
	private static Context context;
	public static MapIconsModel mapIconsModel;

	public static Context getContext() {
		return context;
	}

	public static MyApplication getInstance() {
		return app;
	}

	/**
	 * Public and static, so callers can change it directly; the setter replaces the whole list.
	 */
	public static ArrayList<String> cameraPath = new ArrayList<>();
	public static ArrayList<String> getCameraPath() {
		return cameraPath;
	}

	public static void setCameraPath(ArrayList<String> cameraPath) {
		MyApplication.cameraPath = cameraPath;
	}

	/**
	 * Becomes true once a check in getExpiration succeeds; from then on getExpiration returns
	 * without a request for the life of the process.
	 */
	public boolean expiration = false;//公司账号是否到期

	/**
	 * 初始化okhtto
	 */
	private void initOkhttp() {
		// One client with 30-second connect, read and write timeouts is handed to OkHttpUtils for
		// later requests to share.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(30L, TimeUnit.SECONDS)
				.readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				.build();
		OkHttpUtils.initClient(okHttpClient);
	}

	/**
	 * True only when an entry in the running-process list has this process's pid and a name equal
	 * to the package name, i.e. the code is running in the app's main process.
	 */
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager)
				getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getInstance and getContext return non-null for everything initialised
		// below.
		app = this;
		context = getApplicationContext();
		Utils.init(context);
		LitePal.initialize(this);

		/**
		 * 第三方推送的初始化
		 */
		PushManager.getInstance().initialize(getApplicationContext(), MyPushService.class);
		//数据传输服务的注册
		PushManager.getInstance().registerPushIntentService(getApplicationContext(), PushIntentService.class);

		ErrorReporter.getInstance(context);

		//放宽 VmPolicy，允许对外暴露 file:// Uri
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		initOkhttp();
		/**
		 * 腾讯X5
		 */
		QbSdk.setDownloadWithoutWifi(true);
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean arg0) {
				//x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
			}

			@Override
			public void onCoreInitFinished() {

			}
		};


        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

		//友盟统计
		UMConfigure.setLogEnabled(false);  //上线屏蔽log日志
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
				0, null);

	}



	public void getExpiration(Activity activity) {
		if (expiration) {
			return;
		}

		// Reads the credentials saved through ConfigUtils and sends them as stored.
		String userName = ConfigUtils.getString(this, "userName");
		String password = ConfigUtils.getString(this, "password");
		String clientId = ConfigUtils.getString(this, "clientId");
		Map<String, String> map = new HashMap<>();
		map.put("userName", userName);
		map.put("password", password);
		map.put("clientId", clientId);
		HttpUtils.post(this, UrlCollection.refreshExpirationDate(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
			public void onSuccess(NormalModel obj) {
				expiration = true;
			}

			// Shows the expired-account message, clears cached user data, opens LoginActivity with
			// goType "splash" and finishes the calling activity; expiration stays false, so the
			// next call checks again.
			public void onFail() {
				ToastUtil.show("公司账号已到期，请联系管理员！");
				MySelfInfo.getInstance().clearCache(MyApplication.this);
				Intent intentLogin = new Intent(MyApplication.this, LoginActivity.class);
				intentLogin.putExtra("goType", "splash");
				// 从 Application 启动 Activity 需要新任务栈
				intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentLogin);
				activity.finish();
			}
		}, false);

	}

	public void getMapIcons() {
		String userId = MySelfInfo.getInstance().getUserId();
		String token = MySelfInfo.getInstance().getToken();
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId);
		map.put("token", token);

		HttpUtils.post(this, UrlCollection.getMapIcons(), map, MapIconsModel.class, new HttpUtils.ResultCallback<MapIconsModel>() {
			public void onSuccess(MapIconsModel obj) {

				// A null response or null data list leaves any earlier mapIconsModel in place.
				if (obj != null && obj.getData() != null) {
					mapIconsModel = obj;
					for (int i = 0; i < mapIconsModel.getData().size(); i++) {
						final MapIconsModel.Bean bean = mapIconsModel.getData().get(i);
						// One thread per icon entry, because Glide's blocking get() must not run
						// on the main thread; with 3 entries that is 3 threads and 6 downloads.
						// Each thread fetches the normal and then the selected image, and a
						// failure of the first is printed without stopping the second.
						new Thread() {
							public void run() {
								try {
									// The URL is the base file URL joined with the entry's
									// relative path; the downloaded file is stored on the bean,
									// which other code reaches through the static mapIconsModel.
									File file = Glide.with(MyApplication.this).load(UrlCollection.getBaseFileUrl() + bean.getIconUrl()).downloadOnly(100, 100).get();
									bean.setIconUrlFile(file);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
								try {
									File file2 = Glide.with(MyApplication.this).load(UrlCollection.getBaseFileUrl() + bean.getChoiceUrl()).downloadOnly(100, 100).get();
									bean.setChoiceUrlFile(file2);
								} catch (InterruptedException e) {
									e.printStackTrace();
								} catch (ExecutionException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}
			}

			public void onFail() {
			}
		});

	}
}
