/*
 * Base screen for the app's activities: onCreate runs a fixed setup sequence (untitled window,
 * preInit, layout from getLayoutId, status bar strip, view binding, initViews, empty view,
 * offline-photo prompt) and then takes a partial wake lock. onResume and onPause pair up the
 * connectivity receiver, the wake lock and the analytics session, so the prompt only reacts to
 * network changes while the screen is in front. Subclasses supply the layout id and the container
 * that showEmptyView and hideEmptyView add the placeholder to and remove it from. Touch handling
 * hides the soft keyboard when a tap lands outside the focused text field.
 */
package tong.kingbirdplus.com.gongchengtong.Base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;
import tong.kingbirdplus.com.gongchengtong.offline.OffLinePhotoActivity;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Placeholder view inflated once in initEmptyView and reused by every show and hide.
     */
    private View empty;
    /**
     * True while the placeholder is attached; the show and hide guards consult it only when
     * isUseEmpty is true.
     */
    public boolean isShowEmptyView = false;
    public boolean isUseEmpty = true;
    protected LoadingDialog loadingDialog;
    protected DialogNotify dialogNotify;

    /**
     * Fires on each connectivity broadcast after registerNetReceiver; onPause unregisters it, so
     * changes while the screen is in the background are not seen.
     */
    protected BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            detectNetWork();
        }
    };

    private void detectNetWork() {
        // Broadcasts that arrive before initNotifyDialog has built the dialog are ignored.
        if (dialogNotify == null) {
            return;
        }

        // Shows the offline-photo prompt when the connection is lost and dismisses it once a
        // connection is back; the isShowing checks keep repeated broadcasts from showing or
        // dismissing the dialog twice.
        if (!isConnected(BaseActivity.this)) { // disconnect
            if (!dialogNotify.isShowing()) {
                dialogNotify.show();
            }
        } else {
            if (dialogNotify.isShowing()) {
                dialogNotify.dismiss();
            }
        }
    }

    /**
     * Returns false when no input method service is available, otherwise what
     * hideSoftInputFromWindow reports for the window holding v.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    private boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no network at all; a network that exists but is still
        // connecting also counts as disconnected.
        return info != null && info.isConnected();
    }

    protected boolean isNetReceiverRegistered = false;

    /**
     * True only when v is an EditText and the touch lies outside its window rectangle; the bounds
     * are exclusive, so a touch exactly on an edge counts as outside. Example: a field at left 20,
     * top 100, 200 wide and 50 high spans x 20..220 and y 100..150; a touch at (230, 120) fails x
     * < 220 and returns true.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 空布局图片状态，返回 0 时加载默认图片
     *
     * @param iv
     */
    protected int getEmptyViewState(ImageView iv) {
        // Subclasses can override this to set their own image on iv and return nonzero; the
        // default 0 makes initEmptyView load the standard image with Glide.
        return 0;
    }

    /**
     * Hook run after super.onCreate and before setContentView.
     */
    protected void preInit() {

    }

    /**
     * Appends a view as tall as the system status bar, with the gradient background, to the
     * content container; since it runs after setContentView it becomes the container's last child.
     */
    protected void addStatusBarView(Activity context) {
        ViewGroup decorViewGroup = (ViewGroup) context.findViewById(android.R.id.content);
        View statusBarView = new View(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        statusBarView.setBackgroundResource(R.drawable.jianbian);
        decorViewGroup.addView(statusBarView, layoutParams);
    }

    protected void startActivityByClass(Class cl) {
        Intent in = new Intent(this, cl);
        this.startActivity(in);
    }

    protected int getStatusBarHeight(Activity context) {
        Resources resources = this.getResources();
        // Looks up the platform's own status_bar_height dimension by name and converts it to
        // pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        int statusHeight = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + statusHeight);

        return statusHeight;
    }

    /**
     * 初始化空布局
     */
    protected void initEmptyView() {
        // Inflated without a parent so it can be attached later to whatever container
        // getParentLayout returns.
        empty = LayoutInflater.from(this).inflate(R.layout.iv_nones, null);
        ImageView iv = empty.findViewById(R.id.iv_img);
        if (getEmptyViewState(iv) == 0) {
            Glide.with(this).load(R.mipmap.ic_none_notify).into(iv);
        }
    }

    /**
     * 获取主页面根布局
     *
     * @return
     */
    protected abstract ViewGroup getParentLayout();

    /**
     * 显示空页面
     */
    protected void showEmptyView() {
        if (isUseEmpty && isShowEmptyView) {//已展示返回
            return;
        }
        ViewGroup apl = getParentLayout();
        if (apl != null) {
            // Each supported container gets a 100 by 140 dp slot converted to pixels; only the
            // RelativeLayout case centres it, and any other container type returns without marking
            // the placeholder as shown.
            if (apl instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) apl;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(140));
                linearLayout.addView(empty, params);
            } else if (apl instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) apl;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(140));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(empty, params);
            } else if (apl instanceof DrawerLayout) {
                DrawerLayout drawerLayout = (DrawerLayout) apl;
                DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(140));
                drawerLayout.addView(empty, params.gravity);
            } else {
                return;
            }
            isShowEmptyView = true;

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch-down before child views see the event, and the event is always
        // passed on, so hiding the keyboard never consumes the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputMethod(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 空布局无数据
     */
    protected void hideEmptyView() {
        if (isUseEmpty && !isShowEmptyView) {//已隐藏返回
            return;
        }
        ViewGroup apl = getParentLayout();
        if (apl != null) {
            apl.removeView(empty);
        }
        isShowEmptyView = false;
    }
    /**
     * Created in onCreate; onResume and onPause acquire and release it so the CPU is kept awake
     * only while the screen is in front, and onDestroy releases it if still held.
     */
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    /**
     * Built once per activity; its confirm button opens OffLinePhotoActivity, and detectNetWork
     * decides when it is shown.
     */
    protected void initNotifyDialog() {
        dialogNotify = new DialogNotify.Builder(this)
                .title("提示").content("网络环境差，是否进行离线拍照?")
                .btnCancelName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        startActivityByClass(OffLinePhotoActivity.class);
                    }
                })
                .build();
    }


    /**
     * showLoading and hideLoading check isShowing so repeated calls do not stack; both rely on
     * onCreate having created loadingDialog.
     */
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void registerNetReceiver() {
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetReceiver() {
        try {
            // Exceptions are swallowed, so calling this when the receiver is not registered does
            // nothing.
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Controls whether the back key can cancel the loading dialog.
     */
    public void loadingClick(boolean cancel) {
        loadingDialog.setCancelable(cancel);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preInit();
        // A layout id of 0 skips setContentView, leaving the content container holding only the
        // status bar view.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        loadingDialog = new LoadingDialog(this);
        addStatusBarView(this);
        // Binding comes after setContentView so annotated fields resolve against the inflated
        // layout, and before initViews so subclasses can use them there.
        ButterKnife.bind(this);
        initViews();
        initEmptyView();
        initNotifyDialog();

        //获取PowerManager
        powerManager = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);
        //声明WakeLock
        //PowerManager.PARTIAL_WAKE_LOCK：保持CPU运转，屏幕和键盘灯有可能是关闭的。这个锁越少使用越好。
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myservice");
        //在使用时需要获得WakeLock
        wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        // Releases the lock if this instance still holds it.
        super.onDestroy();
        // 释放
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registerNetReceiver in onResume.
        unregisterNetReceiver();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Paired with MobclickAgent.onResume so the analytics session covers the time the screen
        // is in front.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        registerNetReceiver();
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed; HIDE_NOT_ALWAYS leaves a keyboard that
        // was forced open in place.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

}
