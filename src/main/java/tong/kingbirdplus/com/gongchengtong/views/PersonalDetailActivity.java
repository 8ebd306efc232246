/*
 * Shows the signed-in user's profile. initViews creates the title bar helper and looks up the two
 * labels that have no @BindView, and initEmptyView sets up the title bar and asks
 * PersonalDetailHelper to fetch the user with the id and token held by MySelfInfo. The helper
 * reports back through the PersonalDetailView callbacks, and onSuccess copies the returned user
 * fields into the labels and loads the first attached photo.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.CustomImageView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UserModel;
import tong.kingbirdplus.com.gongchengtong.presenters.PersonalDetailHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.PersonalDetailView;

/**
 * 个人详情页面
 */

public class PersonalDetailActivity  extends BaseActivity implements PersonalDetailView{
    @BindView(R.id.iv_picture)
    CustomImageView iv_picture;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_bumen)
    TextView tv_bumen;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Looked up by hand in initViews, so they are null until it runs.
     */
    private TextView tv_zhanghao;
    private TextView tv_danwei;

    private PersonalDetailHelper personalDetailHelper;
    private TitleBuilder titleBuilder;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // titleBuilder is created here and used in initEmptyView, so initViews must have run
        // before initEmptyView.
        titleBuilder = new TitleBuilder(this);
        tv_zhanghao = findViewById(R.id.tv_zhanghao);
        tv_danwei = findViewById(R.id.tv_danwei);

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        // The helper receives this activity both as context and as the view it reports to, so
        // onSuccess and onFail are called back here.
        personalDetailHelper = new PersonalDetailHelper(this,this);
        titleBuilder.setTitleText("个人详情").setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the left back icon just closes this screen.
                        finish();
                    }
                });

        personalDetailHelper .getUserHttp(this, MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken());
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onSuccess(UserModel model) {
        tv_name.setText(model.getData().getUser().getTrueName());
        tv_sex.setText(model.getData().getUser().getSex());
     tv_bumen.setText(model.getData().getUser().getDepName());
        // Phone and ID card fall back to the placeholder 暂无 when empty or null, as
        // TextUtils.isEmpty treats both alike.
        tv_phone.setText(TextUtils.isEmpty(model.getData().getUser().getTel())?"暂无":model.getData().getUser().getTel());
        tv_card.setText(TextUtils.isEmpty(model.getData().getUser().getIdCard())?"暂无":model.getData().getUser().getIdCard());
        String addressInfo =model.getData().getUser().getAddressInfo();
        // Example: address "X Road" with addressInfo "No. 5" shows "X Road No. 5"; an empty
        // address shows only 暂无 even when addressInfo is set, since the ternary covers the whole
        // concatenation.
        tv_address.setText(TextUtils.isEmpty(model.getData().getUser().getAddress())?"暂无":model.getData().getUser().getAddress()+(TextUtils.isEmpty(addressInfo)?"":" "+addressInfo));
        // Account and unit come from the local UserCacheConfig, not from the response model.
        tv_zhanghao.setText("账号："+ UserCacheConfig.getPhone());
        tv_danwei.setText("单位："+UserCacheConfig.getCompanyName());
        // Only the first file is shown, its relative URL prefixed by the base file URL; with a
        // null or empty list the image keeps whatever it showed before.
        if (model.getData().getUser().getFileList()!=null && model.getData().getUser().getFileList().size() >0) {
            DisplayImageTools.loadImage(iv_picture, UrlCollection.getBaseFileUrl() + ((FileModel) model.getData().getUser().getFileList().get(0)).getProjectFileUrl());
        }
    }
}
