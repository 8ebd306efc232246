package tong.kingbirdplus.com.gongchengtong.Utils.permission;

/**
 * 权限申请的调用方需要提供的内容和回调
 */
public interface PermissionInterface {

    /**
     * 权限请求码
     */
    int getRequestCode();

    /**
     * 需要申请的权限
     */
    String[] getPermissions();

    /**
     * 全部权限已获得
     */
    void onRequestPermiSuccess();

    /**
     * 有权限被拒绝
     */
    void onRequestPermiFail();
}
