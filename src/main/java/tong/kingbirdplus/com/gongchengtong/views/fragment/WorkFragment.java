package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.MainActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.eventbus.AuditUnreadNumBean;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AuditListActivity;
import tong.kingbirdplus.com.gongchengtong.views.Certificate.CertificateActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.WorkOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostManagerActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.MatterManagerActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SafeActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.TaskListActivity;

public class WorkFragment extends BaseFragment {
    GridView gridView;
    private WorkAdapter adapter;
    private ArrayList<WorkBean> beans;
    ImageView weatherBg;
    TextView temperatureText;
    TextView weatherText;
    TextView cityText;

    private void addData() {
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List")) {
            beans.add(new WorkBean(R.mipmap.ic_work_audit, "审核管理"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Job_ask")){
            beans.add(new WorkBean(R.mipmap.ic_work_task,"工单任务"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Security_Management")) {
            beans.add(new WorkBean(R.mipmap.ic_work_safe, "安全管理"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Quality_Assurance")){
            beans.add(new WorkBean(R.mipmap.ic_work_qualit,"质量管理"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Material_Management")) {
            beans.add(new WorkBean(R.mipmap.ic_work_matter, "物料管理"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Job_search")){
            beans.add(new WorkBean(R.mipmap.ic_work_searchtask,"工单查询"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management")) {
            beans.add(new WorkBean(R.mipmap.ic_work_order, "订单管理"));
        }
        if(MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_Management")){
            beans.add(new WorkBean(R.mipmap.icon_certificate,"证书管理"));
        }

        if(MenusSqlHelper.getIns().hasMenu("Cost_Management")){
            beans.add(new WorkBean(R.mipmap.icon_cost_manager,"成本管理"));
        }

        adapter.notifyDataSetChanged();
    }

    private String weather;

    private void updateWeather() {
        if (!TextUtils.isEmpty(weather) && weather.contains("晴")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_qingtian);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("云")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_duoyun);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("雷阵雨")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_leizhenyu);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("霾")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_wumei);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("雨夹雪")) {
            // checked before the plain snow and rain cases, which it contains
            weatherBg.setImageResource(R.mipmap.ic_bg_yujiaxue);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("雪")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_xue);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("阴")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_yintian);
        } else if (!TextUtils.isEmpty(weather) && weather.contains("雨")) {
            weatherBg.setImageResource(R.mipmap.ic_bg_yu);
        } else {
            weatherBg.setImageResource(R.mipmap.ic_bg_qingtian);
        }

        temperatureText.setText(MySelfInfo.getInstance().getWendu());
        weatherText.setText(MySelfInfo.getInstance().getWeather());
        cityText.setText(MySelfInfo.getInstance().getCity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView = (GridView) getActivity().findViewById(R.id.mGridView);
        weatherBg = (ImageView) getActivity().findViewById(R.id.iv_bg_weather);
        temperatureText = (TextView) getActivity().findViewById(R.id.tv_wendu);
        weatherText = (TextView) getActivity().findViewById(R.id.tv_weather);
        cityText = (TextView) getActivity().findViewById(R.id.tv_city);

        beans = new ArrayList<>();
        adapter = new WorkAdapter(mContext, beans);
        gridView.setAdapter(adapter);
        adapter.setNum(MainActivity.redNum);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.equals(beans.get(position).getName(),"工单任务")){
                    openActivity(WorkOrderActivity.class);
                }
                else if (TextUtils.equals(beans.get(position).getName(),"审核管理")){
                    openActivity(AuditListActivity.class);
                }else if (TextUtils.equals(beans.get(position).getName(),"安全管理")){
                    openActivity(SafeActivity.class);
                }else if (TextUtils.equals(beans.get(position).getName(),"质量管理")){
                    openActivity(QualityActivity.class);
                }else if (TextUtils.equals(beans.get(position).getName(),"物料管理")){
                    openActivity(MatterManagerActivity.class);
                }else if (TextUtils.equals(beans.get(position).getName(),"工单查询")){
                    openActivity(TaskListActivity.class);
                }else if(TextUtils.equals(beans.get(position).getName(),"订单管理")){
                    openActivity(OrderListActivity.class);
                }else if(TextUtils.equals(beans.get(position).getName(),"证书管理")){
                    openActivity(CertificateActivity.class);
                }else if(TextUtils.equals(beans.get(position).getName(),"成本管理")){
                    openActivity(CostManagerActivity.class);
                }
            }
        });
        addData();

        weather = MySelfInfo.getInstance().getWeather();
        updateWeather();

        EventBus.getDefault().register(this);
        MyApplication.getInstance().getExpiration(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessages(AuditUnreadNumBean unreadNum) {
        if (unreadNum != null) {
            adapter.setNum(unreadNum.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String type) {
        if (type != null) {
            if (TextUtils.equals("Type_Weather_Notify", type)){
                weather = MySelfInfo.getInstance().getWeather();
                updateWeather();
            }
        }
    }
}
