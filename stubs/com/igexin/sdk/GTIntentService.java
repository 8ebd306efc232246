// Plain stand-in for the Getui push SDK (com.igexin, not served here): turns each Intent it is
// sent into the matching callback, on the main thread. The Intent's extra EXTRA_TYPE names the
// callback; its data are in the extras named below.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public static final String EXTRA_TYPE = "type";
    /** EXTRA_PAYLOAD: byte[] */
    public static final String TYPE_MESSAGE_DATA = "messageData";
    /** EXTRA_CLIENT_ID: String */
    public static final String TYPE_CLIENT_ID = "clientId";
    /** EXTRA_ONLINE: boolean */
    public static final String TYPE_ONLINE_STATE = "onlineState";
    public static final String TYPE_COMMAND_RESULT = "commandResult";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notificationArrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notificationClicked";
    /** EXTRA_PID: int */
    public static final String TYPE_SERVICE_PID = "servicePid";

    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_PID = "pid";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(EXTRA_TYPE) != null) {
            Context context = this;
            switch (intent.getStringExtra(EXTRA_TYPE)) {
                case TYPE_MESSAGE_DATA:
                    onReceiveMessageData(context, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                    break;
                case TYPE_CLIENT_ID:
                    onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case TYPE_ONLINE_STATE:
                    onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                    break;
                // Command-result and notification callbacks get newly made empty message objects
                // and read no extras. In the Getui SDK these messages carry the push's data.
                case TYPE_COMMAND_RESULT:
                    onReceiveCommandResult(context, new GTCmdMessage());
                    break;
                case TYPE_NOTIFICATION_ARRIVED:
                    onNotificationMessageArrived(context, new GTNotificationMessage());
                    break;
                case TYPE_NOTIFICATION_CLICKED:
                    onNotificationMessageClicked(context, new GTNotificationMessage());
                    break;
                case TYPE_SERVICE_PID:
                    onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
