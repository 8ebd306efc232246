/*
 * Builds the "my profile" tab: it shows the cached user name, account phone, company and avatar,
 * and routes taps to other screens, a local data wipe, or logout. When no avatar path is cached,
 * getHeadImage fetches the user record through PersonalDetailHelper and caches the avatar path and
 * company name in UserCacheConfig for later visits. Logout goes through SettingHelper, and both of
 * its callbacks clear the MySelfInfo session and restart at LoginActivity. onActivityCreated must
 * run before any click, because it binds the listeners and creates settingHelper.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.CustomImageView;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UserModel;
import tong.kingbirdplus.com.gongchengtong.offline.OffLineAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.presenters.PersonalDetailHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.SettingHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.PersonalDetailView;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SettingView;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.Login.ChangeSecretActivity;
import tong.kingbirdplus.com.gongchengtong.views.LoginActivity;
import tong.kingbirdplus.com.gongchengtong.views.PersonalDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.AboutMeActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.MessageListActivity;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Avatar view, filled either from the cached image path or from the first file of the fetched
     * user record.
     */
    private CustomImageView iv_touxiang;
    private TextView tv_danwei,tv_bottom_left,tv_bottom_right, tv_name,tv_zhanghao;
    private CardView cardView;
    private RelativeLayout rl_message,rl_change,rl_clear_memory,rl_native_phones,rl_aboutWe,rl_logout;

    /**
     * Created in onActivityCreated; the logout branch of onClick depends on it being set by then.
     */
    private SettingHelper settingHelper;

    @Override
    protected int getLayoutId() {
        // Layout whose child views onActivityCreated later looks up by id.
        return R.layout.fragment_my;
    }

    /**
     * 获取头像
     */
    public void getHeadImage() {
        // Loads the user's details from the server; the result only touches the avatar, the cache
        // and the company label.
        PersonalDetailHelper  personalDetailHelper=new PersonalDetailHelper(mContext, new PersonalDetailView() {
            @Override
            public void onSuccess(UserModel userModel) {
                // All three checks guard the get(0) below, so a user with an empty file list keeps
                // the current avatar.
                if ( userModel.getData().getUser() != null&&userModel.getData().getUser().getFileList()!=null&&userModel.getData().getUser().getFileList().size()>0){
                    DisplayImageTools. loadCircleImage(mContext, iv_touxiang,
                            UrlCollection.getBaseFileUrl() + userModel.getData().getUser().getFileList().get(0).getProjectFileUrl());
                    // Once this path is saved, the check in onActivityCreated takes the cached
                    // branch next time and skips the request.
                    UserCacheConfig.saveHeadImg( userModel.getData().getUser().getFileList().get(0).getProjectFileUrl());
                }
                // The company name is saved and the label refreshed even when no avatar was found.
                UserCacheConfig.saveCompanyName(userModel.getData().getCompanyName());
                tv_danwei.setText("单位："+UserCacheConfig.getCompanyName());
            }

            @Override
            public void onFail() {

            }
        } );
        // The request uses the user id and token held by the MySelfInfo singleton, so a session
        // must already exist.
        personalDetailHelper.getUserHttp(mContext,MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up in the host activity's hierarchy, not the fragment's own view, so
        // the fragment's layout must already be attached.
        iv_touxiang = (CustomImageView) getActivity().findViewById(R.id.iv_touxiang);
       tv_name = (TextView) getActivity().findViewById(R.id.tv_name);
       tv_zhanghao = (TextView)getActivity(). findViewById(R.id.tv_zhanghao);
        tv_danwei = (TextView)getActivity().findViewById(R.id.tv_danwei);
        rl_message=(RelativeLayout)getActivity().findViewById(R.id.rl_message);
        rl_change=(RelativeLayout)getActivity().findViewById(R.id.rl_change);
        rl_clear_memory=(RelativeLayout)getActivity().findViewById(R.id.rl_clear_memory);
        rl_native_phones=(RelativeLayout)getActivity().findViewById(R.id.rl_native_phones);
        rl_aboutWe=(RelativeLayout)getActivity().findViewById(R.id.rl_aboutWe);
        rl_logout=(RelativeLayout)getActivity().findViewById(R.id.rl_logout);
        cardView=(CardView)getActivity().findViewById(R.id.cardView);
        tv_bottom_left=(TextView)getActivity().findViewById(R.id.tv_bottom_left);
        tv_bottom_right=(TextView)getActivity(). findViewById(R.id.tv_bottom_right);


        rl_message.setOnClickListener(this);
        rl_change.setOnClickListener(this);
        cardView.setOnClickListener(this);
        rl_clear_memory.setOnClickListener(this);
        rl_native_phones.setOnClickListener(this);
        rl_aboutWe.setOnClickListener(this);
        rl_logout.setOnClickListener(this);
        tv_bottom_left.setOnClickListener(this);
        tv_bottom_right.setOnClickListener(this);

        // Values from the local cache are shown at once, before any network result arrives.
        tv_name.setText(UserCacheConfig.getNickName());
        tv_zhanghao.setText("账号："+UserCacheConfig.getPhone());
        tv_danwei.setText("单位："+UserCacheConfig.getCompanyName());

        // Both callbacks do the same thing, so the local session is cleared and the login screen
        // opened whether or not the server logout succeeds.
        settingHelper = new SettingHelper(getActivity(), new SettingView() {
            @Override
            public void onQuitSuccess() {
                MySelfInfo.getInstance().clearCache(getActivity());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // LoginActivity receives the "splash" goType as its entry mode.
                intent.putExtra("goType", "splash");
                getActivity().startActivity(intent);
                // Finishing the host activity keeps Back from returning to the logged-out screen.
                getActivity().finish();


            }

            @Override
            public void onQuitFail() {
                MySelfInfo.getInstance().clearCache(getActivity());
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("goType", "splash");
                getActivity().startActivity(intent);
                getActivity().finish();

            }
        });

        MyApplication.getInstance().getExpiration(activity);
// Example: with an empty cached path the avatar is fetched; with a cached path such as a relative
// file path, it is joined to the base file URL and loaded directly.
if(TextUtils.isEmpty(UserCacheConfig.getHeadImg())){
    getHeadImage();
}else{
    DisplayImageTools. loadCircleImage(mContext, iv_touxiang,
            UrlCollection.getBaseFileUrl() +UserCacheConfig.getHeadImg());
}

    }

    @Override
    public void onClick(View view) {
        // Stays null for branches that act on their own; those return early, and only branches
        // that break reach openActivity.
        Class mClass = null;
        switch (view.getId()) {
            case R.id.cardView:
                mClass=PersonalDetailActivity.class;
                break;
            case R.id.rl_message:
                mClass = MessageListActivity.class;
                break;
            case R.id.rl_change:
                mClass=ChangeSecretActivity.class;
                break;
            case R.id.rl_clear_memory:
                clear();
                return;
            case R.id.rl_native_phones:
                OffLineAlbumActivity.intent(getActivity());
                return;
            case R.id.rl_aboutWe:
                mClass=AboutMeActivity.class;
                break;
            case R.id.rl_logout:
                settingHelper.getLogoutHttp();
                return;
            // Both footer texts open the same user agreement and privacy policy page.
            case R.id.tv_bottom_left:
            case R.id.tv_bottom_right:
                WebViewActivity.startActivity(mContext, "http://www.company.example/file.html", "用户协议和隐私政策");
                return;
            default:
                return;
        }
        openActivity(mClass);
    }

    /**
     * Wipes the offline and downloaded-file tables. Any exception shows the failure toast, and if
     * the first wipe throws, the second is skipped.
     */
    private void clear() {
        try {
            OfflineSqlHelper.getIns().clearData();
            DownFileSqlHelper.getIns().clearData();
            ToastUtil.show("清除成功");
        } catch (Exception e) {
            ToastUtil.show("清除失败");
        }
    }

    /**
     * Defers view creation to the base class; the lookups in onActivityCreated need this view to
     * be in the activity's hierarchy.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Nothing is refreshed on resume; profile texts are set only in onActivityCreated and by the
     * avatar request.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
