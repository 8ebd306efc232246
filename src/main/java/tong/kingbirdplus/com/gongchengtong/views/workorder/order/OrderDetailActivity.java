/*
 * Shows one order as six tabs, each swapping a fragment into R.id.fl_container and rewiring the
 * title bar's right button. The tab strip takes its labels from a pager adapter, and tab selection
 * calls initFragment with the label text, which passes the order bean to the new fragment under
 * "orderInfo". Add and edit screens are started for a result, and onActivityResult refreshes the
 * fragment for that request code. isModyfy stores the edit state and model used by the 基本信息 tab's
 * 编辑 button, but only while that tab is current, as tracked by isPurchase.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.InvoiceAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PayApllyAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity.PurchaseOrderAddActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.DatumListFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.DecideListFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.InvoiceListFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.OrderDetailListFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.PayApllyListFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment.PurchaseOrderFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

/**
 * 描  述：订单详情
 **/
public class OrderDetailActivity extends BaseActivity{
    private static final String TAG = "OrderDetailActivity";
    private CardView cardView;
    /**
     * Order passed in by the opening screen; every fragment receives it and every right-button
     * listener reads its id.
     */
    private OrderInfoModel.Bean bean;
    private TitleBuilder titleBuilder;
    private TabLayout mTabLayout;
    private String[] titles;
    private BriefFragmentAdapter briefFragmentAdapter;
    private InvoiceListFragment invoiceListFragment;
    private PayApllyListFragment payApllyListFragment;
    /**
     * Last editable flag given to isModyfy; it survives tab switches, so returning to 基本信息 can
     * restore 编辑 at once.
     */
    private boolean isModify = false;
    private PurchaseOrderFragment purchaseOrderFragment;
    /**
     * Model from the last isModyfy call, forwarded to the editor so it opens prefilled.
     */
    private NewOrderInfoModel purchaseOrderInfoModel;
    /**
     * True only while 基本信息 is the shown tab; isModyfy ignores calls while it is false.
     */
    private boolean isPurchase=false;


    /**
     * 初始化fragment
     *
     * @param title
     */
    private void initFragment(String title) {
        titleBuilder.setrIV(-1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        // The same bundle, holding only the order bean, goes to whichever fragment the branch
        // builds.
        bundle.putSerializable("orderInfo",bean);

        // Reset before matching so only the 基本信息 branch turns it back on.
        isPurchase=false;//不是基本信息页面
        if ("技术文件".equals(title)) {
            fragment = new DatumListFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container, fragment);
            titleBuilder.setrTV("").setrIV(-1);
        }else if ("工单信息".equals(title)){
            fragment = new OrderDetailListFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container, fragment);
            titleBuilder.setrTV("").setrIV(-1);
        }else if ("基本信息".equals(title)){
            isPurchase=true;
            purchaseOrderFragment = new PurchaseOrderFragment();
            purchaseOrderFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container,purchaseOrderFragment );
            // Without an earlier editable report, the right text stays as the previous tab left it
            // until isModyfy runs.
            if (isModify){
                titleBuilder.setrIV(-1);
                titleBuilder.setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_EditingOrders")?"编辑":"");
            }
            // With a loaded model, the editor opens with it; otherwise only the order id is sent.
            // Request code 222 is what onActivityResult matches to refresh this fragment.
            titleBuilder.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isModify&&purchaseOrderInfoModel!=null){
                        PurchaseOrderAddActivity.intent(OrderDetailActivity.this,222,bean.getId(),purchaseOrderInfoModel);
                    }else {
                        PurchaseOrderAddActivity.intent(OrderDetailActivity.this,222,bean.getId());
                    }

                }
            });

        }else if ("审计信息".equals(title)){
            fragment = new DecideListFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container, fragment);
            titleBuilder.setrTV("").setrIV(-1);
        }else if ("发票".equals(title)){
            invoiceListFragment = new InvoiceListFragment();
            invoiceListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container, invoiceListFragment);
            // An empty invoiceId starts the add screen for a new invoice under this order; the
            // result returns under ADD_REQUEST.
            titleBuilder.setrTV("").setrIV(R.mipmap.add).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(OrderDetailActivity.this, InvoiceAddActivity.class);
                    intent.putExtra("orderId",bean.getId());
                    intent.putExtra("invoiceId","");
                    startActivityForResult(intent,ADD_REQUEST);
                }
            });
        }else if("付款申请".equals(title)){
            payApllyListFragment = new PayApllyListFragment();
            payApllyListFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fl_container, payApllyListFragment);
            // The add icon appears only when the menu table holds the payment-application
            // permission key; otherwise -1 is passed.
            titleBuilder.setrTV("").setrIV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Add_Payment_Application")?R.mipmap.add:-1).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(OrderDetailActivity.this, PayApllyAddActivity.class);
                    intent.putExtra("orderId",bean.getId());
                    intent.putExtra("payApplyId","");
                    startActivityForResult(intent,Add_PayApply_REQUEST);
                }
            });

        }
        // Allowing state loss keeps a tab switch after the state is saved from throwing, at the
        // cost of that swap possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Request codes for the add screens; the basic-info editor uses the literal 222.
     */
    private static final int ADD_REQUEST = 1004;
    private static final int Add_PayApply_REQUEST=1005;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invoice and payment lists reload only when the returned "result" equals "add"; the
        // 222 case reloads on any "result" extra. Fragment fields are null until their tab has
        // been opened, hence the checks.
        if (requestCode==ADD_REQUEST){
            if(data!=null&&data.hasExtra("result")&&TextUtils.equals("add",data.getStringExtra("result"))){
                if (invoiceListFragment!=null){
                    invoiceListFragment.update();
                }
            }
        }else if (requestCode==Add_PayApply_REQUEST){
            if(data!=null&&data.hasExtra("result")&&TextUtils.equals("add",data.getStringExtra("result"))){
                if (payApllyListFragment!=null){
                    payApllyListFragment.update();
                }
            }
        }else if (requestCode==222){//更新基本信息
            if(data!=null&&data.hasExtra("result")){
                if (purchaseOrderFragment!=null){
                    purchaseOrderFragment.update();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViewPage() {
        // These strings are both the tab labels and the keys initFragment compares, so a label
        // change must be made in both places; index 0 is the tab opened first.
        titles = new String[]{"基本信息","技术文件","工单信息", "审计信息", "发票","付款申请"};
        briefFragmentAdapter = new BriefFragmentAdapter(this, getSupportFragmentManager(), titles);
        // The adapter is used only for its count and page titles to build the tabs.
        mTabLayout.setTabsFromPagerAdapter(briefFragmentAdapter);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The label text alone decides which fragment is loaded.
                String text = tab.getText().toString();
                initFragment(text);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Selecting tab 0 after the listener is attached is what loads the initial fragment.
        TabLayout.Tab firstTab = mTabLayout.getTabAt(0);
        firstTab.select();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        super.initViews();
        // Must run first: it reads the bean and finds the tab layout that initViewPage uses.
        findViews();
        titleBuilder.setTitleText("订单详情").setlTV("").setlIV(R.mipmap.back).setrIV(-1).setrTV("").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViewPage();
        cardView.setRadius(40);
        cardView.setCardElevation(10);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    protected void findViews() {
        titleBuilder = new TitleBuilder(this);
        // The list and search screens put the order under this key.
        bean = (OrderInfoModel.Bean) getIntent().getSerializableExtra("order_item_bean");
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        cardView=(CardView) findViewById(R.id.cardView);
    }

    //判断是否能够编辑
    public void isModyfy(boolean editable, NewOrderInfoModel infoModel) {
        if (!isPurchase){
            return;
        }
        purchaseOrderInfoModel=infoModel;
        isModify=editable;
        if (editable){
            titleBuilder.setrIV(-1);
            titleBuilder.setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_EditingOrders")?"编辑":"");
        }else {
            // A failed load leaves nothing to edit: hide 编辑 rather than open the editor empty.
            titleBuilder.setrTV("");
        }
        // Uses the passed values rather than the fields, though both were just set to the same
        // values.
        titleBuilder.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable&&infoModel!=null){
                    PurchaseOrderAddActivity.intent(OrderDetailActivity.this,222,bean.getId(),infoModel);
                }else {
                    PurchaseOrderAddActivity.intent(OrderDetailActivity.this,222,bean.getId());
                }
            }
        });
    }

    /**
     * Supplies tab labels from the titles array; it is not bound to a pager here.
     */
    private class BriefFragmentAdapter extends FragmentStatePagerAdapter {

        private Context context;
        private String[] mTitles;

        public BriefFragmentAdapter(Context context, FragmentManager fm, String[] titles) {
            super(fm);
            this.context = context;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
