/*
 * Settings screen: it fills in the title bar and the app version, and sends taps on its rows to
 * local cache clearing, the offline album screen or a logout request. SettingHelper sends the
 * logout call and answers through the SettingView callbacks onQuitSuccess and onQuitFail. Both
 * callbacks wipe the stored user data and return to the login screen. BaseActivity drives the
 * lifecycle hooks, and initViews must run before initEmptyView because the title builder is
 * created in initViews.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.AppUtils;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.offline.OffLineAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.presenters.SettingHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SettingView;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener,SettingView {
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.rl_us)
    RelativeLayout rl_us;
    @BindView(R.id.btn_quit)
    Button btn_quit;
    @BindView(R.id.rl_lixian)
    RelativeLayout rl_lixian;
    @BindView(R.id.tv_versions)
    TextView tv_version;
    /**
     * Presenter that performs the logout request and reports back to this activity as its
     * SettingView.
     */
    private SettingHelper sheZhiHelper;
    private TitleBuilder titleBuilder;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The left side shows the back arrow and tapping it only closes this screen; both side
        // texts are left empty.
        titleBuilder
                .setTitleText("设置")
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
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_zhi;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        rl_clear.setOnClickListener(this);
        rl_us.setOnClickListener(this);
        rl_lixian.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        sheZhiHelper = new SettingHelper(this,this);
        // Shows the installed version name as reported by AppUtils.
        tv_version.setText(AppUtils.getAppVersionName(this));
    }

    /**
     * Clears the offline and download database tables, then deletes the image folder under
     * external storage. Any exception from a step shows the failure toast, but steps that already
     * ran are not undone, so a failure while deleting files still leaves both tables empty.
     */
    private void clear() {
        try {
            OfflineSqlHelper.getIns().clearData();
            DownFileSqlHelper.getIns().clearData();
            FileUtils.deleteFileByPath(Environment.getExternalStorageDirectory().getPath() + "/examplecorp/image");
            ToastUtil.show("清除成功");
        } catch (Exception e) {
            ToastUtil.show("清除失败");
        }

    }


    @Override
    public void onClick(View v) {
        // Drops a repeat tap on the same view id within ButtonUtil's double-click window, so
        // clearing or logout is not started twice.
        if(ButtonUtil.isFastDoubleClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.rl_clear:
                clear();
                break;
            case R.id.rl_lixian:
                OffLineAlbumActivity.intent(this);
                break;
            case R.id.btn_quit:
                // Only starts the request; navigation happens later in onQuitSuccess or
                // onQuitFail.
                sheZhiHelper.getLogoutHttp();
                break;
        }
    }

    @Override
    public void onQuitSuccess() {
        // Local session data is cleared before the login screen opens, and finish removes the
        // settings screen from the back stack.
        MySelfInfo.getInstance().clearCache(this);
        startActivityByClass(LoginActivity.class);
        finish();
    }

    @Override
    public void onQuitFail() {
        // A failed logout request is handled the same as a successful one, so the user is always
        // signed out locally.
        MySelfInfo.getInstance().clearCache(this);
        startActivityByClass(LoginActivity.class);
        finish();

    }
}
