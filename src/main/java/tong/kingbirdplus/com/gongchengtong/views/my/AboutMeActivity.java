/*
 * Shows the app's version name and offers a manual update check. initViews looks up the views and
 * builds the TitleBuilder, and initEmptyView then uses them, so initViews has to run before
 * initEmptyView or those fields are still null. Tapping the middle row creates a VersionUtil and
 * calls checkVersion(true).
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.VersionUtil;

/**
 * 关于我们
 */

public class AboutMeActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private VersionUtil versionUtil;

    private Context mContext;
    private TextView tv_version_name;
    private RelativeLayout rl_middle;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The left and right text are set to empty strings, and tapping the left side finishes
        // this activity.
        titleBuilder.setTitleText("关于我们")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AboutMeActivity.this.finish();
                    }
                });
        // If the version name cannot be read, packageName returns null and string concatenation
        // makes the label read "Vnull".
        tv_version_name.setText("V" + packageName(mContext));

        rl_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new VersionUtil is built on every tap rather than kept between taps.
                versionUtil = new VersionUtil(AboutMeActivity.this);
                versionUtil.checkVersion(true);
            }
        });
    }

    @Override
    protected ViewGroup getParentLayout() {
        ViewGroup view = (ViewGroup) findViewById(R.id.root_layout);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);

        mContext = this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the versionName of the given context's own package with flags 0, and returns null when
     * the package manager reports that name as not found.
     */
    public String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        String packn;
        try {
            packn = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packn = null;
        }
        return packn;
    }

}
