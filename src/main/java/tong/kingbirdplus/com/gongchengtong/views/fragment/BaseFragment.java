/*
 * Base class for the app's fragments. onCreate captures a context, falling back to the application
 * context when no activity is attached, and keeps the host activity. onCreateView inflates the
 * layout from getLayoutId, binds ButterKnife views, and prepares an empty-state image that
 * showEmptyView and hideEmptyView add to or remove from the root. Subclasses must supply
 * getLayoutId and may override onViewInflated and prepareEmptyImage.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;

public abstract class BaseFragment extends Fragment {
    //布局文件
    protected View rootView;
    public Context mContext;
    protected Activity activity;

    protected abstract int getLayoutId();

    /**
     * Hook run at the end of onCreateView with the inflated root, after ButterKnife binding and
     * empty-view setup.
     */
    protected void onViewInflated(View view) {

    }

    /**
     * Returning 0 makes onCreateView load the default image into the empty view; any other value
     * skips that load, leaving the image to the subclass.
     */
    protected int prepareEmptyImage(ImageView iv){
        return 0;
    }

    /**
     * 跳转页面
     */
    protected void openActivity(Class activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() == null){
            mContext = MyApplication.getContext();
        }else{
            mContext = getActivity();
        }
        activity = getActivity();

        // Only hosts that extend BaseActivity are changed.
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).isUseEmpty = false;
        }

    }

    View emptyView;

    /**
     * 是否已经显示 空视图
     */
    private boolean isShowEmptyView = false;

    /**
     * 显示空视图
     */
    @SuppressWarnings("deprecation")
    protected void showEmptyView() {
        // The flag stops emptyView from being added to the root twice.
        if (isShowEmptyView) { // 已经显示过了
            return;
        }
        // Only LinearLayout and RelativeLayout roots get the 100×140 dp empty view, centred in the
        // RelativeLayout case. Other roots leave the flag false, so hideEmptyView then does
        // nothing.
        if (rootView != null) {
            if (rootView instanceof LinearLayout) {
                LinearLayout root = (LinearLayout) rootView;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        SizeUtils.dp2px(100), SizeUtils.dp2px(140));
                root.addView(emptyView, params);
            } else if (rootView instanceof RelativeLayout) {
                RelativeLayout root = (RelativeLayout) rootView;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        SizeUtils.dp2px(100), SizeUtils.dp2px(140));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                root.addView(emptyView, params);
            } else {
                // 其他类型的父容器不显示空视图
                return;
            }
            isShowEmptyView = true;
        }
    }

    /**
     * 隐藏空视图
     */
    protected void hideEmptyView() {
        if (!isShowEmptyView) { // 如果没有显示就没有什么给我隐藏的
            return;
        }
        if (rootView != null) {
            ((ViewGroup) rootView).removeView(emptyView);
            isShowEmptyView = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the caller's container is not used here.
        rootView = View.inflate(mContext, getLayoutId(), null);
        //绑定butterKnife
        ButterKnife.bind(this, rootView);
        // 生成空视图实例
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.iv_nones, null);
        // A fresh root does not contain emptyView yet, so the flag is reset with each new view.
        isShowEmptyView = false;
        ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_img);
        int viewId = prepareEmptyImage(iv);
        if (viewId == 0) {
            Glide.with(this).load(R.mipmap.ic_none_notify).into(iv);
        }
        onViewInflated(rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
