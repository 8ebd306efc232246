/*
 * Shows a list of legend icons for one task trajectory point and sends the user's choices to the
 * server. The intent overload used to start it picks the mode: coordinates start add mode, a
 * marker under "modify_bean" starts modify mode. getTTInfo fills the shared icons and items lists.
 * Tapping an icon sets currentIcon and opens a right drawer listing that icon's items that have
 * checked fields. The drawer submit (getIsCheckOk) marks the icon committed. tv_commit then calls
 * add or modify, and both refuse to send while any selected icon is uncommitted.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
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
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTrajectorySaveHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapIconSubItemDetailAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.adapter.MapSelectIconsDetailAdapter;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MapSelectIconsDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private String taskId;
    private String lat;
    private String lng;
    private String father;
    private String level;
    /**
     * Empty in add mode, the marker's id in modify mode; getTTInfo sends it as "id".
     */
    private String id;
    private ListView mainListView;
    private DrawerLayout drawerLayout;
    private TitleBuilder titleBuilder;
    private PullToRefreshListView rightListView;
    private LinearLayout ll_none;
    private MapIconSubItemDetailAdapter iconSubItemAdapter;


    /**
     * Filled only by getTTInfo. selectIconsAdapter, add, modify and getIsCheckOk all read this
     * same list instance.
     */
    private ArrayList<IconListModel.Bean.Icon> icons = new ArrayList<>();
    /**
     * Each item belongs to an icon through getIconId; a field in its getOcList with isCheck 1
     * counts as chosen.
     */
    private ArrayList<IconListModel.Bean.Item> items = new ArrayList<>();
    /**
     * Set by a tap in the left list; getIsCheckOk reads it, so a drawer submit assumes an icon was
     * tapped first.
     */
    private IconListModel.Bean.Icon currentIcon;
    private MapSelectIconsDetailAdapter selectIconsAdapter;
    private boolean isAdd;

    private TextView tv_commit;
    private TextView tv_commit_right;

    /**
     * Keys are the ids of the marker's existing task icons, each mapped to an empty string.
     */
    private Map<String, String> modifyMap = new HashMap<>();
    /**
     * Non-null only in modify mode; onClick uses it to choose modify over add.
     */
    private GetTaskTrajectoryEchoModel.Bean.MarkerInfo markerInfo;

    /**
     * Add mode: each value travels as a string extra, and the result comes back to the caller
     * under requestCode.
     */
    public static void intent(Activity activity, int requestCode, String taskId, String lat, String lng, String father, String level) {
        Intent intent = new Intent(activity, MapSelectIconsDetailActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("father", father);
        intent.putExtra("level", level);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Modify mode: initViews checks for the "modify_bean" extra to pick this mode and reads it
     * back with getSerializableExtra.
     */
    public static void intent(Activity activity, int requestCode, GetTaskTrajectoryEchoModel.Bean.MarkerInfo markerInfo) {
        Intent intent = new Intent(activity, MapSelectIconsDetailActivity.class);
        intent.putExtra("modify_bean", markerInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("轨迹详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_commit.setOnClickListener(this);
        // The adapter wraps the icons list itself, so the addAll calls in getTTInfo appear after
        // notifyDataSetChanged with no new adapter.
        selectIconsAdapter = new MapSelectIconsDetailAdapter(mContext, icons, false);
        mainListView.setAdapter(selectIconsAdapter);
        selectIconsAdapter.setOnClickListener(new MapSelectIconsDetailAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                toggleRightSliding();
                currentIcon = icons.get(position);
                ArrayList<IconListModel.Bean.Item> datas = new ArrayList<>();
                // flag is reset for each matching item; flag_icon_checked stays true once any item
                // of the icon has a checked field.
                boolean flag_icon_checked = false;
                boolean flag = false;
                // Example: an icon with item X (fields isCheck 0,1) and item Y (0,0) keeps only X
                // in datas, and flag_icon_checked becomes true.
                for (int i = 0; i < items.size(); i++) {
                    IconListModel.Bean.Item item = items.get(i);
                    if (TextUtils.equals(currentIcon.getId(), item.getIconId())) {
                        flag = false;
                        for (int j = 0; j < item.getOcList().size(); j++) {
                            if (item.getOcList().get(j).getIsCheck() == 1) {
                                flag = true;
                                flag_icon_checked = true;
                            }
                        }
                        if (flag) {
                            datas.add(item);
                        }
                    }
                }
                // A new adapter is built on each tap, so the drawer shows only the tapped icon's
                // items and keeps nothing from the previous icon.
                iconSubItemAdapter = new MapIconSubItemDetailAdapter(mContext, datas, false);
                rightListView.setAdapter(iconSubItemAdapter);
                iconSubItemAdapter.notifyDataSetChanged();
                // A verified icon loses its committed state on every tap. If it is selected
                // (pitchOn 1), add and modify reject it until getIsCheckOk succeeds again.
                if (currentIcon.getIsVerifi() == 1) {
                    currentIcon.setCommit(false);
                }
                // The empty hint shows only when none of the icon's items has a checked field.
                ll_none.setVisibility(flag_icon_checked ? View.GONE : View.VISIBLE);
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

    @Override
    protected void initViews() {
        super.initViews();
        this.mContext = this;
        titleBuilder = new TitleBuilder(this);
        // The mode depends on whether the extra exists, not on the marker being non-null.
        if (getIntent().hasExtra("modify_bean")) {
            isAdd = false;
            markerInfo = (GetTaskTrajectoryEchoModel.Bean.MarkerInfo) getIntent().getSerializableExtra("modify_bean");
            if (markerInfo != null) {
                if (markerInfo.getTaskIconList() != null && markerInfo.getTaskIconList().size() > 0) {
                    for (int i = 0; i < markerInfo.getTaskIconList().size(); i++) {
                        modifyMap.put(markerInfo.getTaskIconList().get(i).getId(), "");
                    }
                }
            }
            // In modify mode all request values come from the marker; level is left empty.
            taskId = markerInfo.getTaskId();
            lat = markerInfo.getTrajectoryLat();
            lng = markerInfo.getTrajectoryLng();
            father = markerInfo.getFatherId();
            level = "";
            id = markerInfo.getId();
        } else {
            // In add mode id is empty, so getTTInfo sends an empty id.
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
        // The lock stops the user from swiping the drawer open; toggleRightSliding still opens and
        // closes it from code.
        drawerLayout.setScrimColor(Color.parseColor("#55000000"));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(mSimpleDrawerListener);

        rightListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // The drawer list only shows data and offers no pull-to-refresh.
        rightListView.setMode(PullToRefreshBase.Mode.DISABLED);
        tv_commit_right = (TextView) findViewById(R.id.tv_commit_right);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        tv_commit_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIsCheckOk();
            }
        });

        tv_commit.setVisibility(View.GONE);
        tv_commit_right.setVisibility(View.GONE);

        // Called last because its callbacks use loadingDialog and selectIconsAdapter, and its
        // request uses taskId and id set above.
        getTTInfo();
    }

    /**
     * Checks every selected icon, then saves a new point. The first icon with pitchOn 1 and
     * isCommit false stops the call with a toast, and the dialog shown at the start is dismissed.
     * Example: A (pitchOn 1, committed, num 3) and B (pitchOn 0) give pushIcons [{iconId A, num
     * 3}].
     */
    private void add() {
        loadingDialog.show();
        ArrayList<PushIcon> pushIcons = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            IconListModel.Bean.Icon icon = icons.get(i);
            if (icon.getPitchOn() == 1) {
                if (!icon.isCommit()) {
                    ToastUtil.show("请完成" + icon.getIconName() + "（" + icon.getIconName() + "为竣工图例名称）的子项选择");
                    loadingDialog.dismiss();
                    return;
                }
                pushIcons.add(new PushIcon(icon.getId(), icon.getNum()));
            }
        }
        // Checked fields are gathered from every item, whatever its icon or that icon's pitchOn.
        ArrayList<PushItem> pushItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            IconListModel.Bean.Item item = items.get(i);
            for (int j = 0; j < item.getOcList().size(); j++) {
                IconListModel.Bean.Item.Field field = item.getOcList().get(j);
                if (field.getIsCheck() == 1) {
                    pushItems.add(new PushItem(field.getOcId(), field.getInputValue()));
                }
            }
        }

        // Gson uses the field names as keys, giving objects with iconId/num and itemId/inputValue.
        String pushIconJSON = new Gson().toJson(pushIcons);
        String pushItemJSON = new Gson().toJson(pushItems);
        GetTaskTrajectorySaveHttp getTaskTrajectorySaveHttp = new GetTaskTrajectorySaveHttp(this, taskId, father, lng, lat, pushIconJSON, pushItemJSON) {
            @Override
            public void onFail() {
                super.onFail();
                loadingDialog.dismiss();
            }

            // On success the caller gets RESULT_OK with "result" set to "1", and this screen
            // closes.
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                ToastUtil.show("操作成功");
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        getTaskTrajectorySaveHttp.execute();
    }

    /**
     * Uses the same checks and payloads as add. It posts them to the update URL under ttiJson and
     * ttJson, keyed by the marker's id, and returns the same result on success.
     */
    private void modify() {
        loadingDialog.show();
        ArrayList<PushIcon> pushIcons = new ArrayList<>();
        for (int i = 0; i < icons.size(); i++) {
            IconListModel.Bean.Icon icon = icons.get(i);
            if (icon.getPitchOn() == 1) {
                if (!icon.isCommit()) {
                    ToastUtil.show("请完成" + icon.getIconName() + "（" + icon.getIconName() + "为竣工图例名称）的子项选择");
                    loadingDialog.dismiss();
                    return;
                }
                pushIcons.add(new PushIcon(icon.getId(), icon.getNum()));
            }
        }
        ArrayList<PushItem> pushItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            IconListModel.Bean.Item item = items.get(i);
            for (int j = 0; j < item.getOcList().size(); j++) {
                IconListModel.Bean.Item.Field field = item.getOcList().get(j);
                if (field.getIsCheck() == 1) {
                    pushItems.add(new PushItem(field.getOcId(), field.getInputValue()));
                }
            }
        }

        String pushIconJSON = new Gson().toJson(pushIcons);
        String pushItemJSON = new Gson().toJson(pushItems);

        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("id", markerInfo.getId() + "");
        map.put("ttiJson", pushIconJSON);
        map.put("ttJson", pushItemJSON);

        HttpUtils.post(this, UrlCollection.getTaskTrajectoryUpdate(), map, null, new HttpUtils.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                loadingDialog.dismiss();
                ToastUtil.show("操作成功");
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail() {
                // On failure only the dialog closes, so the user stays here with every selection
                // kept.
                loadingDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Quick repeat clicks on the same view id are ignored, which stops a second add or modify
        // request from starting.
        if (ButtonUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // A marker passed in at launch means the point already exists, so it is updated
                // rather than created again.
                if (markerInfo != null) {
                    modify();
                } else {
                    add();
                }
                break;
        }
    }

    /**
     * Sends only currentIcon's checked fields for the server to validate. One CheckBean is built
     * per item of that icon with at least one checked field; items with none are left out, so the
     * list may be empty.
     */
    private void getIsCheckOk() {
        loadingDialog.show();
        ArrayList<CheckBean> checkBeans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            CheckBean checkBean = new CheckBean();
            IconListModel.Bean.Item item = items.get(i);
            if (TextUtils.equals(item.getIconId(), currentIcon.getId())) {
                ArrayList<CheckBean.Bean> beans = new ArrayList<>();
                for (int j = 0; j < item.getOcList().size(); j++) {
                    IconListModel.Bean.Item.Field field = item.getOcList().get(j);
                    if (field.getIsCheck() == 1) {
                        beans.add(new CheckBean.Bean(field.getOcId(), field.getInputValue()));
                    }
                }
                if (beans.size() > 0) {
                    checkBean.setId(item.getId());
                    checkBean.setOcList(beans);
                    checkBeans.add(checkBean);
                }
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("iconId", currentIcon.getId());
        // num is sent only when positive; with zero or less the key is left out.
        if (currentIcon.getNum() > 0) {
            map.put("num", currentIcon.getNum() + "");
        }
        map.put("itemJson", new Gson().toJson(checkBeans));

        // On success the drawer is toggled (closed if open), and every icon sharing currentIcon's
        // id is marked committed, which lets add and modify accept it.
        HttpUtils.post(mContext, UrlCollection.getIsCheckOk(), map, IconListModel.class, new HttpUtils.ResultCallback<IconListModel>() {
            @Override
            public void onSuccess(IconListModel iconListModel) {
                loadingDialog.dismiss();
                ToastUtil.show("提交成功");
                toggleRightSliding();
                for (int i = 0; i < icons.size(); i++) {
                    IconListModel.Bean.Icon icon = icons.get(i);
                    if (TextUtils.equals(icon.getId(), currentIcon.getId())) {
                        icon.setCommit(true);
                    }
                }
            }

            // A failed check leaves isCommit unchanged, so a selected icon still blocks add and
            // modify.
            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the icons and items for taskId and id. It appends the response lists to the shared
     * lists; a null or empty list leaves that side unchanged.
     */
    private void getTTInfo() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("taskId", taskId);
        map.put("id", id);
        HttpUtils.post(mContext, UrlCollection.getTTInfo(), map, IconListModel.class, new HttpUtils.ResultCallback<IconListModel>() {
            @Override
            public void onSuccess(IconListModel iconListModel) {
                loadingDialog.dismiss();
                if (iconListModel.getData().getTiVoList() != null && iconListModel.getData().getTiVoList().size() > 0) {
                    icons.addAll(iconListModel.getData().getTiVoList());
                }
                if (iconListModel.getData().getIoList() != null && iconListModel.getData().getIoList().size() > 0) {
                    items.addAll(iconListModel.getData().getIoList());
                }
                selectIconsAdapter.notifyDataSetChanged();
                // The empty view depends only on icons; items play no part.
                if (icons != null && icons.size() > 0) {
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                // After a failure the empty view follows whatever icons already holds.
                if (icons != null && icons.size() > 0) {
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * The only way the drawer opens, since initViews locks it against swipes.
     */
    private void toggleRightSliding() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener that initViews added.
        drawerLayout.removeDrawerListener(mSimpleDrawerListener);
    }

    //---------------------------右侧DrawerLayout相关代码----------------------------
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            // Making the open drawer clickable lets it take taps on its blank areas, so they do
            // not reach the list beneath.
            drawerView.setClickable(true);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    /**
     * The itemJson payload of getIsCheckOk: {"id": item id, "ocList": [{"ocId", "inputValue"}]}
     * for each item kept.
     */
    private static class CheckBean {

        private String id;
        private ArrayList<Bean> ocList;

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
    }

    /**
     * One entry in the icon JSON of add and modify: a selected icon's id and its num.
     */
    private class PushIcon {
        private String iconId;
        private int num;

        public PushIcon(String id, int num) {
            this.iconId = id;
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
     * One entry in the item JSON; itemId holds the field's ocId, not the item's id, as add and
     * modify build it.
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
}
