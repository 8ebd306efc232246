/*
 * A map screen that asks MapHelper for task markers and draws them on an AMap map, with six filter
 * rows and a keyword search. The filter rows are three task types and three construction statuses.
 * onActivityCreated binds the views, creates the MapView and the helper, sets up the map, then
 * requests every task with types "1,2,3" and statuses "1,2,3". Results come back through the
 * HelperListener callbacks: a list callback draws markers, and a marker tap leads to a task-info
 * callback that select() turns into a MapActivity launch or a bottom popup list. Each filter's
 * state is kept twice, in its row's view tag and in a boolean flag, and every request rebuilds its
 * comma-separated filter strings from the flags.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.ScreenUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;
import tong.kingbirdplus.com.gongchengtong.views.map.MapHelper;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapListAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.model.MarkerBean;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;

/**
 * The fragment is its own listener for view clicks, marker taps, my-location changes and MapHelper
 * results, so all of these meet in the methods below.
 */
public class MapFragment extends BaseFragment implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, MapHelper.HelperListener {

    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private EditText et_search;
    private TextView tv_search, tv_xl, tv_sb, tv_gd, tv_sg, tv_zg, tv_wg;
    private LinearLayout ll_xl, ll_sb, ll_gd, ll_sg, ll_zg, ll_wg, ll_middle;
    private ImageView iv_xl, iv_sb, iv_gd, iv_sg, iv_zg, iv_wg, iv_option;
    private RelativeLayout rl_option;
    /**
     * True while ll_middle sits at its resting offset; each tap on rl_option slides the panel one
     * way and flips this flag.
     */
    private boolean isOpen = true;

    private MapHelper mapHelper;

    // 设置屏幕背景透明效果
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 初始化
     */
    private void init() {

        // The null check means setUpMap() runs only the first time init() is called on this
        // instance, while the two listeners are registered on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // 监听定位蓝点
        aMap.setOnMyLocationChangeListener(this);
        //标记点击事件
        aMap.setOnMarkerClickListener(this);
    }

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * These flags mirror the six filter rows and all start true, which matches the first request
     * for types "1,2,3" and statuses "1,2,3"; onClick builds every later request from them rather
     * than from the tags.
     */
    private boolean isXianlu = true, isShebei = true, isGuandao = true, isShiGong = true, isZhengGai = true, isWanGong = true;

    /**
     * Each filter row is a LinearLayout that takes the click, with a TextView and an ImageView
     * that are restyled to show on or off; all of these must be bound before onClick can run.
     */
    private void initView() {
        et_search = rootView.findViewById(R.id.et_search);
        tv_search = rootView.findViewById(R.id.tv_search);
        ll_xl = rootView.findViewById(R.id.ll_xianlu);
        tv_xl = rootView.findViewById(R.id.tv_xianlu);
        iv_xl = rootView.findViewById(R.id.iv_xianlu);
        ll_sb = rootView.findViewById(R.id.ll_shebei);
        tv_sb = rootView.findViewById(R.id.tv_shebei);
        iv_sb = rootView.findViewById(R.id.iv_shebei);
        ll_gd = rootView.findViewById(R.id.ll_guandao);
        tv_gd = rootView.findViewById(R.id.tv_guandao);
        iv_gd = rootView.findViewById(R.id.iv_guandao);
        ll_sg = rootView.findViewById(R.id.ll_shigong);
        tv_sg = rootView.findViewById(R.id.tv_shigong);
        iv_sg = rootView.findViewById(R.id.iv_shigong);
        ll_zg = rootView.findViewById(R.id.ll_zhenggai);
        tv_zg = rootView.findViewById(R.id.tv_zhenggai);
        iv_zg = rootView.findViewById(R.id.iv_zhenggai);
        ll_wg = rootView.findViewById(R.id.ll_wangong);
        tv_wg = rootView.findViewById(R.id.tv_wangong);
        iv_wg = rootView.findViewById(R.id.iv_wangong);
        ll_sb.setOnClickListener(this);
        ll_gd.setOnClickListener(this);
        ll_xl.setOnClickListener(this);
        ll_sg.setOnClickListener(this);
        ll_zg.setOnClickListener(this);
        ll_wg.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_option = rootView.findViewById(R.id.rl_option);
        rl_option.setOnClickListener(this);
        iv_option = rootView.findViewById(R.id.iv_option);
        // ll_middle is the panel that the rl_option animation slides sideways.
        ll_middle = rootView.findViewById(R.id.ll_middle);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings settings = aMap.getUiSettings();
        // The locate button is enabled on the map controls, while the next line keeps the location
        // layer itself turned off.
        settings.setMyLocationButtonEnabled(true);

        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        mapView = rootView.findViewById(R.id.map);
        // MapView.onCreate must run before init() calls getMap(); the pause, resume, save-state and
        // destroy overrides forward the rest of the lifecycle to the map.
        mapView.onCreate(savedInstanceState);
        // The helper gets this fragment as its listener, so task lists and task details come back
        // through GetListSeccess and GetListInfoSeccess.
        mapHelper = new MapHelper(mContext, MapFragment.this);

        init();
        //第一次请求数据，获取首页所有列表数据
        mapHelper.getTaskMap("", "1,2,3", "1,2,3");
        MyApplication.getInstance().getExpiration(activity);
    }




    /**
     * Filter-row clicks update one row and then fall through to the shared request at the end, the
     * search click builds its own request and returns, and the option click only animates and
     * returns; a refused toggle returns early and sends no request.
     */
    @Override
    public void onClick(View v) {
        String taskTypes = "", taskStatuses = "";
        switch (v.getId()) {
            case R.id.ll_xianlu:
                // A tag of "1" marks a row as off, so tapping an off row turns it back on; any
                // other tag, including an unset one, counts as on and goes to the turn-off branch.
                if (TextUtils.equals("1", (String) ll_xl.getTag())) {
                    ll_xl.setTag("0");
                    tv_xl.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    iv_xl.setImageResource(R.mipmap.ic_check_xianlu);
                    isXianlu = true;
                } else {
                    // Enforces the rule that at least one of the three task types stays on. For
                    // example, if the equipment and pipeline rows are both tagged "1", turning off
                    // the line row would leave none, so the toast shows and no request is sent.
                    if (TextUtils.equals("1", (String) ll_sb.getTag()) && TextUtils.equals("1", (String) ll_gd.getTag())) {
                        ToastUtil.show("线路类、管道类和设备类至少得选一项");
                        return;
                    } else {
                        ll_xl.setTag("1");
                        tv_xl.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        iv_xl.setImageResource(R.mipmap.ic_uncheck_xianlu);
                        ToastUtil.show("已关闭线路类订单");
                        isXianlu = false;
                    }
                }
                break;
            case R.id.ll_shebei:
                if (TextUtils.equals("1", (String) ll_sb.getTag())) {
                    ll_sb.setTag("0");
                    tv_sb.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    iv_sb.setImageResource(R.mipmap.ic_check_shebei);
                    isShebei = true;
                } else {
                    if (TextUtils.equals("1", (String) ll_xl.getTag()) && TextUtils.equals("1", (String) ll_gd.getTag())) {
                        ToastUtil.show("线路类、管道类和设备类至少得选一项");
                        return;
                    } else {
                        ll_sb.setTag("1");
                        tv_sb.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        iv_sb.setImageResource(R.mipmap.ic_uncheck_shebei);
                        ToastUtil.show("已关闭设备类订单");
                        isShebei = false;
                    }
                }
                break;
            case R.id.ll_guandao:
                if (TextUtils.equals("1", (String) ll_gd.getTag())) {
                    ll_gd.setTag("0");
                    tv_gd.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    iv_gd.setImageResource(R.mipmap.icon_guandao);
                    isGuandao = true;
                } else {
                    if (TextUtils.equals("1", (String) ll_xl.getTag()) && TextUtils.equals("1", (String) ll_sb.getTag())) {
                        ToastUtil.show("线路类、管道类和设备类至少得选一项");
                        return;
                    } else {
                        ll_gd.setTag("1");
                        tv_gd.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        iv_gd.setImageResource(R.mipmap.icon_uncheck_guandao);
                        ToastUtil.show("已关闭管道类订单");
                        isGuandao = false;
                    }
                }
                break;
            case R.id.ll_shigong:
                if (TextUtils.equals("1", (String) ll_sg.getTag())) {
                    ll_sg.setTag("0");
                    tv_sg.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    iv_sg.setImageResource(R.mipmap.ic_check_shigong);
                    isShiGong = true;
                } else {
                    // The same at-least-one rule, applied within the status group of in-progress,
                    // rectification and finished rows.
                    if (TextUtils.equals("1", (String) ll_zg.getTag()) && TextUtils.equals("1", (String) ll_wg.getTag())) {
                        ToastUtil.show("施工状态至少得选一项");
                        return;
                    } else {
                        ll_sg.setTag("1");
                        tv_sg.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        iv_sg.setImageResource(R.mipmap.ic_uncheck_point);
                        ToastUtil.show("已关闭施工中订单");
                        isShiGong = false;
                    }
                }
                break;
            case R.id.ll_zhenggai:
                if (TextUtils.equals("1", (String) ll_zg.getTag())) {
                    ll_zg.setTag("0");
                    iv_zg.setImageResource(R.mipmap.ic_check_zhenggai);
                    tv_zg.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    isZhengGai = true;
                } else {
                    if (TextUtils.equals("1", (String) ll_sg.getTag()) && TextUtils.equals("1", (String) ll_wg.getTag())) {
                        ToastUtil.show("施工状态至少得选一项");
                        return;
                    } else {
                        ll_zg.setTag("1");
                        iv_zg.setImageResource(R.mipmap.ic_uncheck_point);
                        tv_zg.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        ToastUtil.show("已关闭整改中订单");
                        isZhengGai = false;
                    }
                }
                break;
            case R.id.ll_wangong:
                if (TextUtils.equals("1", (String) ll_wg.getTag())) {
                    ll_wg.setTag("0");
                    iv_wg.setImageResource(R.mipmap.ic_check_wangong);
                    tv_wg.setTextColor(mContext.getResources().getColor(R.color.textblack));
                    isWanGong = true;
                } else {
                    if (TextUtils.equals("1", (String) ll_zg.getTag()) && TextUtils.equals("1", (String) ll_sg.getTag())) {
                        ToastUtil.show("施工状态至少得选一项");
                        return;
                    } else {
                        ll_wg.setTag("1");
                        tv_wg.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
                        iv_wg.setImageResource(R.mipmap.ic_uncheck_point);
                        ToastUtil.show("已关闭完工订单");
                        isWanGong = false;
                    }
                }
                break;
            // The search branch repeats the shared filter builder and returns, so the builder at
            // the end does not run a second time for this click.
            case R.id.tv_search://搜索
                //任务类型和施工状态
                if (isXianlu) {
                    taskTypes = "1";
                }
                if (isShebei) {
                    if (TextUtils.isEmpty(taskTypes)) {
                        taskTypes = "2";
                    } else {
                        taskTypes = taskTypes + "," + "2";
                    }

                }
                if (isGuandao) {
                    if (TextUtils.isEmpty(taskTypes)) {
                        taskTypes = "3";
                    } else {
                        taskTypes = taskTypes + "," + "3";
                    }
                }
                if (isShiGong) {
                    if (TextUtils.isEmpty(taskStatuses)) {
                        taskStatuses = "1";
                    } else {
                        taskStatuses = taskStatuses + "," + "1";
                    }
                }
                if (isZhengGai) {
                    if (TextUtils.isEmpty(taskStatuses)) {
                        taskStatuses = "2";
                    } else {
                        taskStatuses = taskStatuses + "," + "2";
                    }
                }
                if (isWanGong) {
                    if (TextUtils.isEmpty(taskStatuses)) {
                        taskStatuses = "3";
                    } else {
                        taskStatuses = taskStatuses + "," + "3";
                    }
                }
                // The typed keyword goes out as it is, so an empty search box sends "" just like
                // the first request.
                mapHelper.getTaskMap(et_search.getText().toString(), taskTypes, taskStatuses);
                return;
            case R.id.rl_option:
                AnimatorSet animator;
                // Opening slides ll_middle from 0 to 350 pixels along X over 1000 ms, and closing
                // slides it back from 350 to 0. The Y animator goes from 0 to 0, so it never moves
                // the panel.
                if (isOpen) {
                    ObjectAnimator translationOneX = new ObjectAnimator();
                    translationOneX = ObjectAnimator.ofFloat(ll_middle, "translationX", 0f, 350f);
                    ObjectAnimator translationOneY = new ObjectAnimator();
                    translationOneY = ObjectAnimator.ofFloat(ll_middle, "translationY", 0f, 0f);
                    animator = new AnimatorSet();
                    animator.playTogether(translationOneX, translationOneY);
                    animator.setDuration(1000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The arrow icon changes only when the slide finishes, while isOpen
                            // flips as soon as the animation starts.
                            iv_option.setImageResource(R.mipmap.icon_left);
                        }
                    });
                } else {
                    ObjectAnimator translationOneX = new ObjectAnimator();
                    translationOneX = ObjectAnimator.ofFloat(ll_middle, "translationX", 350f, 0f);
                    ObjectAnimator translationOneY = new ObjectAnimator();
                    translationOneY = ObjectAnimator.ofFloat(ll_middle, "translationY", 0f, 0f);
                    animator = new AnimatorSet();
                    animator.playTogether(translationOneX, translationOneY);
                    animator.setDuration(1000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            iv_option.setImageResource(R.mipmap.icon_right);
                        }
                    });
                }

                animator.start();
                // The flag flips right after start(), so a second tap that comes before the end
                // listener runs already picks the opposite direction.
                isOpen = !isOpen;
                return;
        }
        //任务类型和施工状态
        taskTypes = "";
        taskStatuses = "";
        if (isXianlu) {
            taskTypes = "1";
        }
        if (isShebei) {
            if (TextUtils.isEmpty(taskTypes)) {
                taskTypes = "2";
            } else {
                taskTypes = taskTypes + "," + "2";
            }

        }
        if (isGuandao) {
            if (TextUtils.isEmpty(taskTypes)) {
                taskTypes = "3";
            } else {
                taskTypes = taskTypes + "," + "3";
            }
        }
        if (isShiGong) {
            if (TextUtils.isEmpty(taskStatuses)) {
                taskStatuses = "1";
            } else {
                taskStatuses = taskStatuses + "," + "1";
            }
        }
        if (isZhengGai) {
            if (TextUtils.isEmpty(taskStatuses)) {
                taskStatuses = "2";
            } else {
                taskStatuses = taskStatuses + "," + "2";
            }
        }
        if (isWanGong) {
            if (TextUtils.isEmpty(taskStatuses)) {
                taskStatuses = "3";
            } else {
                taskStatuses = taskStatuses + "," + "3";
            }
        }
        // Toggling a filter requeries straight away, with whatever keyword is currently in the
        // search box.
        mapHelper.getTaskMap(et_search.getText().toString(), taskTypes, taskStatuses);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        //获取标记的坐标，跳转地图
        //获取标记点参数
        MarkerBean markerBean = (MarkerBean) marker.getObject();
        // The marker's id and coordinates are handed to the helper, and the answer arrives through
        // GetListInfoSeccess along with a latitude and longitude that select() uses as fallback
        // coordinates.
        mapHelper.getTaskInfo(markerBean.getIdStr(), markerBean.getTaskLat(), markerBean.getTaskLng());
        //点击了标记后跳转
        return false;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Only logs. A non-null location prints its coordinates plus the errorCode, errorInfo and
        // locationType extras when a Bundle is present, and a null location is logged as a
        // failure.
        if (location != null) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型
                int locationType = bundle.getInt("locationType");
                Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
            } else {
                Log.e("amap", "定位信息， bundle is null ");
            }
        } else {
            Log.e("amap", "定位失败");
        }
    }


    @Override
    public void GetListSeccess(List<MarkerBean> markerList) {
        //添加覆盖物
        mapHelper.addMarkersToMap(aMap, markerList);
    }

    @Override
    public void GetListInfoSeccess(ArrayList<TaskInfo> list, String lat, String lng) {
        select(list, lat, lng);
    }

    /**
     * 显示工单：单条直接跳转地图，多条弹出列表选择
     *
     * @param list
     */
    public void select(ArrayList<TaskInfo> list, String lat, String lng) {
        // Zero results show a toast, one result opens MapActivity directly in mode 1, and two or
        // more open a bottom popup list to choose from.
        if (list.size() == 0) {
            ToastUtil.show("暂无工单数据");
        } else if (list.size() == 1) {
            // The single task keeps its own coordinates when it has them; only an empty latitude
            // or longitude is filled from the lat and lng passed in with the result.
            if (TextUtils.isEmpty(list.get(0).getTaskLat())) {
                list.get(0).setTaskLat(lat);
            }
            if (TextUtils.isEmpty(list.get(0).getTaskLng())) {
                list.get(0).setTaskLng(lng);
            }
            MapActivity.intent(mContext, list.get(0), 1);
        } else {
            final View view = rootView.findViewById(R.id.rl);
            final View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.popwindow_map_list, null, false);
            ListView mListView = dialogView.findViewById(R.id.mListView);
            MapListAdapter adapter = new MapListAdapter(mContext, list);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Each row gets 45 dp plus 20 dp of padding in total, capped at two-fifths of the
            // screen height. For example, 3 tasks give 155 dp in pixels, and on a 2000 px tall
            // screen the cap is 2000 * 2 / 5 = 800 px.
            int hight = list.size() * SizeUtils.dp2px(45) + SizeUtils.dp2px(20);
            if (hight >= ScreenUtils.getScreenHeight() * 2 / 5) {
                hight = ScreenUtils.getScreenHeight() * 2 / 5;
            }
            // Passing true makes the popup focusable, so it receives key events such as back,
            // which dismisses it.
            final PopupWindow popupWindow2 = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, hight, true);
            popupWindow2.showAtLocation((View) rootView.findViewById(R.id.rl), Gravity.BOTTOM, 0, 0);
            // 弹窗显示时背景变暗
            darkenBackgroud(0.7f);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Skips a tap that follows too closely on the previous one, so a double tap
                    // doesn't launch MapActivity twice.
                    if (ButtonUtil.isFastDoubleClick()) {
                        return;
                    }
                    TaskInfo info = list.get(position);
                    // Unlike the single-result case, a task whose attribute is 2 always gets the
                    // passed-in coordinates, overwriting any of its own, while other tasks keep
                    // theirs even when empty.
                    if (info.getAttribute() == 2) {
                        info.setTaskLat(lat);
                        info.setTaskLng(lng);
                    }
                    // The popup is not dismissed here, so it and the dimmed background remain
                    // until it is dismissed in some other way.
                    MapActivity.intent(mContext, info, 1);
                }
            });
            popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkenBackgroud(1f);
                }
            });
        }
    }

}
