/*
 * Hosts the push SDK's service in the app: each Android lifecycle callback is logged and handed on
 * to the shared GTServiceManager instance. onCreate passes this service to the manager as its
 * context, and the later calls rely on that.
 */
package tong.kingbirdplus.com.gongchengtong.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;

public class MyPushService extends Service {

	private static final String TAG = "MyPushService";

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind");
		return GTServiceManager.getInstance().onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		GTServiceManager.getInstance().onCreate(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GTServiceManager.getInstance().onDestroy();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		GTServiceManager.getInstance().onLowMemory();
		Log.i(TAG, "onLowMemory");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Log.i(TAG, "onStartCommand");
		// The restart mode comes from the manager, not from this class, so the SDK decides whether
		// the system restarts the service.
		return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
	}
}
