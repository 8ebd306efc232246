/*
 * Opens a camera and sets its preview rotation. The static open() scans the cameras for the first
 * front-facing one and falls back to the no-argument Camera.open() when none exists. It then
 * rotates the preview by the mounting angle, mirrored for the front camera, and wraps the camera
 * with that angle. It returns null if opening throws or yields null.
 */
package tong.kingbirdplus.com.gongchengtong.record;

import android.hardware.Camera;

/**
 * 签名页面的摄像头（面部拍照和录像共用）：打开前置摄像头，没有前置时用默认（后置）摄像头，预览按竖屏转正
 */
class FrontCamera {

    final Camera camera;
    /**
     * 摄像头的安装角度
     */
    final int orientation;

    private FrontCamera(Camera camera, int orientation) {
        this.camera = camera;
        this.orientation = orientation;
    }

    /**
     * 打开摄像头，打不开时返回 null
     */
    static FrontCamera open() {
        // -1 means no front camera was found, which selects Camera.open() instead of
        // Camera.open(frontId).
        int frontId = -1;
        // 未取到摄像头信息时按常见的后置摄像头安装角度 90 度处理
        int orientation = 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                orientation = info.orientation;
                break;
            } else if (i == 0) {
                // Only camera 0's angle is kept as the fallback, so later non-front cameras never
                // overwrite it.
                orientation = info.orientation;
            }
        }
        Camera camera;
        try {
            camera = frontId == -1 ? Camera.open() : Camera.open(frontId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        if (camera == null) {
            return null;
        }
        // Front example: angle 270 gives (360 - 270) % 360 = 90, and angle 0 gives 360 % 360 = 0.
        if (frontId != -1) {
            // 前置摄像头预览是镜像的，需要反向补偿
            camera.setDisplayOrientation((360 - orientation % 360) % 360);
        } else {
            camera.setDisplayOrientation(orientation);
        }
        return new FrontCamera(camera, orientation);
    }
}
