/*
 * Runs the runtime-permission flow for one Activity. PermissionInterface supplies the request code
 * and the permission list, and receives the success or failure callback. requestPermissions asks
 * the system only for permissions not yet granted. The Activity must forward its
 * onRequestPermissionsResult to requestPermissionsResult, which matches the request code and
 * reports the outcome.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：
 * requestPermissions() 只申请还没有的权限，全部已有时直接回调成功；
 * Activity 的 onRequestPermissionsResult 中调用 requestPermissionsResult() 处理结果
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.mActivity = activity;
        this.mPermissionInterface = permissionInterface;
    }

    /**
     * 开始申请权限
     */
    public void requestPermissions() {
        // Example: with camera and storage listed and camera already granted, only storage is
        // requested. If nothing is missing, onRequestPermiSuccess runs at once, inside this call.
        String[] deniedPermissions = getDeniedPermissions(mPermissionInterface.getPermissions());
        if (deniedPermissions.length > 0) {
            ActivityCompat.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getRequestCode());
        } else {
            mPermissionInterface.onRequestPermiSuccess();
        }
    }

    /**
     * 处理权限申请的结果
     *
     * @return 是本 helper 发起的请求并已处理时返回 true
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with another request code is not this helper's, so it is left for the caller to
        // handle.
        if (requestCode != mPermissionInterface.getRequestCode()) {
            return false;
        }
        // 申请被打断时 grantResults 为空，按失败处理
        boolean isAllGranted = grantResults.length > 0;
        // One denial among several permissions is enough to report failure.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            mPermissionInterface.onRequestPermiSuccess();
        } else {
            mPermissionInterface.onRequestPermiFail();
        }
        return true;
    }

    /**
     * 找出还没有获得的权限
     */
    private String[] getDeniedPermissions(String[] permissions) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            // Checked on every call, since the user can revoke a permission in the system settings
            // between requests.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }
}
