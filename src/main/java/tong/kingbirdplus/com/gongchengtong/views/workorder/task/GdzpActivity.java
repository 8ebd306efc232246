/*
 * Reassigns the work orders whose ids arrive in the "ids" extra to another person, with a reason
 * the user types. The recipient is chosen either on the search screen, whose result comes back
 * under request code 999, or through a bottom popup that lists departments and then fetches that
 * department's people. Both paths write the chosen id to the shared user field. Submitting checks
 * the recipient and the reason, asks for confirmation and passes ids, user and reason to the
 * helper, whose success callback returns RESULT_OK to the caller. initEmptyView uses titleBuilder,
 * rl_select and tv_submit, which initViews assigns, so initViews has to run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.GdzpAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTurnEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel2;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GdzpHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GdzpView;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.SearchPersonActivity;

public class GdzpActivity extends BaseActivity implements View.OnClickListener, GdzpView {
    private Context mContext;
    private EditText et_resonse;
    private RelativeLayout rl_select;
    private TextView tv_text_num;
    private TextView tv_submit;
    private GdzpAdapter gdzpAdapter;
    /**
     * Work order ids read from the starting intent and sent unchanged on submit; getStringExtra
     * gives null when the extra is absent.
     */
    private String ids;
    private TextView tv_select;
    //数据接口回调
    private GdzpHelper gdzpHelper;
    /**
     * Id of the chosen recipient, set by the popup's people list or by the search screen's result;
     * submit is refused while it is null or empty.
     */
    private String user;
    private TitleBuilder titleBuilder;

    //默认显示id
    private String depId=null;

    /**
     * Sets the whole window's alpha: 0.7 dims the screen while the popup is open, and the dismiss
     * listener puts it back to 1.0.
     */
    private void darkenBackgroud(Float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds and shows the selection popup from the department list in the model; tapping a
     * department switches to the people list and asks the server for that department's people.
     */
    private void showpopwindowkf(final GetTaskTurnEchoModel model) {
        LayoutInflater inflater = LayoutInflater.from(GdzpActivity.this);
        View view = inflater.inflate(R.layout.popwindow_select_people, null, false);
        final TextView tv_bumen=(TextView)view.findViewById(R.id.tv_bumen);
        final TextView tv_people=(TextView)view.findViewById(R.id.tv_people);
        final ListView mListView=(ListView)view.findViewById(R.id.mListView);
        final ListView mListView1=(ListView)view.findViewById(R.id.mListView1);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM,
                0, 0);
        darkenBackgroud(0.7f);
        // These two tabs only toggle which of the two lists is visible; neither one loads data.
        tv_bumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView1.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        });
        tv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setVisibility(View.GONE);
                mListView1.setVisibility(View.VISIBLE);
            }
        });

        // Parallel lists that share an index, so row i shows names[i] for department ids[i]; the
        // local ids hides the ids field inside this method.
        ArrayList<String>ids=new ArrayList<>();
        ArrayList<String>names=new ArrayList<>();
        for (int i=0;i<model.getData().getdList().size();i++){
            ids.add(model.getData().getdList().get(i).getId()+"");
            names.add(model.getData().getdList().get(i).getDepName());
        }
         gdzpAdapter=new GdzpAdapter(mContext,ids,names);
        mListView.setAdapter(gdzpAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                mListView.setVisibility(View.GONE);
                mListView1.setVisibility(View.VISIBLE);
                // The department id comes from the same index of dList that built the adapter, so
                // the row tapped and the request line up.
                getTaskTurnEcho(popupWindow,mListView1, MySelfInfo.getInstance().getUserId()
                        , MySelfInfo.getInstance().getToken(), model.getData().getdList().get(position).getId()+"");
            }
        });
        //监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The back arrow finishes without setting a result, so the caller gets no "result" extra.
        titleBuilder.setTitleText("工单转派").setlTV("").setlIV(R.mipmap.back).
                setrTV("").setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        rl_select.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gdzp;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder=new TitleBuilder(this);
        this.mContext = this;
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        et_resonse = (EditText) findViewById(R.id.et_resonse);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        tv_select = (TextView) findViewById(R.id.tv_select);
        gdzpHelper = new GdzpHelper(this, this);
        ids = getIntent().getStringExtra("ids");
        //监听实时得输入得字数
        et_resonse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 15 typed characters show
                // "15/200".
                tv_text_num.setText(s.length() + "/" + "200");
            }
        });

    }
     //转派人get
    public void getTaskTurnEcho(final PopupWindow popupWindow , final ListView mListView1,
                                String userId, String token, String depId) {
        new GetTaskTurnEchoHttp(mContext, userId, token, depId) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(GetTaskTurnEchoModel model) {
                super.onSuccess(model);
                // Fresh lists for each response; the click listener below captures them, so it
                // indexes into the same data its adapter displays.
                ArrayList<String>ids=new ArrayList<>();
                ArrayList<String>names=new ArrayList<>();
                for (int i=0;i<model.getData().getuList().size();i++){
                    ids.add(model.getData().getuList().get(i).getId()+"");
                    names.add(model.getData().getuList().get(i).getName()+"");
                }
                // Replaces the field's adapter reference; the department list keeps the adapter it
                // was given earlier.
                gdzpAdapter=new GdzpAdapter(mContext,ids,names);
                mListView1.setAdapter(gdzpAdapter);

                mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ButtonUtil.isFastDoubleClick()) {
                            return;
                        }
                        user=ids.get(position);
                        tv_select.setText(names.get(position));
                        if (popupWindow!=null){
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public void getTaskTurnEchoFail() {

    }

    @Override
    public void getTaskTurnEchoSuccess(GetTaskTurnEchoModel model) {
        showpopwindowkf(model);
    }

    @Override
    public void getTaskTurnFail() {

    }

    @Override
    public void getTaskTurnSuccess() {
        // Returns "1" under "result" with RESULT_OK and then closes this screen.
        Intent intent = new Intent();
        intent.putExtra("result", "1");
        GdzpActivity.this.setResult(RESULT_OK, intent);
        GdzpActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 matches the request code used to open SearchPersonActivity in onClick; a null data
        // intent leaves the current selection unchanged.
        if (requestCode==999 && null!=data){
            GetTaskTurnEchoModel2.Bean select = (GetTaskTurnEchoModel2.Bean)data.getSerializableExtra("select_person");
            user=select.getId();
            tv_select.setText(select.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //接单人
            case R.id.rl_select:
                // Debounces by view id, so a quick second tap doesn't open the search screen
                // twice.
                if (ButtonUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                SearchPersonActivity.intent(this,999);
                break;

                //点击确定按钮，转单成功并且返回需求界面
            case R.id.tv_submit:
                // The recipient is checked before the reason, so with both missing only the
                // recipient prompt appears; TextUtils.isEmpty treats a reason made only of spaces
                // as filled in.
                if (TextUtils.isEmpty(user)) {
                    ToastUtil.show("请选择接单人");
                    return;
                }
                if (TextUtils.isEmpty(et_resonse.getText().toString())) {
                    ToastUtil.show("请填写转派原因");
                    return;
                }
                // Nothing is sent until the dialog's confirm button is pressed; the outcome comes
                // back through getTaskTurnSuccess or getTaskTurnFail.
                new DialogNotify.Builder(this).title("提示")
                        .content("确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        gdzpHelper.GetTaskTurn(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(),
                                et_resonse.getText().toString(), ids, user);
                    }
                }).build().show();
                break;
        }
    }
}
