/*
 * Runs the login screen: it fills the fields from the first saved account, shows a one-time
 * privacy dialog, asks for storage, camera and location permissions, and sends the entered
 * credentials through LoginHelper. onCreate reads the start Intent and the saved accounts before
 * inits wires the clicks; inits may also close the screen at once when a token is already cached.
 * A successful login replaces the stored menus, caches the user's id, token and name, and opens
 * MainActivity before finishing only when launched from the splash. The remember toggle decides
 * whether the password is stored with the account, and the account arrow opens
 * DownLoginAccountPopWindow to switch accounts.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.MainActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ConfigUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.model.LoginModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.LoginHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.LoginView;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountInfo;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.Login.FrogetSecretActivity;

@SuppressLint({"InlinedApi", "NewApi"})
@SuppressWarnings("ConstantConditions")
public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginView {

    private static final String TAG = "LoginActivity";
    // Config key that stays empty until the user agrees in the privacy dialog; any non-empty value
    // stops the dialog from showing again.
    private static final String FIRST_LOGIN = "first_login";
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_secret)
    EditText et_secret;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_remember)
    TextView tv_remember;
    @BindView(R.id.iv_remember)
    ImageView iv_remember;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.iv_account)
    ImageView iv_account;
    @BindView(R.id.cardView)
    CardView cardView;
    // isRemember decides whether the password is stored on login, and isCoverShow tracks whether
    // the password is shown as plain text.
    private boolean isRemember=false, isCoverShow=false;
    private LoginHelper mLoginHelper;
    // Set on each login attempt so that loginSuccess can write the same values to config.
    private String userName,password;
    // True only when the start Intent's goType is "splash". In that case a cached token or a
    // successful login opens MainActivity; otherwise the screen just finishes and returns to its
    // caller.
    private boolean isGoMain=false;
    /**
     * 设置状态栏为透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void fullScreen(Activity activity) {
        // On 5.0 and above, content is laid out under a transparent status bar. On 4.4 the
        // translucent-status flag is used instead, and below 4.4 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void inits() {
        // Radius and elevation are given in pixels, not dp.
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        mLoginHelper = new LoginHelper(this, this);
        btn_login.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        iv_remember.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        iv_account.setOnClickListener(this);

        // Loads the cached user info first, so the token check below sees the last saved login.
        MySelfInfo.getInstance().getCache(this);

        // If any one of the four checked permissions is missing, the full set is requested
        // together under request code 1, and the cached-token check is skipped for this start.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有外部文件写 和定位的权限
            ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_SETTINGS}, 1);

            Toast.makeText(this, "需要写入权限", Toast.LENGTH_SHORT).show();
        } else {
            // With permissions granted and a token cached, the screen closes without a new login;
            // MainActivity is opened first only when started from the splash.
            if(!TextUtils.isEmpty(MySelfInfo.getInstance().getToken())){
                if(isGoMain){
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * 首次登陆的时候弹窗说明隐私政策
     */
    private void showDialog() {
        // Shows only while FIRST_LOGIN is empty. Only the agree button sets it, so cancelling
        // brings the dialog back on the next start.
        if (TextUtils.isEmpty(ConfigUtils.getString(LoginActivity.this, FIRST_LOGIN))) {
            //首次登陆
            SpannableString spStr = new SpannableString("1、为切实保护您的个人信息，未经您同意，我们不会从第三方获取、共享或对外提供您的信息。\n2、摄像头、位置等敏感权限均不会默认开启，只有经过明确授权才会在使用功能时打开。\n3、您可阅读《用户协议和隐私条款》了解详细信息，如您同意，可点击同意开启接受我们的服务。");
            // The blue span covers a fixed character range of the text above, index 91 up to 102
            // exclusive; editing that text means recounting these offsets.
            spStr.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.btnblue)), 91, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            new DialogNotify.Builder(this)
                    .title("用户协议和隐私政策")
                    .bigContent(spStr)
                    .btnCancelName("取消")
                    .btnConfirmName("同意")
                    .onContentClickListener(new DialogNotify.ContentClickListener() {
                        @Override
                        public void onClick() {
                            // Tapping the dialog body opens the full terms in a web page.
                            WebViewActivity.startActivity(LoginActivity.this,"http://www.privacy.example/file.html","用户协议和隐私政策" );
                        }
                    }).onConformClickListener(new DialogNotify.ConfirmClickListener() {
                @Override
                public void onClick() {
                    ConfigUtils.setString(LoginActivity.this,FIRST_LOGIN,"yes");
                }
            })
                    .build().show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
        //接受splash跳转
        Intent intent = getIntent();
        // goType is read only when present, and any value other than "splash" leaves isGoMain
        // false.
        if(intent!=null){
            if(intent.hasExtra("goType")){
                isGoMain = TextUtils.equals(intent.getStringExtra("goType"),"splash");
            }
        }
        // An empty account, whether from no saved item or a blank one, takes the else branch and
        // shows the remember icon as off.
        String account= AccountSqlHelper.getIns().getFirstItem()==null?"":AccountSqlHelper.getIns().getFirstItem().getAccount();
        if(!TextUtils.isEmpty(account)){
            // 账号总会保存，只有保存了密码才算“记住密码”
            isRemember = !TextUtils.isEmpty(AccountSqlHelper.getIns().getFirstItem().getPassword());
            iv_remember.setImageResource(isRemember ? R.mipmap.loginremember : R.mipmap.loginunremember);
            et_account.setText(AccountSqlHelper.getIns().getFirstItem().getAccount());
            String pass = AccountSqlHelper.getIns().getFirstItem().getPassword();
            // A null stored password shows as an empty field.
            et_secret.setText(pass==null?"":pass);
        }else{
            isRemember = false;
            iv_remember.setImageResource(R.mipmap.loginunremember);
        }
        //首次登陆弹出这个弹窗
        showDialog();
        inits();

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void account(String name) {
        // Fills the password field with the given string.
        et_secret.setText(name);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // This guard runs before every case, so all five clickable views share it.
        if(ButtonUtil.isFastDoubleClick(v.getId())){
            return;
        }
        switch (v.getId()){
            case R.id.btn_login:
                if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//没有外部文件写 和定位的权限
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_SETTINGS}, 1);

                    Toast.makeText(this, "需要写入权限", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty account is checked before an empty password, so only one toast
                    // shows; text made only of spaces is not empty and passes.
                    userName=et_account.getText().toString();
                    password=et_secret.getText().toString();
                    if(TextUtils.isEmpty(userName)){
                        ToastUtil.show("账号不能为空，请填写");
                        return;
                    }else if (TextUtils.isEmpty(password)){
                        ToastUtil.show("密码不能为空，请填写");
                        return;
                    }else{
                        // The account is always saved, but the password only when remember is on;
                        // otherwise an empty password is saved, which onCreate later reads as not
                        // remembered.
                        if(isRemember){
                            AccountSqlHelper.getIns().save(userName,password);
                        }else{
                            AccountSqlHelper.getIns().save(userName,"");
                        }
                        // LoginHelper was given this activity as its LoginView, and its
                        // loginSuccess and loginFail below take the result.
                        mLoginHelper.Login(userName, password, ConfigUtils.getString(this,"clientId"));
                    }
                }

                break;
            case R.id.tv_forget:
               Intent it = new Intent(LoginActivity.this,FrogetSecretActivity.class);
               startActivity(it);
                break;
            case R.id.iv_remember:
                // Only the flag and icon change here; nothing is stored until the next login.
                if(isRemember){
                    iv_remember.setImageResource(R.mipmap.loginunremember);
                    isRemember = false;
                }else{
                    iv_remember.setImageResource(R.mipmap.loginremember);
                    isRemember = true;
                }
                break;
            case R.id.iv_cover:
                if(!isCoverShow){
                    et_secret.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // setSelection after each switch keeps the cursor at the end of the password.
                    et_secret.setSelection(et_secret.getText().toString().length());
                    iv_cover.setImageResource(R.mipmap.loginuncovver);
                    isCoverShow = !isCoverShow;
                }else{
                    et_secret.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_secret.setSelection(et_secret.getText().toString().length());
                    isCoverShow = !isCoverShow;
                    iv_cover.setImageResource(R.mipmap.logincover);
                }
                    break;
            case R.id.iv_account:

                // The arrow points up while the list is open, and the dismiss listener turns it
                // back down however the window closes.
                iv_account.setImageResource(R.mipmap.ic_arrow_up);
                // A new window is built on each tap from the stored accounts at that moment, so
                // deletions made in an earlier window are already left out.
                DownLoginAccountPopWindow downLoginAccountPopWindow=new DownLoginAccountPopWindow(LoginActivity.this, AccountSqlHelper.getIns().getAccounts());
                downLoginAccountPopWindow.setOnItemClickCallback(new DownLoginAccountPopWindow.ItemCheckListener(){

                    @Override
                    public void onItemClick(AccountInfo item) {
                        //点击账户切换
                        et_account.setText(item.getAccount());
                        // Picking an account fills both fields, and a null password becomes empty;
                        // isRemember is left as it is.
                        String pass = item.getPassword()==null?"":item.getPassword();
                        et_secret.setText(pass);

                    }
                });
                downLoginAccountPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        iv_account.setImageResource(R.mipmap.ic_arrow_down);
                    }
                });
                // The list is anchored below the account field.
                downLoginAccountPopWindow.showPopupWindow(findViewById(R.id.et_account));
                break;
        }
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void loginSuccess(LoginModel model) {
        // Stored menus are cleared before the null checks, so a response without menus leaves none
        // saved.
        MenusSqlHelper.getIns().clearData();
        if(model!=null &&model.getData()!=null &&model.getData().getMenus()!=null){
            MenusSqlHelper.getIns().save(model.getData().getMenus());
        }
        UserCacheConfig.saveUserInfo(model);
        // These use the fields set in onClick, so they hold the credentials from this attempt.
        ConfigUtils.setString(this,"userName",userName);
        ConfigUtils.setString(this,"password",password);
        // Joining with an empty string stores each value as text, so a numeric id of 12 becomes
        // "12". writeToCache then persists them, which lets inits skip login on a later start.
        MySelfInfo.getInstance().setUserId(""+model.getData().getUserId());
        MySelfInfo.getInstance().setToken(""+model.getData().getToken());
        MySelfInfo.getInstance().setTrueName(""+model.getData().getTrueName());
        MySelfInfo.getInstance().writeToCache(LoginActivity.this);
        // Same ending as the cached-token path in inits.
        if(isGoMain){
            Intent intent = new Intent(LoginActivity.this,MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
