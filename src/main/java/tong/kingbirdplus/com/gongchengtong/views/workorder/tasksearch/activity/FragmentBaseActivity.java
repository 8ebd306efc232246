/*
 * Hosts one to three fragments, each named by class, in one screen with a radio-button tab bar.
 * startNewActivity packs the title, the fragment class names, the tab labels and one shared
 * argument bundle into an Intent. initViews reads these back, sets up the title bar and shows as
 * many tabs as class names were passed. Each time a tab is checked, initFragment replaces the
 * container's content with a new instance of the chosen class, and initEmptyView shows the first
 * one. initFragment depends on the radio group, class names and bundle that initViews stores in
 * fields.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class FragmentBaseActivity extends BaseActivity {

    private String mTitle;
    private String[] mFragmentNames;
    private String[] mFragmentTitles;
    CardView cardView;
    RadioGroup radioGroup;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    ImageView line2Image;
    private Bundle bundle;

    protected TitleBuilder titleBuilder;

    /**
     * Creates the fragment by reflection through its public no-argument constructor. Every tab
     * receives the same bundle object as its arguments. Any failure, such as an unknown class name
     * or a class that is not a Fragment, is rethrown as an unchecked exception, so the screen
     * fails instead of showing an empty tab.
     */
    private Fragment getFragment(String fragmentName, Bundle bundle) {
        try {
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            if (null != bundle) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The position is 1-based and matches the buttons rb1 to rb3. Any other value commits a
     * transaction with no operations. A new fragment is created on every call, so switching tabs
     * does not keep the previous tab's instance.
     */
    private void initFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String fragmentClassName;
        switch (position) {
            case 1:
                radioGroup.check(R.id.rb1);
                // Indexes mFragmentNames directly. A position beyond the number of names passed in
                // would throw, and initViews hides the tabs that have no matching name.
                fragmentClassName = mFragmentNames[0];
                transaction.replace(R.id.fl_container, getFragment(fragmentClassName, bundle));
                break;
            case 2:
                radioGroup.check(R.id.rb2);
                fragmentClassName = mFragmentNames[1];
                transaction.replace(R.id.fl_container, getFragment(fragmentClassName, bundle));
                break;
            case 3:
                radioGroup.check(R.id.rb3);
                fragmentClassName = mFragmentNames[2];
                transaction.replace(R.id.fl_container, getFragment(fragmentClassName, bundle));
                break;
        }

        // commit() does not run the replacement right away; it schedules it on the main thread.
        transaction.commit();
    }

    /**
     * Convenience overload for a single fragment. The one empty label is never shown, because
     * initViews hides the whole tab bar when only one class is passed.
     */
    public static void startNewActivity(@NonNull Context activity, @NonNull String title, @NonNull Class<? extends Fragment> clazz, Bundle bundle) {
        startNewActivity(activity, title, new Class[]{clazz}, new String[]{""}, bundle);
    }

    /**
     * Class objects are turned into their names because Intent extras cannot carry Class
     * references; getFragment later rebuilds them with Class.forName. A null or empty array is
     * rejected. When two or more classes are passed, clazzNames needs at least as many entries,
     * because initViews reads a label for each visible tab. The bundle may be null, in which case
     * fragments get no arguments.
     */
    public static void startNewActivity(@NonNull Context activity, @NonNull String title, @NonNull Class<? extends Fragment>[] clazz, String[] clazzNames, Bundle bundle) {
        if (clazz == null || clazz.length == 0) {
            throw new NullPointerException("The Fragment parameter clazz cannot be empty");
        }
        Intent intent = new Intent(activity, FragmentBaseActivity.class);
        intent.putExtra("title", title);
        String[] clazzs = new String[clazz.length];
        for (int i = 0; i < clazz.length; i++) {
            clazzs[i] = clazz[i].getName();
        }
        intent.putExtra("class", clazzs);
        intent.putExtra("clazzNames", clazzNames);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Shows the first tab by default.
        initFragment(1);
    }

    @Override
    protected ViewGroup getParentLayout() {

        return (ViewGroup)findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_form;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The extra keys must stay the same as the ones written in startNewActivity.
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        bundle = intent.getBundleExtra("bundle");
        mFragmentNames = intent.getStringArrayExtra("class");
        mFragmentTitles = intent.getStringArrayExtra("clazzNames");
        cardView = (CardView)findViewById(R.id.cardView);
        radioGroup = (RadioGroup)findViewById(R.id.rg_group);
        radioButton1 = (RadioButton) findViewById(R.id.rb1);
        radioButton2 = (RadioButton) findViewById(R.id.rb2);
        radioButton3 = (RadioButton) findViewById(R.id.rb3);
        line2Image = (ImageView) findViewById(R.id.line2);

        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(mTitle)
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

        // Turns the checked button's id into the 1-based position that initFragment expects.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                }
            }
        });

        // With one class the whole tab bar is hidden. With two, the third button and its separator
        // image are hidden. With three or more, all three buttons are labelled, and any class past
        // the third can never be reached.
        if (mFragmentNames.length == 1) {
            cardView.setVisibility(View.GONE);
        } else if (mFragmentNames.length == 2){
            radioButton3.setVisibility(View.GONE);
            line2Image.setVisibility(View.GONE);
            radioButton1.setText(mFragmentTitles[0]);
            radioButton2.setText(mFragmentTitles[1]);
        } else {
            radioButton1.setText(mFragmentTitles[0]);
            radioButton2.setText(mFragmentTitles[1]);
            radioButton3.setText(mFragmentTitles[2]);
        }
    }
}
