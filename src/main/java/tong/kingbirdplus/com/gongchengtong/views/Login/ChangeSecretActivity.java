/*
 * Screen where a signed-in user changes their password: the submit button passes the user id and
 * token from the MySelfInfo singleton, plus the text of the three password fields, to
 * ChangeSecretHelper, which answers through the ChangeSecretView callbacks. On success the stored
 * id and token are cleared and the login screen is opened, so the user must sign in again with the
 * new password. The title bar is created in initViews and configured in initEmptyView, so
 * initViews must have run before initEmptyView.
 */
package tong.kingbirdplus.com.gongchengtong.views.Login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.ChangeSecretHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ChangeSecretView;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

/**
 * 修改密码
 */

public class ChangeSecretActivity extends BaseActivity implements View.OnClickListener, ChangeSecretView {
    private TitleBuilder titleBuilder;
    @BindView(R.id.et_oldsecret)
     EditText et_old_secret;
    @BindView(R.id.et_newsecret)
    EditText et_new_secret;
    @BindView(R.id.et_suresecret)
    EditText et_sure_secret;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private ChangeSecretHelper changeSecretHelper;
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The back icon on the left closes only this screen, leaving the stored session untouched.
        titleBuilder.setTitleText("修改密码")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        btn_submit.setOnClickListener(this);
        // The activity is passed twice: once as the context and once as the ChangeSecretView that
        // receives onSuccess or onFail.
        changeSecretHelper = new ChangeSecretHelper(this,this);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_secret;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_submit:
                // No checks are made here; the raw text of all three fields, empty strings
                // included, goes to the helper together with the current id and token.
                changeSecretHelper.getUpadatePassword(this, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(),
                        et_old_secret.getText().toString(), et_new_secret.getText().toString(), et_sure_secret.getText().toString());
            break;
        }
    }

    @Override
    public void onSuccess() {
        // Clearing the id and token before opening LoginActivity drops the old session, and finish
        // removes this screen so that back from the login screen does not return here.
        MySelfInfo.getInstance().setUserId(null);
        MySelfInfo.getInstance().setToken(null);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFail() {

    }

}
