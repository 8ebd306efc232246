package tong.kingbirdplus.com.gongchengtong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.WorkNumHttp;
import tong.kingbirdplus.com.gongchengtong.Service.StorageService;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.LogUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.permission.PermissionHelper;
import tong.kingbirdplus.com.gongchengtong.Utils.permission.PermissionInterface;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.eventbus.AuditUnreadNumBean;
import tong.kingbirdplus.com.gongchengtong.views.VersionUtil;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MapFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.MyFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.WorkFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private long time = 0;

    private LinearLayout ll_work;
    private LinearLayout ll_map;
    private LinearLayout ll_my;
    private ImageView iv_work;
    private ImageView iv_map;
    private ImageView iv_my;
    private TextView tv_work;
    private TextView tv_map;
    private TextView tv_my;
    private TextView tv_num;

    private boolean mIsExit = false;

    private WorkFragment workFragment;


    public static int redNum;
    public static int updateCode;
    private PermissionHelper permissionHelper;

    VersionUtil versionUtil;
    private int curIndex = -1;

    @Override
    protected void addStatusBarView(Activity activity) {

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    public void onClick(View view) {
        int id = view.getId();
        int i = 1;
        if (id != R.id.ll_map) {
            if (id != R.id.ll_my) {
                if (id != R.id.ll_work) {
                    return;
                }
                if (curIndex == 1) {
                    return;
                } else {
                    initFragment(i);
                    return;
                }
            } else {
                i = 3;
                if (curIndex == 3) {
                    return;
                } else {
                    initFragment(i);
                    return;
                }
            }
        } else {
            i = 2;
            if (curIndex == 2) {
                return;
            } else {
                initFragment(i);
                return;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        ll_work = (LinearLayout) findViewById(R.id.ll_work);
        ll_map = (LinearLayout) findViewById(R.id.ll_map);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);


        iv_work = (ImageView) findViewById(R.id.iv_work);
        iv_map = (ImageView) findViewById(R.id.iv_map);
        iv_my = (ImageView) findViewById(R.id.iv_my);

        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_map = (TextView) findViewById(R.id.tv_map);
        tv_my = (TextView) findViewById(R.id.tv_my);

        tv_num = (TextView) findViewById(R.id.tv_num);


        ll_work.setOnClickListener(this);
        ll_map.setOnClickListener(this);
        ll_my.setOnClickListener(this);

        initFragment(1);

        mContext = this;

        EventBus.getDefault().register(this);
        new WorkNumHttp().execute();
        MyApplication.getInstance().getMapIcons();

        userActive();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }


    private void initFragment(int position) {
        curIndex = position;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        switch (position) {
            case 1:
                tv_work.setTextColor(getResources().getColor(R.color.btnblue));
                tv_map.setTextColor(getResources().getColor(R.color.textgray));
                tv_my.setTextColor(getResources().getColor(R.color.textgray));

                iv_work.setImageResource(R.mipmap.workselect);
                iv_map.setImageResource(R.mipmap.mapdefault);
                iv_my.setImageResource(R.mipmap.mydefault);

                workFragment = new WorkFragment();
                transaction.replace(R.id.fl_container, workFragment);
                break;
            case 2:
                tv_work.setTextColor(getResources().getColor(R.color.textgray));
                tv_map.setTextColor(getResources().getColor(R.color.btnblue));
                tv_my.setTextColor(getResources().getColor(R.color.textgray));

                iv_work.setImageResource(R.mipmap.workdefault);
                iv_map.setImageResource(R.mipmap.mapselect);
                iv_my.setImageResource(R.mipmap.mydefault);

                MapFragment mapFragment = new MapFragment();

                transaction.replace(R.id.fl_container, mapFragment);
                break;
            case 3:
                tv_work.setTextColor(getResources().getColor(R.color.textgray));
                tv_map.setTextColor(getResources().getColor(R.color.textgray));
                tv_my.setTextColor(getResources().getColor(R.color.btnblue));

                iv_work.setImageResource(R.mipmap.workdefault);
                iv_map.setImageResource(R.mipmap.mapdefault);
                iv_my.setImageResource(R.mipmap.myselect);

                MyFragment myFragment = new MyFragment();
                transaction.replace(R.id.fl_container, myFragment);
                break;
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!mIsExit) {
            ToastUtil.show("再按一次退出");
            mIsExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
            return true;
        } else {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessages(AuditUnreadNumBean bean) {
        if (bean != null) {
            redNum = bean.getData();
            if (bean.getData() == 0) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setText((bean.getData() > 99 ? "99+" : bean.getData()) + "");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (versionUtil == null) {
            versionUtil = new VersionUtil(MainActivity.this);
            versionUtil.checkVersion(false);
        }
        // 刷新定位
        long now = System.currentTimeMillis();
        if ((now - time) > 3 * 60 * 1000) {
            time = now;
            LocationHelper.getInstance(MainActivity.this).startLocation();
        }

        if (permissionHelper == null) {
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
                            android.Manifest.permission.CAMERA,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    };
                }

                @Override
                public void onRequestPermiSuccess() {
                    //授权成功处理
                    startService(new Intent(MainActivity.this, StorageService.class));
                }

                @Override
                public void onRequestPermiFail() {
                    //授权失败处理
                    startService(new Intent(MainActivity.this, StorageService.class));
                }
            });
        }
        permissionHelper.requestPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    private void userActive(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("platform", "3");

        HttpUtils.post(mContext, UrlCollection.userActived(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                LogUtils.httpLog("gz",response.getData());
            }

            @Override
            public void onFail() {

            }
        });

    }

}
