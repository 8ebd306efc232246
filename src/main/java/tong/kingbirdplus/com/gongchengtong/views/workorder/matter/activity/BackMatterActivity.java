/*
 * Builds and submits a material return. The user picks materials on SearchBackMatterActivity
 * (request 333), and each pick becomes an editable row in list, shown through editAdapter. The
 * user then picks a storage from a bottom popup filled from the server, which sets idStr, and
 * types a reason. After a confirm dialog, add() checks the rows, the reason and the storage in
 * that order and posts them. On success it returns RESULT_OK (-1) with extra "result", which
 * BackMatterListActivity checks under request 222 to reload. initEmptyView uses the views that
 * initViews finds, so initViews must run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.BackMatterEditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.ScreenUtils;
import tong.kingbirdplus.com.gongchengtong.model.MatterDailyModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.SelectStorageAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.BackMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetBackStorageEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 发起退料
 */
public class BackMatterActivity extends BaseActivity {

    private EditText et_reason;
    private TextView  tv_commit, tv_cancle, tv_storage,tv_add;

    private RelativeLayout rl_storage;
    public  ListView   mListView;
    private TitleBuilder titleBuilder;

    /**
     * The rows to return. The same object is passed to editAdapter, so rows appended in setData
     * appear after notifyDataSetChanged, and add() reads each row's matterNum from here.
     */
    private ArrayList<MatterEditBean> list = new ArrayList<>();
    protected  BackMatterEditAdapter editAdapter;
    /**
     * Id of the chosen storage. It stays empty until the popup in select() confirms a valid row,
     * and add() refuses to submit while it is empty.
     */
    private String  idStr="";

    /**
     * 跳转方法
     */
    public static void intent(Context context, int request) {
        // The cast to Activity is needed for startActivityForResult; a Context that is not an
        // Activity throws ClassCastException here.
        Intent intent = new Intent(context, BackMatterActivity.class);
        ((Activity) context).startActivityForResult(intent, request);
    }



    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("发起退料")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });



        // Submission happens only through the dialog's confirm button; cancelling the dialog
        // leaves every entry untouched.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(BackMatterActivity.this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                add();
                            }
                        })
                        .build()
                        .show();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(BackMatterActivity.this)
                        .title("提示")
                        .content("确定取消当前操作吗？")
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
        });

        // Each tap fetches the storage list again and opens a fresh popup; nothing is cached
        // between taps.
        rl_storage .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStoryge();

            }
        });

        tv_add .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(BackMatterActivity.this,SearchBackMatterActivity.class);
                intent.putExtra("search","search");
                // Request 333 is the code onActivityResult matches to turn the returned
                // "selectMatter" extra into rows.
                startActivityForResult(intent, 333);
            }
        });

        // The adapter is created here, after initViews, so setData's null check covers any rows
        // arriving before this point.
        editAdapter = new BackMatterEditAdapter(BackMatterActivity.this, list);
        mListView.setAdapter(editAdapter);

    }

    @Override
    protected ViewGroup getParentLayout() {

        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_matter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        mListView= (ListView) findViewById(R.id.mListView);
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_storage = (TextView) findViewById(R.id.tv_storage);
        rl_storage = (RelativeLayout) findViewById(R.id.rl_storage);

        tv_commit= (TextView) findViewById(R.id.tv_commit);
        tv_cancle= (TextView) findViewById(R.id.tv_cancle);
        tv_add= (TextView) findViewById(R.id.tv_add);


    }


    private void add(){

        String reason = et_reason.getText().toString();

        // Rows are checked in order, and the first bad row stops submission with one toast. An
        // empty list passes the loop, and the reason and storage checks still apply.
        for (int i=0;i<list.size();i++){
            if ( TextUtils.isEmpty(list.get(i).getMatterNum())){
                ToastUtil.show("请输入退料量");
                return;
            }
            // A leading dot such as ".5" is rejected here before Float.valueOf parses the text.
            if (list.get(i).getMatterNum().startsWith(".")){

                ToastUtil.show("退料量格式错误");
                return;
            }
            // Float.valueOf parses the text, so "0", "0.0" and "00" all count as zero and are
            // rejected.
            if (Float.valueOf(list.get(i).getMatterNum())==0){
                ToastUtil.show("退料量不能为0");
                return;
            }

        }
        // Serialized before the reason and storage checks, so it is built even when one of those
        // checks then returns.
        String listJson = getMatterJson(list);

        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入退料原因");
            return;
        }



        if (TextUtils.isEmpty(idStr)) {
            ToastUtil.show("请选择库房");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("explain", reason);
        // The storage id is sent under "id"; the returned items go as one JSON array string in
        // "storageLogMatterJson".
        map.put("id",idStr);
        map.put("storageLogMatterJson",listJson);

        HttpUtils.post(BackMatterActivity.this, UrlCollection.getBackMatterSave(), map, null, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object model) {
                ToastUtil.show("操作成功");
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                // -1 equals Activity.RESULT_OK. The caller checks only for the "result" extra, not
                // its value.
                setResult(-1, intent);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }


    // 设置窗口的透明度 0~1 透明~不透明

    private void darkenBackgroud(Float bgcolor) {
        // Alpha applies to the whole activity window. select() passes 0.7 while the popup is open,
        // and the dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }



    /**
     * 把物料列表转换成json数组字符串
     *
     */

    private String getMatterJson(ArrayList<MatterEditBean> list) {

        // Wraps the rows in MatterDailyModel so Gson writes them as an array inside an object; the
        // array part is cut out below.
        MatterDailyModel model = new MatterDailyModel();
        model.setBean(list);
        Gson gson = new Gson();
        String json = gson.toJson(model, MatterDailyModel.class);
        // Cuts from the first "[" to the last "]" of the serialized model, so
        // {"x":[{"a":1},{"a":2}]} gives [{"a":1},{"a":2}]. Items may contain "]" of their own,
        // since the cut stops at the last one.
        String substring = json.substring(json.indexOf("["));
        return substring.substring(0, substring.lastIndexOf("]") + 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries "selectMatter" is handled, so backing out of the search
        // screen with no data adds nothing.
        if (requestCode == 333 && data != null && data.hasExtra("selectMatter")) {
            ArrayList<MatterBean> backlist = (ArrayList<MatterBean>) data.getSerializableExtra("selectMatter");
            ArrayList<MatterEditBean>  selectlist=new ArrayList<>();
            for (int i=0;i<backlist.size();i++){


                MatterBean matterBean = backlist.get(i);
                MatterEditBean editBean=new MatterEditBean();
                editBean.setMatterId(matterBean.getId());
                editBean.setMatterNum(matterBean.getMatterNum());
                editBean.setBackNum(matterBean.getBackNum());
                editBean.setMatterName(matterBean.getMatterName());
                // The server's useNum is stored as the row's taskMatterNum.
                editBean.setTaskMatterNum(matterBean.getUseNum());
                editBean.setMatterCode(matterBean.getMatterCode());
                boolean flag=true;
                // A picked material is skipped when its id matches a row already in list, so
                // picking it again does not add a second row. Picks in the same batch are not
                // compared with each other.
                for (int k=0;k<list.size() ; k++){
                    if (list.get(k).getMatterId()==editBean.getMatterId()){
                        flag=false;
                        break;
                    }
                }

                if (flag){
                    selectlist.add(editBean);
                }
            }
            setData(selectlist);


        }
    }



    private void initData(String tmpData) {
        Map<String, String> map = new HashMap<>();
        map.put("codeOrName", tmpData);
        HttpUtils.post(BackMatterActivity.this, UrlCollection.getBackMatterEcho(), map, BackMatterEchoModel.class, new HttpUtils.ResultCallback<BackMatterEchoModel>() {
            @Override
            public void onSuccess(BackMatterEchoModel model) {


                ArrayList<MatterEditBean> selectlist=new ArrayList<>();
                for (int i=0;i<model.getData().getMatterVOList().size();i++){

                    MatterEditBean editBean=new MatterEditBean();
                    editBean.setMatterId(model.getData().getMatterVOList().get(i).getId());
                    editBean.setMatterNum(model.getData().getMatterVOList().get(i).getMatterNum());
                    editBean.setBackNum(model.getData().getMatterVOList().get(i).getBackNum());
                    editBean.setMatterName(model.getData().getMatterVOList().get(i).getMatterName());
                    editBean.setTaskMatterNum(model.getData().getMatterVOList().get(i).getUseNum());
                    selectlist.add(editBean);
                }

                setData(selectlist);



            }

            @Override
            public void onFail() {

            }
        });


    }




    private void getStoryge(){
        HashMap<String, String> map = new HashMap<>();
        HttpUtils.post(BackMatterActivity.this, UrlCollection.getBackStorageEcho(), map, GetBackStorageEchoModel.class, new HttpUtils.ResultCallback<GetBackStorageEchoModel>() {
            @Override
            public void onSuccess(GetBackStorageEchoModel model) {
                select(model);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shows the storages from model in a bottom popup. Width matches the parent, and height is 2/5
     * of the screen; on a 2000 px screen that is 800 px.
     */
    public void select(final GetBackStorageEchoModel model) {
        View inflate = LayoutInflater.from(BackMatterActivity.this.findViewById(R.id.root_layout).getContext()).inflate(R.layout.popwindow_back_storage, null, false);
        TextView tv_cancle,tv_commit;
        tv_cancle= (TextView) inflate.findViewById(R.id.tv_cancle);
        tv_commit=(TextView)inflate.findViewById(R.id.tv_commit);

        ListView mListView = (ListView) inflate.findViewById(R.id.mListView);
        final SelectStorageAdapter adapter = new SelectStorageAdapter(BackMatterActivity.this, model.getData().getStorageList());
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The last argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 5, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the activity while the popup is open; the dismiss listener set below undoes it.
        darkenBackgroud(0.7f);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // mCur is -1 when no storage was chosen. The index is also checked against the
                // list size before it is used, so confirming without a choice just closes the
                // popup and keeps the earlier storage.
                int mCur = adapter.getmCur();
                if (mCur!=-1&&mCur<model.getData().getStorageList().size()){
                    tv_storage.setText(model.getData().getStorageList().get(mCur).getStorageName());
                    idStr=model.getData().getStorageList().get(mCur).getId();

                }

                if (popupWindow != null) {
                    // dismiss() runs the OnDismissListener, which sets alpha back to 1; cancel
                    // follows the same path.
                    popupWindow.dismiss();
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);//恢复为不透明
            }
        });


    }



    /**
     * Appends to the existing rows and never replaces them. The null check covers calls made
     * before initEmptyView creates editAdapter.
     */
    public void setData(ArrayList<MatterEditBean> selectlist) {
        list.addAll(selectlist);
        if (editAdapter != null) {
            editAdapter.notifyDataSetChanged();
        }
    }


}
