/*
 * Feeds PushIntentService the same Intents the push SDK would deliver and checks what follows. A
 * client-id Intent is stored through ConfigUtils and sent to the server with the next login. A
 * message payload raises a notification whose content Intent is the screen to open. push() cancels
 * every notification before each delivery, so opened() can require exactly one. The audit test
 * also listens on the default EventBus for the refreshed audit count.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Utils.ConfigUtils;
import tong.kingbirdplus.com.gongchengtong.model.eventbus.AuditUnreadNumBean;
import tong.kingbirdplus.com.gongchengtong.push.PushIntentService;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AuditListActivity;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.WorkOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (through the push SDK's Intents to PushIntentService) open the right screen. */
public class PushTest extends JobTest {

    /** The home screen's badge: the audit count refreshed after a message. */
    public static class Badge {
        /**
         * Stays null until an event arrives; the test polls for it to become non-null.
         */
        Integer count;

        @Subscribe
        public void onNum(AuditUnreadNumBean bean) {
            count = bean.getData();
        }
    }

    /** Sends the service what the push SDK hands it. */
    private static void push(Intent intent) {
        // Cancelling first means the one notification left afterwards belongs to this delivery.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        // create then startCommand runs the service's handling of this single Intent, with flags 0
        // and startId 1.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    private static Intent message(String menuIden, String parameter) {
        // menuIden selects the target screen. parameter is embedded as a JSON string, so its
        // quotes are escaped: {"status":"3"} goes in as {\"status\":\"3\"}.
        String payload = "{\"title\":\"提醒\",\"content\":\"您有一条新消息\",\"menuIden\":\"" + menuIden
                + "\",\"parameter\":\"" + parameter.replace("\"", "\\\"") + "\"}";
        // The payload travels as UTF-8 bytes under TYPE_MESSAGE_DATA, the same extras the SDK uses
        // for message data.
        return new Intent().putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
    }

    /** The screen the newest notification opens. */
    private static Intent opened() {
        List<Notification> all = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification must exist, which push()'s cancelAll ensures for a single
        // delivery.
        assertEquals(1, all.size());
        Notification last = all.get(0);
        assertEquals("您有一条新消息", shadowOf(last).getContentText().toString());
        // The saved Intent inside the content PendingIntent is the screen a tap on the
        // notification would open.
        return shadowOf(last.contentIntent).getSavedIntent();
    }

    @Test
    public void auditMessageOpensAuditListAndRefreshesCount() throws Exception {
        // The client-id delivery comes first, so the id is already stored when login sends it.
        push(new Intent().putExtra(GTIntentService.EXTRA_TYPE, GTIntentService.TYPE_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-9001"));
        assertEquals("cid-9001", ConfigUtils.getString(RuntimeEnvironment.getApplication(), "clientId"));
        login(); // the client id goes with the login
        assertEquals("cid-9001", StandInServer.store().find("users", "id", "1").get("clientId").getAsString());
        Badge badge = new Badge();
        EventBus.getDefault().register(badge);
        // INDEX is static; resetting it to -1 means the 4 seen later can only come from this push.
        AuditListActivity.INDEX = -1;
        push(message("1102_to_audit", "{}"));
        assertEquals(AuditListActivity.class.getName(), opened().getComponent().getClassName());
        assertEquals(4, AuditListActivity.INDEX); // opens on the confirm tab
        // The count comes from a separate request made after the push, so it is polled.
        waitFor("audit count", () -> badge.count != null);
        // Unregistering keeps the subscriber from outliving the test on the shared default bus.
        EventBus.getDefault().unregister(badge);
        assertNotNull(badge.count);
    }

    @Test
    public void passMessagesOpenCertificatesOrWorkOrders() throws Exception {
        login();
        push(message("8002_pass", "{}"));
        assertEquals(CertificateActivity.class.getName(), opened().getComponent().getClassName());
        push(message("task_pass", "{\"status\":\"3\"}"));
        Intent work = opened();
        assertEquals(WorkOrderActivity.class.getName(), work.getComponent().getClassName());
        // The status in the parameter object comes through as the push_status extra of
        // WorkOrderActivity.
        assertEquals("3", work.getStringExtra("push_status"));
    }
}
