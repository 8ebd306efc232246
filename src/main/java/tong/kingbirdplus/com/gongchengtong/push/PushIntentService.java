/*
 * Receives push callbacks: a transmitted payload is parsed into a PushBean, routed by menuIden to
 * an activity and posted as a heads-up notification. The screen is then woken, the keyguard
 * disabled and a WorkNumHttp request started. The client id is saved through ConfigUtils under
 * "clientId". onCreate must run before any message arrives because it sets mContext and
 * notificationManager, which notyfication uses. One keyguard lock is kept in mKeyguardLock across
 * messages and re-enabled only in onDestroy.
 */
package tong.kingbirdplus.com.gongchengtong.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Http.WorkNumHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ConfigUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AuditListActivity;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.WorkOrderActivity;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {

    private static final String TAG = "PushIntentService";
    private Context mContext;
    NotificationManager notificationManager;
    /**
     * Created lazily in wakeUpAndUnlock and then reused, so onDestroy re-enables the same lock
     * that was disabled.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Posts a max-priority notification whose tap launches intent; Notification.DEFAULT_ALL adds
     * the default sound, vibration and lights.
     */
    @SuppressLint("WrongConstant")
    private void notyfication(Intent intent, String title, String content) {
        Log.i(TAG, "show start notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.icon_lancher);
        builder.setTicker("显示第二个通知");
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // 设置悬挂式Notification
        builder.setPriority(Notification.PRIORITY_MAX);
        // From Android O a notification is shown only with a channel, so a high-importance channel
        // is created each time; creating one whose id already exists does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId = "tong.kingbirdplus"; String channelName = "kingbird";
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(notificationChannel.getId());
            Log.i(TAG, "----channel id is ----" + notificationChannel.getId());
        }
        // The request code is the current time cast to int, so each notification gets its own
        // PendingIntent; FLAG_CANCEL_CURRENT replaces any pending intent with the same code, so
        // extras such as push_status are current.
        builder.setContentIntent(PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(),intent,PendingIntent.FLAG_CANCEL_CURRENT));
        Notification notification = builder.build();
        Random random = new Random();
        // The id is random in 0 to 99, so a later message can replace an earlier notification that
        // drew the same id.
        notificationManager.notify(random.nextInt(100), notification);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Assigned here because notyfication posts through this field.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.i(TAG, "onCreate");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-enables the keyguard that wakeUpAndUnlock disabled, then clears the field so a later
        // call creates a new lock.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Log.i(TAG, "onDestroy");
    }

    /**
     * 收到一条个推透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e(TAG, "PUSH: onReceiveMessageData");
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        // Decoded with the platform default charset.
        String data = new String(payload);
        DLog.i(TAG,"PUSH Receive：content--->"+data);
        if (data.contains("\"")){
            data = data.replaceAll("\\\"","\"");
        }
        // Gson returns null for an empty payload, which the null check covers; an empty menuIden
        // also means no notification, wake-up or request.
        PushBean bean = new Gson().fromJson(data,PushBean.class);
        if (bean != null && !TextUtils.isEmpty(bean.getMenuIden())){
            try {
					Intent actIntent = new Intent();
					// An id containing "audit" opens the audit list; exactly "1102_to_audit" or
					// "1103_to_audit" also set the static AuditListActivity.INDEX to 4 before the
					// launch.
					if (bean.getMenuIden().contains("audit")){
						actIntent.setClass(mContext,AuditListActivity.class);
						if (TextUtils.equals(bean.getMenuIden(),"1102_to_audit")
								|| TextUtils.equals(bean.getMenuIden(),"1103_to_audit")){
							AuditListActivity.INDEX = 4;
						}
					}else if (bean.getMenuIden().contains("pass")){
						if (bean.getMenuIden().contains("8001")
								|| bean.getMenuIden().contains("8002")){
							actIntent.setClass(mContext,CertificateActivity.class);
						}else {
							JSONObject jsonObject = new JSONObject(bean.getParameter());
							String status = jsonObject.optString("status");
							actIntent.setClass(mContext,WorkOrderActivity.class);
							actIntent.putExtra("push_status",status);
						}
					}
                // If menuIden matches neither branch, the intent names no activity but the
                // notification is still posted.
                if (bean != null)notyfication(actIntent,"金雀工程通",bean.getContent());
                    wakeUpAndUnlock();
                new WorkNumHttp().execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Overwrites the previously saved id each time the SDK reports one.
        ConfigUtils.setString(this,"clientId",clientid);
        DLog.i(TAG,"clientId->"+clientid);
    }

    /**
     * cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Wakes the screen only when it is off, by acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP
     * and releasing it at once. It then disables the keyguard through the single stored lock, so
     * repeated messages do not create new locks.
     */
    public void wakeUpAndUnlock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);

        if (!pm.isScreenOn()) {
            //获取PowerManager.WakeLock对象，后面的参数|表示同时传入两个值，最后的是调试用的Tag
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // ACQUIRE-CAUSES-WAKEUP:强行点亮屏幕
            //点亮屏幕
            mWakelock.acquire();
            //释放
            mWakelock.release();
        }
        //得到键盘锁管理器对象
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        //参数是LogCat里用的Tag
        if (mKeyguardLock == null) mKeyguardLock = km.newKeyguardLock("unLock");
        //解锁
        mKeyguardLock.disableKeyguard();
    }
}
