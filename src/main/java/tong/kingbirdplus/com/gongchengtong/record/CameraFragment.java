/*
 * Records a video with the front camera while the view is shown. onCreateView builds a full-screen
 * SurfaceView; once its surface exists, surfaceCreated opens the camera through FrontCamera,
 * starts the preview and then calls startRecord. The fields camera, mediaRecorder and isRecording
 * are shared by every method: the recorder borrows the camera through unlock and releaseRecorder
 * locks it back, so stopRecord must run before releaseCamera. Both surfaceDestroyed and
 * onDestroyView run that pair, and each step checks for null, so running it twice does nothing
 * more.
 */
package tong.kingbirdplus.com.gongchengtong.record;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 签名时的录像：用前置摄像头预览，预览画面就绪后自动开始录像（MediaRecorder），
 * 录像文件为外部存储根目录下的 video.mp4，每次 startRecord 都重新录制覆盖
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int cameraOrientation;
    private MediaRecorder mediaRecorder;
    private boolean isRecording = false;
    /**
     * getVideoPath returns this same string, so a caller reading it after stopRecord gets the file
     * just closed.
     */
    private String videoPath = Environment.getExternalStorageDirectory().getPath() + "/video.mp4";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        SurfaceView surfaceView = new SurfaceView(getActivity());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        return root;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        // FrontCamera.open gave nothing, so there is no preview and no recording, and the view
        // stays blank.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even if setting the preview failed; startRecord itself returns when camera is null
        // or already recording.
        startRecord();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder draws its preview on this surface, so recording ends before the surface
        // disappears.
        stopRecord();
        releaseCamera();
    }

    @Override
    public void onDestroyView() {
        // Repeats the pair from surfaceDestroyed; both steps return at once when their object is
        // already null.
        stopRecord();
        releaseCamera();
        super.onDestroyView();
    }

    /**
     * 开始录像（已在录像或摄像头未打开时不处理）
     */
    public void startRecord() {
        if (camera == null || isRecording) {
            return;
        }
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
        // Sizes are read from the camera parameters before unlock passes the camera to the
        // recorder.
        Camera.Size size = getVideoSize();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder.setCamera needs the camera unlocked from this process; releaseRecorder
        // calls lock to take it back.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // MediaRecorder requires this order: sources before setOutputFormat, then encoders, size
        // and output file after it, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // With no size found the recorder keeps its default size.
        if (size != null) {
            mediaRecorder.setVideoSize(size.width, size.height);
        }
        // 1024 * 1024 = 1,048,576 bits per second, about 1 Mbit/s.
        mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        // 竖屏录制：按摄像头的安装角度旋转
        mediaRecorder.setOrientationHint(cameraOrientation);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setOutputFile(videoPath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A failed prepare or start leaves isRecording false and relocks the camera, so a
            // later startRecord can try again; the old file was already deleted.
            releaseRecorder();
        }
    }

    /**
     * 停止录像，录好的文件在 getVideoPath()
     */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        if (isRecording) {
            try {
                // isRecording is true only after start succeeded; stop outside that state would
                // throw.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // 录制时间过短时 stop 会抛异常
                e.printStackTrace();
            }
        }
        // Runs even when stop threw, so the recorder is freed; the file may then be incomplete or
        // unusable.
        releaseRecorder();
    }

    /**
     * 录像文件的本地路径
     */
    public String getVideoPath() {
        return videoPath;
    }

    private void releaseRecorder() {
        // Cleared first so no later call treats the released recorder as running.
        isRecording = false;
        if (mediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            // Relock so this process again controls the camera for preview and release.
            camera.lock();
        }
    }

    /**
     * 打开摄像头（FrontCamera）
     */
    private void openCamera() {
        // Already open: keep the existing camera and orientation.
        if (camera != null) {
            return;
        }
        FrontCamera front = FrontCamera.open();
        if (front == null) {
            return;
        }
        camera = front.camera;
        cameraOrientation = front.orientation;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling lets openCamera open a new camera next time and makes the other methods skip
            // the released one.
            camera = null;
        }
    }

    /**
     * 录像尺寸：优先 640x480，没有时用摄像头支持的第一个尺寸
     */
    private Camera.Size getVideoSize() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        // getSupportedVideoSizes returns null when the camera has no separate video sizes; the
        // preview sizes are used then.
        if (sizes == null) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: sizes [1280x720, 640x480] give 640x480; [1280x720, 320x240] give 1280x720, the
        // first entry.
        for (Camera.Size size : sizes) {
            if (size.width == 640 && size.height == 480) {
                return size;
            }
        }
        return sizes.get(0);
    }
}
