/*
 * Shows a work order's construction trajectory on a map and lets the user edit it. Intent extras
 * read in initViews set taskId, flag, taskStatus or a TaskInfo; initEmptyView then uses
 * titleBuilder, addLayout and aMap from initViews, so it must run after it. For a point-type task
 * (attribute 2) it places one marker at the task position. Otherwise getData fetches the
 * trajectory points, draws a line from each point to its parent, adds icon markers after a delay
 * and moves the camera. A marker tap sets curMarker, which the delete, add and modify buttons act
 * on; returning from the icon screen with request code 222 reloads the points.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTrajectoryEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.ScreenUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MapIconsModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.map.MapHelper;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapTaskInfoAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfoShowBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * Map screen that also handles marker taps and location updates. Every lifecycle override forwards
 * to mapView, because the embedded map view needs each of these calls to manage its own resources.
 */
public class MapActivity extends BaseActivity implements AMap.OnMarkerClickListener,
        AMap.OnMyLocationChangeListener {
    /**
     * Found and created in initViews; each lifecycle override below assumes it is non-null, so
     * initViews must have run first.
     */
    private MapView mapView;
    /**
     * Obtained once from mapView.getMap() and set up in setUpMap; getData clears it and redraws on
     * each reload.
     */
    private AMap aMap;//定义了一个地图的操作入口类
    private MyLocationStyle myLocationStyle;

    /**
     * addLayout holds the add button and is hidden in view modes; rightLayout and middleLayout are
     * shown by getData only in editing mode once points exist.
     */
    RelativeLayout leftLayout, rightLayout, addLayout, deleteLayout, middleLayout, modifyLayout;

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Created in initEmptyView, before getData can run, because the delayed marker step in getData
     * calls its addMarkers.
     */
    private MapHelper mapHelper;

    //选中的图标
    private Marker curMarker;

    /**
     * String form of the task id. It is sent with the trajectory request, and the task info
     * callback parses it with Integer.parseInt, which throws on a non-numeric value.
     */
    private String taskId = "";
    /**
     * Read only when a flag extra comes without a TaskInfo; the value 8 clears the right title
     * text in initEmptyView.
     */
    private int taskStatus;
    /**
     * Latest location from onMyLocationChange, kept as text. It stays empty until the first fix,
     * and commit passes it to the icon screen as the new point's position.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Only 1 and 2 are treated specially; any other value, including the default 0, gives the
     * editing mode.
     */
    private int flag = 0;//0为选择工单配置轨迹页面，1为工单详情查看轨迹页面,2为我的订单跳转过来的查看轨迹页面
    /**
     * Set only from a TaskInfo extra, so a launch with only taskId keeps 0 and loads the
     * trajectory.
     */
    private int attribute = 0;//工单属性，1.普通工单，2.点位工单
    /**
     * Comes from the extra or from the asynchronous task info request. It stays null until that
     * request succeeds, and getTaskInfo then returns an empty list.
     */
    private TaskInfo taskInfo;

    private TitleBuilder titleBuilder;

    /**
     * Set by getData: true when the last load returned no trajectory points, false otherwise.
     */
    private boolean isAdd;

    //多个轨迹点对应的画线
    private Polyline polyline;

    //地图的 onCreate 在 initViews 中取到 mapView 后、getMap 之前调用
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the bundle is ready when initViews passes it to
        // mapView.onCreate. If the base onCreate runs initViews, storing it afterwards would hand
        // the map null.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Drops the pending one-second marker task from getData, so it does not run against a map
        // that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Launch with only taskId: flag stays 0 and taskInfo stays null, so the screen opens in
     * editing mode and the title popup has no rows.
     */
    public static void intent(Context mContext, String taskId) {
        Intent intent = new Intent(mContext, MapActivity.class);
        intent.putExtra("taskId", taskId);
        mContext.startActivity(intent);
    }

    /**
     * Passing a flag without a TaskInfo makes initViews fetch the task info from the server using
     * taskId.
     */
    public static void intent(Context mContext, String taskId, int flag) {
        Intent intent = new Intent(mContext, MapActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("flag", flag);
        mContext.startActivity(intent);
    }

    /**
     * Same as the flag launch; the taskStatus value decides whether the right title text is
     * cleared.
     */
    public static void intent(Context mContext, String taskId, int flag, int taskStatus) {
        Intent intent = new Intent(mContext, MapActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("flag", flag);
        intent.putExtra("taskStatus", taskStatus);
        mContext.startActivity(intent);
    }

    /**
     * initViews reads this extra back with getSerializableExtra and casts it to TaskInfo. taskId
     * and attribute are taken from it, and the attribute decides between one point marker and the
     * full trajectory.
     */
    public static void intent(Context mContext, TaskInfo taskInfo, int flag) {
        Intent intent = new Intent(mContext, MapActivity.class);
        intent.putExtra("taskInfo", taskInfo);
        intent.putExtra("flag", flag);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The right text appears only for flag 1; its click handler opens the task info popup
        // built from taskInfo.
        titleBuilder.setTitleText("施工轨迹").setlTV("").setlIV(R.mipmap.back)
                .setrTV(flag == 1 ? "工单详情" : "").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTaskInfo();
                    }
                });
        // Status 8 removes the right text even when flag is 1.
        if(taskStatus == 8){
            titleBuilder.setrTV("");
        }
        mapHelper = new MapHelper(this);
        // View modes cannot add points, so the add button is hidden before any data arrives.
        if (flag == 1||flag == 2) {//工单详情查看轨迹,我的工单跳转过来查看轨迹
            addLayout.setVisibility(View.GONE);
        }
        // attribute is 2 only when a TaskInfo extra was given, so taskInfo is non-null here.
        // Double.valueOf throws if the task latitude or longitude is null or not numeric.
        if (attribute == 2) {//点位库工单直接放置在地图上
            titleBuilder.setTitleText("施工位置");
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(Double.valueOf(taskInfo.getTaskLat()), Double.valueOf(taskInfo.getTaskLng())));
            // Status strings outside the listed ones set no icon, so the marker keeps the map's
            // default look.
            if (TextUtils.equals("4", taskInfo.getTaskStatus())) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_device_yellow)));
            } else if (TextUtils.equals("5", taskInfo.getTaskStatus()) || TextUtils.equals("6", taskInfo.getTaskStatus()) || TextUtils.equals("7", taskInfo.getTaskStatus())) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_device_red)));
            } else if (TextUtils.equals("8", taskInfo.getTaskStatus()) || TextUtils.equals("9", taskInfo.getTaskStatus())) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_device_green)));
            }
            markerOptions.setFlat(true);
            // In this branch getData is not called and initViews registered no marker click
            // listener, so this marker cannot be selected or edited.
            aMap.addMarker(markerOptions);
        } else {
            getData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // setMarkerIcon and setUnMarkerIcon later read MyApplication.mapIconsModel to match icon
        // URLs.
        MyApplication.getInstance().getMapIcons();
        titleBuilder = new TitleBuilder(this);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
        addLayout = (RelativeLayout) findViewById(R.id.rl_add);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        middleLayout = (RelativeLayout) findViewById(R.id.rl_middle);
        modifyLayout = (RelativeLayout) findViewById(R.id.rl_modify);
        if (getIntent().hasExtra("taskId")) {
            taskId = getIntent().getStringExtra("taskId");
        }
        // taskInfo is looked at only when a flag extra is present, which matches the intent
        // overloads that pass a flag.
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getIntExtra("flag", 0);
            if (getIntent().hasExtra("taskInfo")) {
                taskInfo = (TaskInfo) getIntent().getSerializableExtra("taskInfo");
                attribute = taskInfo.getAttribute();
                taskId = taskInfo.getId() + "";
            } else {
                // Overwrites the taskId read above with the same extra and picks up taskStatus,
                // defaulting to 0.
                taskId = (String) getIntent().getSerializableExtra("taskId");
                taskStatus = getIntent().getIntExtra("taskStatus",0);
                //获取工单信息
                Map<String, String> locInfo = new HashMap<>();
                locInfo.put("idStr", taskId);
                // Asynchronous request. taskInfo stays null on failure or if no returned item has
                // a matching id; the empty onFail shows nothing to the user.
                HttpUtils.post(this, UrlCollection.taskInfo(), locInfo, TaskInfoModel.class, new HttpUtils.ResultCallback<TaskInfoModel>() {
                    @Override
                    public void onSuccess(TaskInfoModel response) {
                        ArrayList<TaskInfo> list = response.getData();
                        for (int i = 0; i < list.size(); i++) {
                            // The id is compared as an int; for taskId "15" the item whose getId()
                            // returns 15 is kept, and the loop stops at the first match.
                            if(list.get(i).getId() == Integer.parseInt(taskId)){
                                taskInfo = list.get(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

        }

        mapView = (MapView) findViewById(R.id.map);
        // The map view needs its onCreate call before getMap returns a usable controller.
        mapView.onCreate(savedState);// 此方法必须重写
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Location updates keep lat and lng current for commit.
        aMap.setOnMyLocationChangeListener(this);
        // Point-type tasks register no marker click listener, so their single marker cannot become
        // curMarker.
        if (attribute == 2) {//点位任务不能点位标识物标记点
        } else {
            aMap.setOnMarkerClickListener(this);
        }
        // The drag callbacks only write log lines; they change no state.
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                Log.e("s", "onMarkerDrag");

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Log.e("s", "onMarkerDragEnd");
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                Log.e("s", "onMarkerDragStart");
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        // A point must be selected. View modes open the detail screen with request code 0, which
        // onActivityResult ignores; editing uses 222 so a returned result reloads the points.
        modifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curMarker == null) {
                    ToastUtil.show("请选择一个连接点！");
                    return;
                }
                // curMarker is only set in onMarkerClick after its object was checked non-null, so
                // this cast sees real point data.
                GetTaskTrajectoryEchoModel.Bean.MarkerInfo info = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) curMarker.getObject();
                if (flag == 1||flag == 2) {
                    MapSelectIconsDetailActivity.intent(MapActivity.this, 0, info);
                } else {
                    MapSelectIconsActivity.intent(MapActivity.this, 222, info);
                }
            }
        });

    }

    //页面跳转回来刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled screen usually returns no data, so the map is reloaded only when the icon
        // screen sends back a "result" extra for request 222.
        if (requestCode == 222 && data != null && data.hasExtra("result")) {
            getData();
        }
    }

    /**
     * 定位成功后回调函数
     * 用户定位
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // A null location leaves lat and lng at their previous values, so commit keeps using the
        // last good fix.
        if (location != null) {
            lat = location.getLatitude() + "";
            lng = location.getLongitude() + "";
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            // Error code, message and location type are read from the location's extras only for
            // logging.
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");
                Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);
            } else {
                Log.e("amap", "定位信息， bundle is null ");
            }
        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // The location dot and its accuracy circle are made invisible, but
        // setMyLocationEnabled(true) still keeps onMyLocationChange receiving positions.
        myLocationStyle = new MyLocationStyle();
        // 设置定位蓝点的展现模式
        myLocationStyle.myLocationType(5);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        myLocationStyle.showMyLocation(false);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * 绘制线段
     *
     * @param ttvList
     */
    private void draw(ArrayList<GetTaskTrajectoryEchoModel.Bean.MarkerInfo> ttvList) {
        // Each point whose fatherId is not "0" gets one two-point polyline to every list entry
        // whose id equals that fatherId. For A (id 1, father "0"), B (id 2, father "1") and C (id
        // 3, father "1"), this draws B–A and C–A, and A draws nothing. Coordinates are parsed with
        // Double.valueOf, which throws on non-numeric text.
        List<LatLng> segment = new ArrayList<>();
        //遍历所有轨迹点，找到父类和子类，绘制两点之间的线
        for (int i = 0; i < ttvList.size(); i++) {
            GetTaskTrajectoryEchoModel.Bean.MarkerInfo son = ttvList.get(i);//找到子类
            LatLng s = new LatLng(Double.valueOf(son.getTrajectoryLat()), Double.valueOf(son.getTrajectoryLng()));
            // "0" marks a root point that has no line of its own.
            if (!TextUtils.equals(son.getFatherId(), "0")) {//有父类才绘线
                String fatherId = son.getFatherId();//获取父类id
                for (int j = 0; j < ttvList.size(); j++) {
                    GetTaskTrajectoryEchoModel.Bean.MarkerInfo father = ttvList.get(j);
                    if (TextUtils.equals(fatherId, father.getId())) {
                        segment.clear();
                        LatLng f = new LatLng(Double.valueOf(father.getTrajectoryLat()), Double.valueOf(father.getTrajectoryLng()));
                        segment.add(s);
                        segment.add(f);
                        // Each segment is its own polyline, 4 dp wide, in the btnblue colour.
                        aMap.addPolyline(new PolylineOptions().addAll(segment).width(SizeUtils.dp2px(4)).color(getResources().getColor(R.color.btnblue)));
                    }
                }
            }
        }
    }

    /**
     * Latest trajectory response. delete and commit check it to tell whether any points exist.
     */
    private GetTaskTrajectoryEchoModel echoModel;
    /**
     * Newest creation time among non-root points, reset at the start of each delayed marker step
     * in getData.
     */
    Date latestCreateTime;
    //获取数据
    private void getData() {
        // Fetches the task's trajectory. On success it replaces echoModel, clears the selection
        // and the map, draws the lines at once, then adds markers and moves the camera one second
        // later.
        new GetTaskTrajectoryEchoHttp(this, taskId) {
            @Override
            public void onSuccess(final GetTaskTrajectoryEchoModel model) {
                super.onSuccess(model);
                MapActivity.this.echoModel = model;
                // aMap.clear removes every marker, so a kept curMarker would point at a marker
                // that is gone.
                MapActivity.this.curMarker = null;
                aMap.clear();
                // A null or empty point list shows a toast and returns with an empty map; the
                // layouts shown in an earlier load are left as they were.
                if (echoModel.getData().getTtvList() == null||echoModel.getData().getTtvList().size()==0) {
                    ToastUtil.show("暂无施工轨迹");
                    isAdd = true;
                    return;
                } else {
                    isAdd = false;
                }
                // The edit controls appear only in editing mode and only once there are points to
                // act on.
                if(flag == 1||flag == 2){
                    rightLayout.setVisibility(View.GONE);
                }else {
                    rightLayout.setVisibility(View.VISIBLE);
                    middleLayout.setVisibility(View.VISIBLE);
                }
                draw(echoModel.getData().getTtvList());//画线
                // The loading dialog stays up until the delayed task below dismisses it.
                loadingDialog.show();
                for (int i = 0; i < echoModel.getData().getTtvList().size(); i++) {
                    GetTaskTrajectoryEchoModel.Bean.MarkerInfo markerInfo = echoModel.getData().getTtvList().get(i);
                }
                // Runs after 1000 ms on the main thread. The task reads the echoModel field when
                // it runs, so if a newer response arrived in the meantime, that one is used.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // Marker objects must carry MarkerInfo, because the click, delete and
                        // modify handlers cast getObject() to it.
                        mapHelper.addMarkers(aMap, echoModel.getData().getTtvList());
                        //获取没有父类的轨迹点
                        int noFatherId = 0;
                        // Defaults of 0 mean the first point is used when the list has no root or
                        // no child with a readable time.
                        int latestFatherId = 0;
                        latestCreateTime = null;
                        // noFatherId ends as the index of the last root point. latestFatherId ends
                        // as the index of the child with the newest createTime, and a tie keeps
                        // the earlier one because the test is strict. For children at 10:00, 11:00
                        // and 11:00 at indexes 1, 2 and 3, it ends as 2.
                        for (int i = 0; i < echoModel.getData().getTtvList().size(); i++) {
                            GetTaskTrajectoryEchoModel.Bean.MarkerInfo son = echoModel.getData().getTtvList().get(i);//找到子类
                            if (TextUtils.equals(son.getFatherId(), "0")) {
                                noFatherId = i;//没有父类
                            } else {
                                if (latestCreateTime == null) {
                                    try {
                                        // createTime goes through parseGMTDate and back through
                                        // stringToLong with the same pattern to get epoch
                                        // milliseconds. On a ParseException that point is skipped,
                                        // and latestCreateTime stays null so the next child can
                                        // start the comparison.
                                        latestCreateTime = new Date(TimeUtils.stringToLong(TimeUtils.parseGMTDate(echoModel.getData().getTtvList().get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                                        latestFatherId = i;
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Date date = null;
                                    try {
                                        date = new Date(TimeUtils.stringToLong(TimeUtils.parseGMTDate(echoModel.getData().getTtvList().get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                                        if (latestCreateTime.getTime() < date.getTime()) {
                                            latestFatherId = i;
                                            latestCreateTime = date;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //移动到特定地点
                        LatLng latLng = null;
                        // View modes center on the root point; editing centers on the newest
                        // child, where the next point is likely to be added.
                        if(flag == 1||flag == 2){//查看我的工单轨迹和工单查询中的轨迹
                            latLng = new LatLng(Double.parseDouble(echoModel.getData().getTtvList().get(noFatherId).getTrajectoryLat()), Double.parseDouble(echoModel.getData().getTtvList().get(noFatherId).getTrajectoryLng()));
                        }else {
                            latLng = new LatLng(Double.parseDouble(echoModel.getData().getTtvList().get(latestFatherId).getTrajectoryLat()), Double.parseDouble(echoModel.getData().getTtvList().get(latestFatherId).getTrajectoryLng()));
                        }
                        // Zoom level 18 centred on the chosen point.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                    }
                }, 1000);
            }
        }.execute();
    }

    /**
     * 标识物，点位标记物
     * 地址点标识marker点击事件回调处理
     *
     * @param marker 标识marker对象
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without MarkerInfo are ignored. In view modes a tap opens the detail screen and
        // nothing is selected.
        GetTaskTrajectoryEchoModel.Bean.MarkerInfo markerInfo = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) marker.getObject();
        if (markerInfo == null) {
            return false;
        }
        if (flag == 1||flag == 2) {
            MapSelectIconsDetailActivity.intent(this, 0, markerInfo);
        } else {
            // In editing mode taps toggle the selection. Tapping the selected point again restores
            // its normal icon and clears curMarker; tapping another point restores the old one and
            // selects the new one. Points are compared by id, not by Marker object.
            if (curMarker != null) {
                if (TextUtils.equals(((GetTaskTrajectoryEchoModel.Bean.MarkerInfo) curMarker.getObject()).getId(), markerInfo.getId())) {//第二次相同，取消选中效果
                    setUnMarkerIcon(curMarker);
                    curMarker = null;
                    return false;
                } else {//不同，取消上一个
                    setUnMarkerIcon(curMarker);
                    curMarker = null;
                }
            }
            curMarker = marker;
            setMarkerIcon(marker);
        }


        return false;
    }

    /**
     * Needs loaded points and a selected marker, then asks for confirmation. On success a toast
     * shows and getData reloads, which also clears the selection; on failure nothing changes.
     */
    private void delete() {
        if (echoModel == null || echoModel.getData().getTtvList() == null || echoModel.getData().getTtvList().size() <= 0) {
            return;
        }
        if (curMarker == null) {
            ToastUtil.show("请选择一个删除点！");
            return;
        }
        new DialogNotify.Builder(this)
                .title("提示")
                .content("确定删除所选轨迹点吗？")
                .btnCancelName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        Map<String, String> request = new HashMap<>();
                        request.put("userId", MySelfInfo.getInstance().getUserId());
                        request.put("token", MySelfInfo.getInstance().getToken());
                        // The id is read from curMarker when the user confirms, not when the
                        // dialog opens.
                        request.put("id", ((GetTaskTrajectoryEchoModel.Bean.MarkerInfo) curMarker.getObject()).getId());
                        HttpUtils.post(MapActivity.this, UrlCollection.getTaskTrajectoryDel(), request, null, new HttpUtils.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object response) {
                                ToastUtil.show("操作成功");
                                getData();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                })
                .build().show();
    }

    /**
     * With no points yet, fatherId stays "0" and the new point becomes a root. Otherwise a point
     * must be selected and the new point is linked to it. lat and lng are empty if no location fix
     * has arrived yet.
     */
    private void commit() {
        String fatherId = "0";
        if (echoModel == null || echoModel.getData().getTtvList() == null || echoModel.getData().getTtvList().size() <= 0) {//首次
        } else if (curMarker == null) {//非首次
            ToastUtil.show("请选择一个连接点！");
            return;
        } else {
            // A selected marker without an object leaves fatherId at "0".
            if (curMarker.getObject() != null) {
                fatherId = ((GetTaskTrajectoryEchoModel.Bean.MarkerInfo) curMarker.getObject()).getId();
            }
        }

        //新增轨迹点
        MapSelectIconsActivity.intent(MapActivity.this, 222, taskId, lat, lng, fatherId, "1");
    }

    /**
     * @param bgcolor 窗口透明度 0--1
     */
    private void darkenBackgroud(Float bgcolor) {
        // Sets the whole window's alpha: showTaskInfo passes 0.7 while the popup is open, and the
        // dismiss listener restores 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);

    }

    /**
     * Opens a focusable popup at the bottom of root_layout that lists the task's fields. Its
     * height is two fifths of the screen, so a 1920 px screen gives 768 px. The window is dimmed
     * while it is shown.
     */
    private void showTaskInfo() {
        LayoutInflater layoutInflater = LayoutInflater.from(findViewById(R.id.root_layout).getContext());
        View parent = layoutInflater.inflate(R.layout.popwindow_map_icons, null, false);
        ListView mListView = (ListView) parent.findViewById(R.id.mListView);
        LinearLayout ll_modify = (LinearLayout) parent.findViewById(R.id.ll_modify);
        // This layout also holds a modify section, hidden here because the popup only displays
        // data.
        ll_modify.setVisibility(View.GONE);
        MapTaskInfoAdapter taskInfoAdapter = new MapTaskInfoAdapter(MapActivity.this, getTaskInfo());
        mListView.setAdapter(taskInfoAdapter);
        taskInfoAdapter.notifyDataSetChanged();

        final PopupWindow mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 5, true);
        mPopupWindow.setElevation(5);
        mPopupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        //popupWindow消失屏幕变为不透明
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Builds 11 label and value rows from taskInfo, with the start and end dates formatted as
     * yyyy-MM-dd. The list is empty while taskInfo is null.
     */
    private ArrayList<TaskInfoShowBean> getTaskInfo() {
        ArrayList<TaskInfoShowBean> mlist = new ArrayList<>();
        if (taskInfo == null) {
            return mlist;
        }
        mlist.add(new TaskInfoShowBean("项目名称：", taskInfo.getProjectName()));
        mlist.add(new TaskInfoShowBean("项目类型：", taskInfo.getTypeName()));
        mlist.add(new TaskInfoShowBean("负责人：", taskInfo.getConstructPersonName()));
        mlist.add(new TaskInfoShowBean("负责人电话：", taskInfo.getConstructPersonTel()));
        mlist.add(new TaskInfoShowBean("工单名称：", taskInfo.getTaskName()));
        mlist.add(new TaskInfoShowBean("工单类别：", taskInfo.getCategoryName()));
        mlist.add(new TaskInfoShowBean("施工队长：", taskInfo.getConstructionUserName()));
        mlist.add(new TaskInfoShowBean("队长电话：", taskInfo.getConstructionUserTel()));
        mlist.add(new TaskInfoShowBean("执行周期(天)：", taskInfo.getActualHours()));
        mlist.add(new TaskInfoShowBean("实际开工日期：", TimeUtils.parseGMTDate(taskInfo.getActualStartDate(), "yyyy-MM-dd")));
        mlist.add(new TaskInfoShowBean("实际完工日期：", TimeUtils.parseGMTDate(taskInfo.getActualEndDate(), "yyyy-MM-dd")));
        return mlist;
    }

    /**
     * Renders the selected-state marker layout with the point's icons and sets it as the marker
     * image. Each icon URL is matched against the global icon list by its plain or chosen URL, and
     * the local file of that entry is loaded. If decoding throws, the launcher icon is used
     * instead. Points without icons keep their current image.
     */
    private void setMarkerIcon(Marker marker) {
        GetTaskTrajectoryEchoModel.Bean.MarkerInfo object = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) marker.getObject();
        if (object == null) {
            return;
        }
        View view = View.inflate(this, R.layout.marker_layout_point_select, null);
        if (object == null || object.getTaskIconList() == null || object.getTaskIconList().size() <= 0) {
            return;
        }

        ImageView iv_one_img = (ImageView) view.findViewById(R.id.iv_one_img);
        iv_one_img.setVisibility(View.GONE);
        LinearLayout ll_nine = (LinearLayout) view.findViewById(R.id.ll_nine);
        ll_nine.setVisibility(View.GONE);
        // A single icon fills one large image; two or more use the grid of up to nine slots.
        if (object.getTaskIconList().size() == 1) {
            // The first catalogue entry that matches ends the search.
            for (int j = 0; j < MyApplication.mapIconsModel.getData().size(); j++) {
                MapIconsModel.Bean entity = MyApplication.mapIconsModel.getData().get(j);
                if (TextUtils.equals(entity.getIconUrl(), object.getTaskIconList().get(0).getIconUrl())) {
                    try {
                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(entity.getIconUrlFile().getPath()));
                        break;
                    } catch (Exception e) {
                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                        break;
                    }
                } else if (TextUtils.equals(entity.getChoiceUrl(), object.getTaskIconList().get(0).getIconUrl())) {
                    try {
                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(entity.getChoiceUrlFile().getPath()));
                        break;
                    } catch (Exception e) {
                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                        break;
                    }
                }
            }
            iv_one_img.setVisibility(View.VISIBLE);
        } else {
            ll_nine.setVisibility(View.VISIBLE);
            for (int i = 0; i < object.getTaskIconList().size(); i++) {
                ImageView iv = null;

                if (i == 0) {
                    iv = (ImageView) view.findViewById(R.id.iv_1);
                } else if (i == 1) {
                    iv = (ImageView) view.findViewById(R.id.iv_2);
                } else if (i == 2) {
                    iv = (ImageView) view.findViewById(R.id.iv_3);
                } else if (i == 3) {
                    iv = (ImageView) view.findViewById(R.id.iv_4);
                } else if (i == 4) {
                    iv = (ImageView) view.findViewById(R.id.iv_5);
                } else if (i == 5) {
                    iv = (ImageView) view.findViewById(R.id.iv_6);
                } else if (i == 6) {
                    iv = (ImageView) view.findViewById(R.id.iv_7);
                } else if (i == 7) {
                    iv = (ImageView) view.findViewById(R.id.iv_8);
                } else if (i == 8) {
                    iv = (ImageView) view.findViewById(R.id.iv_9);
                }
                // Slots run from iv_1 to iv_9, so icons after the ninth are not drawn.
                if (iv == null) {
                    continue;
                }
                for (int j = 0; j < MyApplication.mapIconsModel.getData().size(); j++) {
                    MapIconsModel.Bean entity = MyApplication.mapIconsModel.getData().get(j);
                    if (TextUtils.equals(entity.getIconUrl(), object.getTaskIconList().get(i).getIconUrl())) {
                        try {
                            iv.setImageBitmap(BitmapFactory.decodeFile(entity.getIconUrlFile().getPath()));
                            continue;
                        } catch (Exception e) {
                            iv.setImageResource(R.mipmap.icon_lancher);
                            continue;
                        }
                    } else if (TextUtils.equals(entity.getChoiceUrl(), object.getTaskIconList().get(i).getIconUrl())) {
                        try {
                            iv.setImageBitmap(BitmapFactory.decodeFile(entity.getChoiceUrlFile().getPath()));
                            continue;
                        } catch (Exception e) {
                            iv.setImageResource(R.mipmap.icon_lancher);
                            continue;
                        }
                    }
                }
            }
        }
        // The inflated view is not attached to a window, so convertViewToBitmap measures and lays
        // it out itself before drawing.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
    }

    /**
     * Same rendering as setMarkerIcon but with the normal, unselected layout. It restores a
     * point's look when it is deselected or another point is selected.
     */
    private void setUnMarkerIcon(Marker marker) {
        GetTaskTrajectoryEchoModel.Bean.MarkerInfo object = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) marker.getObject();
        if (object == null) {
            return;
        }
        View view = View.inflate(this, R.layout.marker_layout_point, null);
        if (object == null || object.getTaskIconList() == null || object.getTaskIconList().size() <= 0) {
            return;
        }

        ImageView iv_one_img = (ImageView) view.findViewById(R.id.iv_one_img);
        iv_one_img.setVisibility(View.GONE);
        LinearLayout ll_nine = (LinearLayout) view.findViewById(R.id.ll_nine);
        ll_nine.setVisibility(View.GONE);
        if (object.getTaskIconList().size() == 1) {
            for (int j = 0; j < MyApplication.mapIconsModel.getData().size(); j++) {
                MapIconsModel.Bean entity = MyApplication.mapIconsModel.getData().get(j);
                if (TextUtils.equals(entity.getIconUrl(), object.getTaskIconList().get(0).getIconUrl())) {
                    try {
                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(entity.getIconUrlFile().getPath()));
                        break;
                    } catch (Exception e) {
                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                        break;
                    }
                } else if (TextUtils.equals(entity.getChoiceUrl(), object.getTaskIconList().get(0).getIconUrl())) {
                    try {
                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(entity.getChoiceUrlFile().getPath()));
                        break;
                    } catch (Exception e) {
                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                        break;
                    }
                }
            }
            iv_one_img.setVisibility(View.VISIBLE);
        } else {
            ll_nine.setVisibility(View.VISIBLE);
            for (int i = 0; i < object.getTaskIconList().size(); i++) {
                ImageView iv = null;

                if (i == 0) {
                    iv = (ImageView) view.findViewById(R.id.iv_1);
                } else if (i == 1) {
                    iv = (ImageView) view.findViewById(R.id.iv_2);
                } else if (i == 2) {
                    iv = (ImageView) view.findViewById(R.id.iv_3);
                } else if (i == 3) {
                    iv = (ImageView) view.findViewById(R.id.iv_4);
                } else if (i == 4) {
                    iv = (ImageView) view.findViewById(R.id.iv_5);
                } else if (i == 5) {
                    iv = (ImageView) view.findViewById(R.id.iv_6);
                } else if (i == 6) {
                    iv = (ImageView) view.findViewById(R.id.iv_7);
                } else if (i == 7) {
                    iv = (ImageView) view.findViewById(R.id.iv_8);
                } else if (i == 8) {
                    iv = (ImageView) view.findViewById(R.id.iv_9);
                }
                if (iv == null) {
                    continue;
                }
                for (int j = 0; j < MyApplication.mapIconsModel.getData().size(); j++) {
                    MapIconsModel.Bean entity = MyApplication.mapIconsModel.getData().get(j);
                    if (TextUtils.equals(entity.getIconUrl(), object.getTaskIconList().get(i).getIconUrl())) {
                        try {
                            iv.setImageBitmap(BitmapFactory.decodeFile(entity.getIconUrlFile().getPath()));
                            continue;
                        } catch (Exception e) {
                            iv.setImageResource(R.mipmap.icon_lancher);
                            continue;
                        }
                    } else if (TextUtils.equals(entity.getChoiceUrl(), object.getTaskIconList().get(i).getIconUrl())) {
                        try {
                            iv.setImageBitmap(BitmapFactory.decodeFile(entity.getChoiceUrlFile().getPath()));
                            continue;
                        } catch (Exception e) {
                            iv.setImageResource(R.mipmap.icon_lancher);
                            continue;
                        }
                    }
                }
            }
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
    }

    /**
     * Measuring with UNSPECIFIED lets the detached view take its natural size, and layout at the
     * origin gives it that size. Without both steps it would be 0 by 0 and give no usable drawing
     * cache.
     */
    private Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Used for the delayed marker step in getData and cleared in onDestroy. The no-argument
     * constructor binds it to the looper of the thread that creates the activity, so its tasks run
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }

    };
}
