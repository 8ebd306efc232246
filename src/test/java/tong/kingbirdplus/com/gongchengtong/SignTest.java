/*
 * Walks WriteSignActivity through the face check, a drawn signature and a video, then checks what
 * reaches StandInServer's store and the EventBus. open() starts the screen with all three steps
 * enabled and a given status. takeFace taps the face screen's button, found by its text; stroke
 * draws one line on the signature pad; submit taps the title button and confirms the dialog. Tests
 * then poll for a toast or for the screen to finish, because the face check and the uploads
 * complete asynchronously.
 */
package tong.kingbirdplus.com.gongchengtong;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.record.CameraFragment;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Signing with the face check, a drawn signature and a video (WriteSignActivity). */
public class SignTest extends JobTest {

    /** The confirming form: receives the signing result. */
    public static class Form {
        /**
         * Null until the activity posts a result; it stays null if signing never completes.
         */
        EventBusType.Qualifications result;

        @Subscribe
        public void onSigned(EventBusType.Qualifications qualifications) {
            result = qualifications;
        }
    }

    private static WriteSignActivity open(int status) {
        // All three steps are switched on, and the status is passed through and later read back
        // from the posted result.
        return Robolectric.buildActivity(WriteSignActivity.class, new Intent()
                .putExtra("face", true).putExtra("sign", true).putExtra("video", true).putExtra("status", status)).setup().get();
    }

    /** Taps the face screen's "拍照". */
    private static void takeFace(WriteSignActivity sign) {
        find((ViewGroup) sign.findViewById(R.id.fl_content), "拍照").performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; it returns the first
     * match, or null if there is none.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) {
                // The nested group is searched a second time to obtain the match found by the
                // check above; the same view is returned.
                return find((ViewGroup) child, text);
            }
        }
        return null;
    }

    private static void stroke(View pad) {
        // All three events share one down time t and their event times step 10 ms apart, so the
        // pad sees one continuous gesture from (20,20) through (60,40) to (90,50).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    private static void submit(WriteSignActivity sign) {
        click(sign, R.id.title_rtv);
        // The confirmation is the latest dialog shown, so submit must come right after the title
        // tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void signWithFaceCheckAndVideo() throws Exception {
        login();
        Form form = new Form();
        EventBus.getDefault().register(form);
        // Files already in the store are counted, so the new uploads can be checked as a
        // difference of four.
        int kept = StandInServer.store().files.size();
        WriteSignActivity sign = open(3);
        takeFace(sign);
        // The face check answers asynchronously; its success toast is the signal to go on to
        // signing.
        waitFor("face check", () -> "面部始别成功，请签字".equals(lastToast()));

        // the recorder (host part) leaves its video where the camera screen says
        CameraFragment camera = (CameraFragment) sign.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // An eight-byte file is written at the path the camera fragment reports, so the video
        // exists and is not empty.
        try (FileOutputStream out = new FileOutputStream(camera.getVideoPath())) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Registers a 32×24 frame for that path, so a frame read by the app for the thumbnail
        // returns a bitmap.
        ShadowMediaMetadataRetriever.addFrame(camera.getVideoPath(), -1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        stroke(sign.findViewById(R.id.signatureview));
        submit(sign);
        // The screen finishing is taken as the sign that every upload has completed.
        waitFor("uploads", sign::isFinishing);
        EventBus.getDefault().unregister(form);

        assertNotNull(form.result);
        assertEquals(3, form.result.getStatus());
        // face, signature, video frame and video are on the server
        assertEquals(kept + 4, StandInServer.store().files.size());
        // Each of the four URLs in the posted result must be a key in the store's files.
        for (String url : new String[]{form.result.getFaceFile().getData().getProjectFileUrl(),
                form.result.getSignFile().getData().getProjectFileUrl(), form.result.getVideoFile().getData().getProjectFileUrl(),
                form.result.getVideoFile().getData().getThumbnailUrl()}) {
            assertTrue(url, StandInServer.store().files.containsKey(url));
        }
        assertTrue(form.result.getVideoFile().getData().getProjectFileUrl().endsWith(".mp4"));
        assertFalse(new File(camera.getVideoPath()).exists()); // the uploaded video is removed
    }

    @Test
    public void aRefusedVideoUploadKeepsTheVideo() throws Exception {
        login();
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // the session ran out while signing
        new UploadFileHttp(RuntimeEnvironment.getApplication(), MySelfInfo.getInstance().getUserId(), "expired",
                video.getPath(), "null").uploadVideo(video.getPath());
        // The token passed is not a live session, so the upload is refused and the session-lost
        // toast appears.
        waitFor("refusal", () -> "登录已失效，请重新登录".equals(lastToast()));
        // After a refused upload the local video stays, unlike the successful case, where it is
        // deleted.
        assertTrue(video.exists());
    }

    @Test
    public void faceCheckRefusedFourTimesEndsSigning() throws Exception {
        login("lina", "654321"); // no face registered
        WriteSignActivity sign = open(0);
        // Submitting before any face check is refused at once with a prompt toast; no wait is
        // needed.
        submit(sign);
        assertEquals("请先进行面部识别", lastToast());
        // Each of the first three refusals shows the retry toast; ShadowToast.reset clears it so
        // the next wait cannot match the previous toast.
        for (int i = 0; i < 3; i++) {
            takeFace(sign);
            waitFor("refusal " + i, () -> "面部识别失败，请确保面部未被遮挡！".equals(lastToast()));
            ShadowToast.reset();
        }
        // The fourth refusal shows a different toast and finishes the screen.
        takeFace(sign);
        waitFor("last refusal", () -> "面部识别失败，签名失败！".equals(lastToast()));
        assertTrue(sign.isFinishing());
    }
}
