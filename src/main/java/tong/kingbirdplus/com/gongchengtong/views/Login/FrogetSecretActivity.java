/*
 * Password-reset screen driven by a phone number and an SMS code. The code button checks the phone
 * number, asks ForgetSecretHelper to send a code and starts a 60-count timer that relabels and
 * locks the button while it runs. The submit button checks all four fields locally before asking
 * the helper to set the new password. Results come back through the ForgetSecretView callbacks: a
 * failed send stops the timer and unlocks the button, and a successful reset closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.Login;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.CusCountDownTimer;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.presenters.ForgetSecretHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ForgetSecretView;

/**
 * 忘记密码
 */

public class FrogetSecretActivity extends BaseActivity implements View.OnClickListener, ForgetSecretView {
    private TitleBuilder titleBuilder;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;
    @BindView(R.id.et_verfication)
    EditText et_verfication;
    @BindView(R.id.btn_verfication)
    Button btn_verfication;
    @BindView(R.id.et_newsecret)
    EditText et_newsecret;
    @BindView(R.id.et_suresecret)
    EditText et_suresecret;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private ForgetSecretHelper forgetSecretHelper;
    private CusCountDownTimer timer;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("忘记密码")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        btn_verfication.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // The timer reports the remaining count through onTick; a value of 0 restores the button
        // the same way onTickFinish does, so either path unlocks it.
        timer = new CusCountDownTimer(new CusCountDownTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished == 0) {
                    btn_verfication.setText("获取验证码");
                    btn_verfication.setClickable(true);
                } else {
                    // The remaining count is shown with an s suffix, so 42 becomes "42s", and
                    // setClickable(false) blocks another send while the count runs.
                    btn_verfication.setText(millisUntilFinished + "s");
                    btn_verfication.setClickable(false);
                }

            }

            @Override
            public void onTickFinish() {
                btn_verfication.setText("获取验证码");
                btn_verfication.setClickable(true);
            }
        });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_froget_secret;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        forgetSecretHelper = new ForgetSecretHelper(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String phonenumber = et_phonenumber.getText().toString();
                String verfication = et_verfication.getText().toString();
                String newsecret = et_newsecret.getText().toString();
                String surepassword = et_suresecret.getText().toString();
                // Checks run in field order and stop at the first failure, so only one toast is
                // shown; for example, a valid phone number with an empty code shows only the code
                // prompt.
                if (!checkPhoneNum(phonenumber)) {
                    return;
                }
                if (TextUtils.isEmpty(verfication)) {
                    ToastUtil.show("请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(newsecret)) {
                    ToastUtil.show("请输入密码！");
                    return;
                }
                if (TextUtils.isEmpty(surepassword)) {
                    ToastUtil.show("请输入确认密码！");
                    return;
                }
                // TextUtils.equals compares the text itself, so two matching passwords pass even
                // though they are separate String objects.
                if (!TextUtils.equals(newsecret,surepassword)){
                    ToastUtil.show("两次输入密码不一致，请重新输入！");
                    return;
                }
                forgetSecretHelper.getPassword(this, verfication, phonenumber, newsecret,surepassword);
                break;
            case R.id.btn_verfication:
                String phone = et_phonenumber.getText().toString();
                if (!checkPhoneNum(phone)) {
                    return;
                }
                forgetSecretHelper.getSMSPassword(this, phone);
                // The timer starts right after the send request, without waiting for
                // onSendSMSSuccess; onSendSMSOnFail undoes this if the send fails.
                timer.startTimer(60);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On teardown the button goes back to its idle label and clickable state, and then the
        // timer created in initEmptyView is destroyed.
        btn_verfication.setText("获取验证码");
        btn_verfication.setClickable(true);
        timer.destroy();
    }

    /**
     * Accepts only a 1 followed by exactly ten digits, 11 in all, because matches tests the whole
     * string: "12345678901" passes, while "1234567890" (10 digits) and "+12345678901" fail. Empty
     * or null input shows one toast, a wrong format shows another, and both return false.
     */
    public static boolean checkPhoneNum(String phoneNum) {
        String errMsg = "";
        //以1开头的11位数字
        if (TextUtils.isEmpty(phoneNum)) {
            errMsg = "手机号为空";
            ToastUtil.show(errMsg);
            return false;
        } else if (phoneNum.matches("1[0-9]{10}")) {
            return true;
        } else {
            errMsg = "请输入正确的手机号码";
            ToastUtil.show(errMsg);
            return false;
        }
    }


    @Override
    public void onSendSMSSuccess() {
    }

    @Override
    public void onSendSMSOnFail() {
        // A failed send cancels the countdown so the user can ask for a code again at once.
        timer.stopTimer();
        btn_verfication.setText("获取验证码");
        btn_verfication.setClickable(true);
    }

    @Override
    public void onForgetSuccess() {
        finish();
    }

    @Override
    public void onForgetOnFail() {

    }
}
