// Plain stand-in for the Getui push SDK (com.igexin, not served here): the app's push service
// hands its lifecycle here; with no push connection there is nothing to run.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {

    private static final GTServiceManager INSTANCE = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Service service) {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
