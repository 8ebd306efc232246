/*
 * Hosts one to four fragments in a single container, switched by a row of radio-button tabs under
 * a shared title bar. The static startNewActivity and startNewActivityForResult methods pack the
 * title, the fragment class names, the tab titles and an optional bundle into the intent.
 * initViews reads them back, shows only as many tabs as there are fragments, and wires the tab
 * group to initFragment; initEmptyView then opens tab 1. Each fragment is created by reflection on
 * first selection, cached in its field and handed the same bundle, and settingTitle can later add
 * a right-hand title button.
 */
package tong.kingbirdplus.com.gongchengtong.views.CustomActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AddCCActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AddExecuteActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRiZhiFragment;

/**
 * Description: 表单基类Activity
 */

public class FormBaseActivity extends BaseActivity {

    private ImageView iv_status;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private Fragment fragment4;
    private CardView cardView;
    private RadioGroup rgGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private ImageView line2;
    private ImageView line3;

    /**
     * Read from the bundle's "status" key; -1 means the key was absent, and only 4 and 5 change
     * the status image on tab 1.
     */
    private int status = -1;
    /**
     * Fully qualified fragment class names from the "class" extra, in tab order; index i feeds tab
     * i+1.
     */
    private String[] mFragmentNames;
    /**
     * Tab labels from the "clazzNames" extra, parallel to mFragmentNames.
     */
    private String[] mFragmentTitles;
    private String mTitle;
    /**
     * The "bundleData" extra; it is read once and set as the arguments of every fragment this
     * screen creates, so all tabs get the same Bundle object.
     */
    private Bundle bundle;
    protected TitleBuilder titleBuilder;

    /**
     * Instantiates the named class through its public no-argument constructor; a missing class, a
     * failing constructor or a class that is not a support Fragment all surface as a
     * RuntimeException wrapping the cause. A non-null bundle becomes the fragment's arguments.
     */
    private Fragment getFragment(String clsName, Bundle bundle) throws RuntimeException {
        try {
            Class<?> cls = Class.forName(clsName);
            Fragment f = (Fragment) cls.newInstance();

            if (f instanceof WanGongRiZhiFragment) {
                f.setArguments(bundle);
            }

            /**
             * 应该判断下 如果传进来的是null怎么办？
             */
            if (bundle != null) {
                f.setArguments(bundle);
            }
            return f;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Shows tab tabFlag (1 to 4) in fl_container: the tab's fragment is created on first use and
     * kept in its field, so switching back reuses the same instance. Values outside 1 to 4 commit
     * an empty transaction.
     */
    private void initFragment(int tabFlag) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        switch (tabFlag) {
            case 1://创建一次后，就不会在创建了
                // RadioGroup.check notifies the listener only when the checked id actually
                // changes, so a call that came from the listener does not recurse; a call from
                // initEmptyView may run this method once more for the same tab before continuing.
                rgGroup.check(R.id.rb1);
                if (fragment1 == null) {
                    fragment1 = getFragment(mFragmentNames[0], bundle);
                }
                ft.replace(R.id.fl_container, fragment1);

                // Only tab 1 shows the status image: 4 and 5 each pick their own image, other
                // values leave its visibility as it was, and tabs 2 to 4 hide it.
                if (status == 4) {
                    iv_status.setImageResource(R.mipmap.shlbwgs);
                    iv_status.setVisibility(View.VISIBLE);
                } else if (status == 5) {
                    iv_status.setImageResource(R.mipmap.shlbygs);
                    iv_status.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                if (fragment2 == null) {
                    fragment2 = getFragment(mFragmentNames[1], bundle);
                }
                ft.replace(R.id.fl_container, fragment2);
                iv_status.setVisibility(View.GONE);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                if (fragment3 == null) {
                    fragment3 = getFragment(mFragmentNames[2], bundle);
                }
                ft.replace(R.id.fl_container, fragment3);
                iv_status.setVisibility(View.GONE);

                break;
            case 4:
                rgGroup.check(R.id.rb4);
                if (fragment4 == null) {
                    fragment4 = getFragment(mFragmentNames[3], bundle);
                }
                ft.replace(R.id.fl_container, fragment4);
                iv_status.setVisibility(View.GONE);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of that change not being restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * @param mTitle   title标题
     * @param clazz    加载fragment
     * @param bundle   intent数据
     * @param context  上下文环境
     */
    public static void startNewActivity(@NonNull Context context, @NonNull String mTitle, @NonNull Class<? extends Fragment> clazz, Bundle bundle) {
        // Single-fragment form: the one-entry title array is never shown because initViews hides
        // the tab card when there is only one fragment.
        startNewActivity(context, mTitle, new Class[]{clazz}, new String[]{""}, bundle);
    }

    /**
     * @param mTitle     title标题
     * @param clazz      加载fragment
     * @param tabTitle1 fragment标题
     * @param bundle     intent数据
     * @param context    上下文环境
     */
    public static void startNewActivity(@NonNull Context context, @NonNull String mTitle, @NonNull Class<? extends Fragment> clazz, String tabTitle1,
                                        Class<? extends Fragment> clazz1, String tabTitle2, Bundle bundle) {
        // Two-tab form; clazz and tabTitle1 fill tab 1, clazz1 and tabTitle2 fill tab 2.
        startNewActivity(context, mTitle, new Class[]{clazz, clazz1}, new String[]{tabTitle1, tabTitle2}, bundle);
    }

    /**
     * @param clazz      加载fragment
     * @param tabTitle1 fragment标题
     * @param bundle     intent数据
     * @param context    上下文环境
     */
    public static void startNewActivity(@NonNull Context context, @NonNull String mTitle, @NonNull Class<? extends Fragment> clazz, String tabTitle1,
                                        Class<? extends Fragment> clazz1, String tabTitle2, Class<? extends Fragment> clazz2, String tabTitle3, Bundle bundle) {
        startNewActivity(context, mTitle, new Class[]{clazz, clazz1, clazz2}, new String[]{tabTitle1, tabTitle2, tabTitle3}, bundle);
    }

    /**
     * @param mTitle     标题
     * @param clazz      加载的fragment
     * @param tabTitle1 fragment的名称
     * @param bundle     传递的实体
     */
    public static void startNewActivity(@NonNull Context context, @NonNull String mTitle, @NonNull Class<? extends Fragment> clazz, String tabTitle1,
                                        Class<? extends Fragment> clazz1, String tabTitle2, Class<? extends Fragment> clazz2, String tabTitle3,
                                        Class<? extends Fragment> clazz3, String tabTitle4, Bundle bundle) {
        // Each overload wraps its arguments in parallel arrays, class i with title i.
        startNewActivity(context, mTitle, new Class[]{clazz, clazz1, clazz2, clazz3},
                new String[]{tabTitle1, tabTitle2, tabTitle3, tabTitle4}, bundle);
    }

    /**
     * Class objects cannot go into extras, so fragments travel as fully qualified names. A null or
     * empty clazz throws before launch. For two or more fragments, tabTitles needs at least as
     * many entries as clazz, because initViews indexes it. Only the first four fragments are
     * reachable.
     */
    public static void startNewActivity(@NonNull Context context, @NonNull String mTitle, @NonNull Class<? extends Fragment>[] clazz, String[] tabTitles, Bundle bundle) {
        if (clazz == null || clazz.length == 0) {
            throw new NullPointerException("The Fragment parameter clazz cannot be empty");
        }

        Intent intent = new Intent(context, FormBaseActivity.class);
        intent.putExtra("title", mTitle);
        String[] fullClz = new String[clazz.length];
        for (int i = 0; i < clazz.length; i++) {
            // getName gives the binary name that Class.forName in getFragment expects; a nested
            // class, for example, keeps its $ separator.
            fullClz[i] = clazz[i].getName();
        }
        intent.putExtra("class", fullClz);
        intent.putExtra("clazzNames", tabTitles);
        intent.putExtra("bundleData", bundle);
        context.startActivity(intent);
    }

    public static void startNewActivityForResult(@NonNull Context context, int requestCode, @NonNull String mTitle, @NonNull Class<? extends Fragment> clazz, Bundle bundle) {
        // Same intent as startNewActivity, but the result comes back to the caller's
        // onActivityResult under requestCode.
        startNewActivityForResult(context, requestCode, mTitle, new Class[]{clazz}, new String[]{""}, bundle);
    }

    /**
     * Same packing as startNewActivity; context must be an Activity because the launch goes
     * through startActivityForResult on a cast.
     */
    public static void startNewActivityForResult(@NonNull Context context, int requestCode, @NonNull String mTitle, @NonNull Class<? extends Fragment>[] clazz, String[] tabTitles, Bundle bundle) {
        if (clazz == null || clazz.length == 0) {
            throw new NullPointerException("The Fragment parameter clazz cannot be empty");
        }

        Intent intent = new Intent(context, FormBaseActivity.class);
        intent.putExtra("title", mTitle);
        String[] fullClz = new String[clazz.length];
        for (int i = 0; i < clazz.length; i++) {
            fullClz[i] = clazz[i].getName();
        }
        intent.putExtra("class", fullClz);
        intent.putExtra("clazzNames", tabTitles);
        intent.putExtra("bundleData", bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Opens tab 1 as the starting tab; initViews must have run first, since initFragment reads
        // the names, tab views and bundle it sets.
        initFragment(1);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_form;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        bundle = intent.getBundleExtra("bundleData");

        if (bundle != null && bundle.containsKey("status")) {
            status = bundle.getInt("status");
        }

        mFragmentNames = intent.getStringArrayExtra("class");
        mFragmentTitles = intent.getStringArrayExtra("clazzNames");

        iv_status = (ImageView) findViewById(R.id.iv_status);
        cardView = (CardView) findViewById(R.id.cardView);
        // Radius and elevation are given in pixels, which is what CardView's setters take.
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);
        line2 = (ImageView) findViewById(R.id.line2);
        line3 = (ImageView) findViewById(R.id.line3);


        titleBuilder = new TitleBuilder(this);
        // The left icon closes the screen; the right text starts empty until settingTitle fills
        // it.
        titleBuilder.setTitleText(mTitle).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Every tab change, whether from a tap or from rgGroup.check in initFragment, routes back
        // through initFragment.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        initFragment(1);
                        break;
                    case R.id.rb2:
                        initFragment(2);
                        break;
                    case R.id.rb3:
                        initFragment(3);
                        break;
                    case R.id.rb4:
                        initFragment(4);
                        break;
                }
            }
        });

        // Tab count follows the number of fragment names: one hides the whole tab card, two hides
        // rb3, rb4, line2 and line3, three hides rb4 and line3, and four or more shows all four
        // tabs with the first four titles.
        if (mFragmentNames.length == 1) {
            cardView.setVisibility(View.GONE);
        } else if (mFragmentNames.length == 2) {
            rb3.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            rb1.setText(mFragmentTitles[0]);
            rb2.setText(mFragmentTitles[1]);
        } else if (mFragmentNames.length == 3) {
            rb4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            rb1.setText(mFragmentTitles[0]);
            rb2.setText(mFragmentTitles[1]);
            rb3.setText(mFragmentTitles[2]);
        } else {
            rb1.setText(mFragmentTitles[0]);
            rb2.setText(mFragmentTitles[1]);
            rb3.setText(mFragmentTitles[2]);
            rb4.setText(mFragmentTitles[3]);
        }
    }

    /**
     * Returns the builder made in initViews; it builds one with the same back action only if
     * called before that.
     */
    public TitleBuilder getTitleBuilder() {
        if (titleBuilder == null) {
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText(mTitle).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        return titleBuilder;
    }

    /**
     * 设置标题（包括结束执行，添加回复）
     */
    public void settingTitle(String type, final String executeId, final String ccId, final int mode) {
        // Type "3" adds an end button that opens AddExecuteActivity with mode 1 for executeId, or
        // shows a toast if the id is empty. Type "5" adds a reply button for ccId that opens
        // AddCCActivity with 1, or, when mode is 2, with 2 under a modify label. Any other type
        // leaves the title bar unchanged. titleBuilder must already exist, so call this after
        // initViews.
        if (TextUtils.equals(type, "3")) {
            titleBuilder.setrTV("结束").setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(executeId)) {
                        ToastUtil.show("执行id为空");
                    } else {
                        AddExecuteActivity.startActivity(FormBaseActivity.this, executeId, 1);
                    }
                }
            });
        } else if (TextUtils.equals(type, "5")) {
            if (mode != 2) {
                titleBuilder.setrTV("添加回复").setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddCCActivity.startActivity(FormBaseActivity.this, ccId, 1);
                    }
                });
            } else {
                titleBuilder.setrTV("修改回复").setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddCCActivity.startActivity(FormBaseActivity.this, ccId, 2);
                    }
                });
            }

        }
    }
}
