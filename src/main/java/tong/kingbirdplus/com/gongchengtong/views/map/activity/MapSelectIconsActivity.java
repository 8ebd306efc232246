/*
 * Lets the user pick icons and fill in their sub-item fields for one map trajectory point of a
 * task. It then saves the choice as a new point or as an update of an existing one, and finishes
 * with RESULT_OK and extra "result" set to "1". initViews picks add or edit mode by whether a
 * "modify_bean" extra exists, reads the point's ids and coordinates, wires the views and calls
 * getTTInfo, which fills the shared icons and items lists. Tapping an icon opens the right drawer
 * with that icon's sub-items, and the drawer's confirm button runs getIsCheckOk, which marks the
 * icon committed on success. The commit button calls add or modify, and both refuse to send while
 * any selected icon is still uncommitted, so the order is load, tick, check, then commit.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTrajectorySaveHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapIconSubItemAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapSelectIconsAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * @描述：选择图标时的操作界面
 */
public class MapSelectIconsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in initViews and passed as the Context to the adapters and HTTP calls.
     */
    private Context mContext;
    private TitleBuilder titleBuilder;
    private ListView mainListView;
    private DrawerLayout drawerLayout;
    private TextView tv_commit, tv_commit_right;
    private LinearLayout ll_none;

    /**
     * Identity of the trajectory point, filled in initViews from the intent extras (add) or from
     * markerInfo (edit); id stays empty in add mode and level stays empty in edit mode.
     */
    private String taskId;
    private String lng;
    private String lat;
    private String father;
    private String level;
    private String id;

    /**
     * True when no "modify_bean" extra was passed; it picks the title text and the "id" parameter
     * sent by getTTInfo.
     */
    private boolean isAdd;

    private MapSelectIconsAdapter selectIconsAdapter;
    /**
     * Icons returned by the server, minus those with pitchOn 2; the main adapter holds this same
     * list, so refilling it and calling notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<IconListModel.Bean.Icon> icons = new ArrayList<>();
    /**
     * Sub-items of all icons in one flat list, tied to their icon by getIconId; the isCheck and
     * inputValue of their fields are what add, modify and getIsCheckOk send.
     */
    private ArrayList<IconListModel.Bean.Item> items = new ArrayList<>();

    private PullToRefreshListView rightListView;
    private MapIconSubItemAdapter iconSubItemAdapter;
    /**
     * Icon last tapped in the main list; getIsCheckOk reads it, and the drawer that calls
     * getIsCheckOk only opens through that tap.
     */
    private IconListModel.Bean.Icon currentIcon;

    /**
     * Non-null only in edit mode, so the commit dialog uses it to choose between modify and add.
     */
    private GetTaskTrajectoryEchoModel.Bean.MarkerInfo markerInfo;
    /**
     * Filled in edit mode with each icon id from the point's task icon list as key and an empty
     * string as value.
     */
    private Map<String, String> modifyMap = new HashMap<>();


    /**
     * Starts the screen in add mode for a result; the caller gets the outcome in onActivityResult
     * under requestCode.
     */
    public static void intent(Activity activity,
                              int requestCode,
                              String taskId,
                              String lat,
                              String lng,
                              String father,
                              String level) {
        Intent intent = new Intent(activity, MapSelectIconsActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("father", father);
        intent.putExtra("level", level);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen in edit mode by passing the whole MarkerInfo as a Serializable extra; the
     * presence of "modify_bean" alone selects edit mode.
     */
    public static void intent(Activity activity,
                              int requestCode,
                              GetTaskTrajectoryEchoModel.Bean.MarkerInfo ttiBean) {
        Intent intent = new Intent(activity, MapSelectIconsActivity.class);
        intent.putExtra("modify_bean", ttiBean);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Reads isAdd, titleBuilder, tv_commit and mainListView, which are all set in initViews, so it
     * needs initViews to have run first. The back icon goes through onBackPressed, so leaving
     * always shows the cancel dialog.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(isAdd ? "添加轨迹" : "编辑轨迹")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        tv_commit.setOnClickListener(this);


        selectIconsAdapter = new MapSelectIconsAdapter(mContext, icons);
        mainListView.setAdapter(selectIconsAdapter);
        selectIconsAdapter.setOnClickListener(new MapSelectIconsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens the drawer (it is closed whenever an icon can be tapped) and then records
                // which icon its sub-items belong to.
                toggleRightSliding();

                currentIcon = icons.get(position);
                // Picks out only the tapped icon's sub-items; for example, items for icons A, A, B
                // give two rows when A is tapped. The new adapter holds the same Item objects as
                // items, so ticks made in the drawer are the ones add and modify read later.
                ArrayList<IconListModel.Bean.Item> items2 = new ArrayList<>();

                for (int i = 0; i < items.size(); i++) {
                    if (TextUtils.equals(currentIcon.getId(), items.get(i).getIconId())) {
                        items2.add(items.get(i));
                    }
                }
                iconSubItemAdapter = new MapIconSubItemAdapter(mContext, items2, currentIcon);
                rightListView.setAdapter(iconSubItemAdapter);

                iconSubItemAdapter.notifyDataSetChanged();
            }
        });
        selectIconsAdapter.notifyDataSetChanged();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_select_icons;
    }

    /**
     * Reads the mode and point data from the intent, then looks up the views, sets up the drawer
     * and starts loading the icon data.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);

        if (getIntent().hasExtra("modify_bean")) {
            isAdd = false;
            markerInfo = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) getIntent().getSerializableExtra("modify_bean");

            if (markerInfo != null
                    && markerInfo.getTaskIconList() != null
                    && markerInfo.getTaskIconList().size() > 0) {
                for (int i = 0; i < markerInfo.getTaskIconList().size(); i++) {
                    // Collects the ids of icons already attached to the point being edited.
                    modifyMap.put(markerInfo.getTaskIconList().get(i).getId(), "");
                }
            }

            taskId = markerInfo.getTaskId();
            lat = markerInfo.getTrajectoryLat();
            lng = markerInfo.getTrajectoryLng();
            father = markerInfo.getFatherId();
            // MarkerInfo carries no level, so edit mode leaves it empty.
            level = "";
            id = markerInfo.getId();

        } else {
            isAdd = true;

            taskId = getIntent().getStringExtra("taskId");
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
            father = getIntent().getStringExtra("father");
            level = getIntent().getStringExtra("level");
            id = "";
        }


        mainListView = (ListView) findViewById(R.id.list_view);
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Sets the dimming colour drawn over the main content while the drawer is open.
        drawerLayout.setScrimColor(Color.parseColor("#55000000"));
        // Locked closed, the drawer cannot be swiped open; it opens only through openDrawer in
        // toggleRightSliding.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(mSimpleDrawerListener);

        rightListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Pull-to-refresh is turned off, so the right list acts as a plain scrolling list.
        rightListView.setMode(PullToRefreshBase.Mode.DISABLED);
        tv_commit_right = (TextView) findViewById(R.id.tv_commit_right);
        tv_commit_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIsCheckOk();
            }
        });

        ll_none = (LinearLayout) findViewById(R.id.ll_none);

        getTTInfo();
    }

    /**
     * Every back action, including the title's back icon, asks first; finish runs without
     * setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        new DialogNotify.Builder(this)
                .title("提示")
                .content("确定取消当前操作内容吗？")
                .btnCancelName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onClick(View view) {
        //多次点击
        if (ButtonUtil.isFastDoubleClick(view.getId()))
            return;
        // Repeated fast taps on the same view id return early in the check above, which keeps the
        // dialog from opening twice.
        if (view.getId() == R.id.tv_commit) {
            new DialogNotify.Builder(this)
                    .title("提示")
                    .content("确定提交当前操作内容吗？")
                    .btnCancelName("取消")
                    .btnConfirmName("确定")
                    .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            if (markerInfo != null) {
                                modify();
                            } else {
                                add();
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawerLayout.removeDrawerListener(mSimpleDrawerListener);
    }


    //数据加载
    private void getTTInfo() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("taskId", taskId);

        // In add mode this sends father's own value (the ternary yields "0" only when father is
        // already "0"); in edit mode it sends the point's id.
        params.put("id", isAdd ? (TextUtils.equals(father, "0") ? "0" : father) : id);

        HttpUtils.post(mContext, UrlCollection.getTTInfo(), params, IconListModel.class, new HttpUtils.ResultCallback<IconListModel>() {
            @Override
            public void onFail() {
                loadingDialog.dismiss();

                // On failure the empty view is shown only if no icons have been loaded.
                if (icons == null || icons.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

            }

            @Override
            public void onSuccess(IconListModel iconListModel) {
                loadingDialog.dismiss();

                if (iconListModel.getData().getTiVoList() != null && iconListModel.getData().getTiVoList().size() > 0) {
                    // Results are appended rather than replacing the list; getTTInfo runs once,
                    // from initViews.
                    icons.addAll(iconListModel.getData().getTiVoList());
                }

                if (iconListModel.getData().getIoList() != null && iconListModel.getData().getIoList().size() > 0) {
                    items.addAll(iconListModel.getData().getIoList());
                }

                //去掉pitchOn为2的图标
                Iterator<IconListModel.Bean.Icon> iterator = icons.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getPitchOn() == 2) {
                        iterator.remove();
                    }
                }


                // Redraws only after filtering, so removed icons are never shown.
                selectIconsAdapter.notifyDataSetChanged();


                if (icons == null || icons.size() <= 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        });
    }


    //添加
    private void add() {
        loadingDialog.show();
        ArrayList<PushIcon> pushIcons = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            IconListModel.Bean.Icon icon = icons.get(i);
            if (icon.getPitchOn() == 1) {//选中的icon
                if (icon.isCommit()) {//已经操作过子项
                    pushIcons.add(new PushIcon(icon.getId(), icon.getNum()));
                } else {
                    ToastUtil.show("请完成（" + icon.getIconName() + "）的子项选择");
                    loadingDialog.dismiss();
                    return;
                }
            }
        }

        ArrayList<PushItem> pushItems = new ArrayList<>();

        // Takes every ticked field from every sub-item, not only those of the selected icons, and
        // sends each field's ocId as itemId.
        for (int i = 0; i < items.size(); i++) {
            IconListModel.Bean.Item item = items.get(i);
            for (int i1 = 0; i1 < item.getOcList().size(); i1++) {
                IconListModel.Bean.Item.Field field = item.getOcList().get(i1);
                if (field.getIsCheck() == 1) {
                    pushItems.add(new PushItem(field.getOcId(), field.getInputValue()));
                }
            }
        }

        String ttiJson = new Gson().toJson(pushIcons);
        String ttJson = new Gson().toJson(pushItems);

        // The new point is saved with taskId, father and the coordinates; level is not passed.
        new GetTaskTrajectorySaveHttp(this, taskId, father, lng, lat, ttiJson, ttJson) {
            @Override
            public void onFail() {
                super.onFail();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();

                ToastUtil.show("操作成功");

                // The caller receives RESULT_OK with extra "result" set to "1".
                Intent data = new Intent();
                data.putExtra("result", "1");
                setResult(RESULT_OK, data);
                finish();
            }
        }.execute();

    }

    //编辑
    private void modify() {
        loadingDialog.show();
        ArrayList<PushIcon> pushIcons = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            IconListModel.Bean.Icon icon = icons.get(i);
            if (icon.getPitchOn() == 1) {//选中的icon
                if (icon.isCommit()) {//已经操作过子项
                    pushIcons.add(new PushIcon(icon.getId(), icon.getNum()));
                } else {
                    ToastUtil.show("请完成（" + icon.getIconName() + "）的子项选择");
                    loadingDialog.dismiss();
                    return;
                }
            }
        }

        ArrayList<PushItem> pushItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            IconListModel.Bean.Item item = items.get(i);
            for (int i1 = 0; i1 < item.getOcList().size(); i1++) {
                IconListModel.Bean.Item.Field field = item.getOcList().get(i1);
                if (field.getIsCheck() == 1) {
                    pushItems.add(new PushItem(field.getOcId(), field.getInputValue()));
                }
            }
        }

        String ttiJson = new Gson().toJson(pushIcons);
        String ttJson = new Gson().toJson(pushItems);

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", markerInfo.getId() + "");
        params.put("ttiJson", ttiJson);
        params.put("ttJson", ttJson);

        // No result class is given, so only success or failure of the call matters here.
        HttpUtils.post(this, UrlCollection.getTaskTrajectoryUpdate(), params, null, new HttpUtils.ResultCallback<Object>() {
            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();

                ToastUtil.show("操作成功");

                Intent data = new Intent();
                data.putExtra("result", "1");
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }


    //校验当前图标已勾选的子项
    private void getIsCheckOk() {
        loadingDialog.show();
        ArrayList<CheckBean> filters = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            // A new CheckBean is made on every pass, but it is only added when its item belongs to
            // currentIcon and has ticked fields.
            CheckBean checkBean = new CheckBean();
            IconListModel.Bean.Item item = items.get(i);
            if (TextUtils.equals(item.getIconId(), currentIcon.getId())) {
                ArrayList<CheckBean.Bean> ocList = new ArrayList<>();
                for (int i1 = 0; i1 < item.getOcList().size(); i1++) {
                    IconListModel.Bean.Item.Field field = item.getOcList().get(i1);
                    if (field.getIsCheck() == 1) {
                        ocList.add(new CheckBean.Bean(field.getOcId(), field.getInputValue()));
                    }
                }

                if (ocList.size() > 0) {
                    checkBean.setId(item.getId());
                    checkBean.setOcList(ocList);
                    filters.add(checkBean);
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("iconId", currentIcon.getId());
        // num is sent only when it is positive; with 0 the parameter is left out.
        if (currentIcon.getNum() > 0) {
            params.put("num", currentIcon.getNum() + "");
        }
        params.put("itemJson", new Gson().toJson(filters));

        HttpUtils.post(mContext, UrlCollection.getIsCheckOk(), params, IconListModel.class, new HttpUtils.ResultCallback<IconListModel>() {
            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(IconListModel iconListModel) {
                loadingDialog.dismiss();

                ToastUtil.show("操作成功");

                toggleRightSliding();

                // Marks by id, which includes currentIcon itself because it is one of the objects
                // in icons; add and modify read this flag.
                for (int i = 0; i < icons.size(); i++) {
                    IconListModel.Bean.Icon icon = icons.get(i);
                    if (TextUtils.equals(icon.getId(), currentIcon.getId())) {
                        icon.setCommit(true);
                    }
                }

            }
        });
    }

    /**
     * One call both opens and closes the drawer: it opens it when an icon is tapped and closes it
     * after a successful check.
     */
    private void toggleRightSliding() {
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * Registered in initViews and removed in onDestroy.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View view) {
            // A clickable drawer view consumes touches, so taps on it do not reach the list behind
            // it.
            view.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * Shape of each ttiJson entry; Gson writes its fields under the names iconId and num.
     */
    private class PushIcon {
        private String iconId;
        private int num;

        public PushIcon(String iconId, int num) {
            this.iconId = iconId;
            this.num = num;
        }

        public String getIconId() {
            return iconId;
        }

        public int getNum() {
            return num;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Shape of each ttJson entry: a ticked field's ocId as itemId, plus its input value.
     */
    private class PushItem {
        private String itemId;
        private String inputValue;

        public PushItem(String itemId, String inputValue) {
            this.itemId = itemId;
            this.inputValue = inputValue;
        }

        public String getInputValue() {
            return inputValue;
        }

        public String getItemId() {
            return itemId;
        }

        public void setInputValue(String inputValue) {
            this.inputValue = inputValue;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }
    }

    /**
     * Shape of each itemJson entry for getIsCheckOk: a sub-item's id with the list of its ticked
     * fields.
     */
    private static class CheckBean {

        private String id;
        private ArrayList<Bean> ocList;

        public String getId() {
            return id;
        }

        public ArrayList<Bean> getOcList() {
            return ocList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOcList(ArrayList<Bean> ocList) {
            this.ocList = ocList;
        }

        /**
         * One ticked field, given as its ocId and the value entered for it.
         */
        public static class Bean {
            private String ocId;
            private String inputValue;

            public Bean(String ocId, String inputValue) {
                this.ocId = ocId;
                this.inputValue = inputValue;
            }

            public String getInputValue() {
                return inputValue;
            }

            public String getOcId() {
                return ocId;
            }

            public void setInputValue(String inputValue) {
                this.inputValue = inputValue;
            }

            public void setOcId(String ocId) {
                this.ocId = ocId;
            }
        }
    }

}
