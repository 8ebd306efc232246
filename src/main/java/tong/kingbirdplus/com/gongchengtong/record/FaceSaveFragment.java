/*
 * Shows a front-camera preview with a tap target that takes one face photo. The camera opens in
 * onResume and is released in onPause, while the surface comes and goes on its own; startPreview
 * runs from both onResume and surfaceCreated and proceeds only when the camera and surfaceReady
 * are both set, so whichever happens last starts the preview. A tap calls takePicture, which sets
 * isTaking and pictureWaiting; the photo callback saves the JPEG and hands the path on. isTaking
 * stays true after a success, so no second photo can be taken until reSetCamera clears it.
 */
package tong.kingbirdplus.com.gongchengtong.record;

import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

/**
 * 面部拍照：前置摄像头预览，点击“拍照”后把照片保存为外部存储根目录下的 face.jpg，
 * 通过 TakeFacePath 把路径交给调用方（上传并做面部比对）。
 * 比对失败时调用方用 reSetCamera() 重新拍；完成后用 myDestroy() 释放摄像头
 */
public class FaceSaveFragment extends Fragment implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; startPreview checks it because
     * setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady = false;
    private Camera camera;
    /**
     * Copied from FrontCamera and written into the picture rotation in openCamera.
     */
    private int cameraOrientation;
    /**
     * 已拍照、等待比对结果时为 true，此时不能再拍
     */
    private boolean isTaking = false;
    /**
     * 已调用 takePicture、照片回调尚未到达时为 true
     */
    private boolean pictureWaiting = false;
    /**
     * May stay null; a saved photo is then not reported to anyone.
     */
    private TakeFacePath takeFacePath;
    private String facePath = Environment.getExternalStorageDirectory().getPath() + "/face.jpg";

    public void setTakeFacePath(TakeFacePath takeFacePath) {
        this.takeFacePath = takeFacePath;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        SurfaceView surfaceView = new SurfaceView(getActivity());
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        TextView tv_take = new TextView(getActivity());
        tv_take.setText("拍照");
        tv_take.setTextColor(Color.WHITE);
        tv_take.setTextSize(16);
        tv_take.setGravity(Gravity.CENTER);
        tv_take.setBackgroundColor(0x80000000);
        // dp2px(10) is the unit: 20 dp left and right, 10 dp top and bottom, and 10 dp above the
        // bottom edge.
        int padding = SizeUtils.dp2px(10);
        tv_take.setPadding(padding * 2, padding, padding * 2, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = padding;
        root.addView(tv_take, params);
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopen the camera released in onPause; the preview starts here only if the surface
        // already exists, otherwise surfaceCreated starts it.
        openCamera();
        startPreview();
    }

    @Override
    public void onPause() {
        // A photo was requested but not delivered, and the camera is about to be released, so both
        // flags are cleared to allow a new tap after resume. If the photo had already arrived,
        // isTaking stays true.
        if (pictureWaiting) {
            pictureWaiting = false;
            isTaking = false;
        }
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops here; the camera stays open until onPause.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 面部比对失败后重新拍照
     */
    public void reSetCamera() {
        isTaking = false;
        // The camera may have been released by myDestroy or onPause, so reopen it.
        if (camera == null) {
            openCamera();
        }
        // takePicture stops the preview, so it is restarted here; it still waits for the surface
        // if that is gone.
        startPreview();
    }

    /**
     * 面部比对完成，释放摄像头（之后本页面会被录像页面替换）
     */
    public void myDestroy() {
        releaseCamera();
    }

    private void takePicture() {
        // No camera, or a photo already taken or pending: ignore the tap.
        if (camera == null || isTaking) {
            return;
        }
        isTaking = true;
        pictureWaiting = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The photo arrived; from here only isTaking blocks another tap.
                    pictureWaiting = false;
                    if (savePicture(data)) {
                        // Reports the fixed facePath, not a new name, so each photo replaces the
                        // previous one at the same path.
                        if (takeFacePath != null) {
                            takeFacePath.getPath(facePath);
                        }
                    } else {
                        ToastUtil.show("拍照失败，请重试");
                        // Clears isTaking and restarts the preview so the user can tap again.
                        reSetCamera();
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            ToastUtil.show("拍照失败，请重试");
            // No callback will come after this exception; reSetCamera clears isTaking and restarts
            // the preview.
            reSetCamera();
        }
    }

    private boolean savePicture(byte[] data) {
        File file = new File(facePath);
        // The old photo is deleted first, so a failed write cannot leave the earlier image in
        // place as if it were new.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            // Returns true only after all bytes are written and flushed; the stream is closed in
            // finally on every path.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startPreview() {
        // Returns quietly when either is missing; no error is shown.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开摄像头（FrontCamera）
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        FrontCamera front = FrontCamera.open();
        if (front == null) {
            return;
        }
        camera = front.camera;
        cameraOrientation = front.orientation;
        // 竖屏拍摄：照片按摄像头的安装角度记录旋转（上传前由 BitmapDegreeUtils 转正）
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(cameraOrientation);
        camera.setParameters(parameters);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field lets openCamera and reSetCamera open a fresh camera later.
            camera = null;
        }
    }

    /**
     * 拍好面部照片后回调照片路径
     */
    public interface TakeFacePath {
        /**
         * Called only after savePicture returned true, and only when a listener is set.
         */
        void getPath(String path);
    }
}
