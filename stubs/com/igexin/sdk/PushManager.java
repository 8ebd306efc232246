// Plain stand-in for the Getui push SDK (com.igexin, not served here): keeps the push service and
// the intent service the app registers; no push connection is made.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> pushIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        this.pushService = serviceClass;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.pushIntentService = serviceClass;
    }

    public Class<? extends Service> getPushService() {
        return pushService;
    }

    /** The service that messages are sent to as Intents (see GTIntentService). */
    public Class<? extends GTIntentService> getPushIntentService() {
        return pushIntentService;
    }
}
