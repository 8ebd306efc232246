package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Utils.log.FileLog;
import tong.kingbirdplus.com.gongchengtong.Utils.permission.PermissionHelper;
import tong.kingbirdplus.com.gongchengtong.Utils.permission.PermissionInterface;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

public class SplashActivity extends BaseActivity {

    private final int REQUEST_PHONE_PERMISSIONS = 0;
    private static final String TAG = "SplashActivity";

    private boolean isGoMain = false;


    private String vName = "";
    private int installType = -1;
    private PermissionHelper permissionHelper;



    private void goMain() {
        if (isGoMain) {
            startMain();
        } else {
            isGoMain = true;
        }
    }

    private void startMain() {
        if (!TextUtils.isEmpty(MySelfInfo.getInstance().getToken())
                &&!TextUtils.isEmpty(MySelfInfo.getInstance().getUserId())) {
            startHome();
        }else{
            startLogin();
        }
    }

    private void startHome(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void startLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("goType","splash");
        startActivity(intent);
        finish();
    }

    @Override
    protected void addStatusBarView(Activity mActivity) {

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.splash_contain);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash_background = (ImageView) findViewById(R.id.splash_background);
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(300);
        splash_background.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                initData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        goMain();
                    }
                }, 1000);
            }
        });
    }


    private void initData() {
        permissionHelper = new PermissionHelper(this, new PermissionInterface() {
            @Override
            public int getRequestCode() {
                return 1000;
            }

            @Override
            public String[] getPermissions() {
                return new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                };
            }

            @Override
            public void onRequestPermiSuccess() {

                goMain();
            }

            @Override
            public void onRequestPermiFail() {
                finish();
                FileLog.getInstance().flush();
            }
        });
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


}
