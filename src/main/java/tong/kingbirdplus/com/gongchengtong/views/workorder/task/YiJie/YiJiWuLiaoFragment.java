/*
 * Shows a work order's material list through an inherited MatterManagerAdapter and opens a popup
 * with one material's details on tap. The only argument, read in onActivityCreated, picks the
 * adapter's display options: empty means the list is embedded in an order view, non-empty a
 * standalone material screen. Rows come either from matterBeans already present at creation, via
 * setData, or from the getTaskMatterEchoSucess callback. The callback's click handling treats
 * position 0 as a non-material row. Both paths create the adapter only when none exists and toggle
 * the inherited empty view.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.WuLiaoBaseFragment;

public class YiJiWuLiaoFragment extends WuLiaoBaseFragment {
    /**
     * Read from arguments in onActivityCreated, so it is set before setData picks adapter options;
     * null and empty are treated alike.
     */
    private String only;

    /**
     * Dims the whole host window by setting its alpha: 0.7 while the popup shows, and 1 to restore
     * it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    private void setData() {
        if (adapter == null) {
            // The two boolean pairs mirror each other: embedded lists get false, true and
            // standalone ones get true, false.
            if (TextUtils.isEmpty(only)) {  // 不是单独的物料铺货界面
                adapter = new MatterManagerAdapter(mContext, matterBeans, false, true);
            } else {
                adapter = new MatterManagerAdapter(mContext, matterBeans, true, false);
            }
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // On this path the tapped position indexes matterBeans directly, unlike the echo callback,
        // which offsets by one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                showpopwindowkf(matterBeans.get(i));
            }
        });
    }


    // 查看物料具体信息
    private void showpopwindowkf(MatterBean bean) {
        // The popup has its own ListView and MarginAuditAdapter, and this local mListView shadows
        // the fragment's list field.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        tv_title.setText("物料详情");
        ArrayList<ShenHeMessageModel> models = new ArrayList<ShenHeMessageModel>();
        models.add(new ShenHeMessageModel(2, "物料编码:", bean.getMatterCode()));
        models.add(new ShenHeMessageModel(2, "物料名称:", bean.getMatterName()));
        models.add(new ShenHeMessageModel(2, "规格:", bean.getMatterSpec()));
        models.add(new ShenHeMessageModel(2, "物料供应商:", bean.getMatterSupplier()));
        models.add(new ShenHeMessageModel(2, "单位:", bean.getMatterUnit()));
        models.add(new ShenHeMessageModel(2, "物料类型:", bean.getMatterType()));
        models.add(new ShenHeMessageModel(2, "供方属性:", bean.getMatterSource()));
        // An empty price shows as 0.00 rather than blank.
        models.add(new ShenHeMessageModel(2, "单价（元）:", TextUtils.isEmpty(bean.getMatterPrice()) ? "0.00" : bean.getMatterPrice()));
        mListView.setAdapter(new MarginAuditAdapter(mContext, models));
        // The focusable popup is centred on the activity's root_layout. The dim is applied after
        // showing and is undone only by the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them only stays null and the embedded options are used.
        if (getArguments() != null) {
            only = getArguments().getString("only");
        }
        // When matterBeans is null nothing is built here, and the list is left for the echo
        // callback to fill.
        if (matterBeans != null) {
            setData();
            if (matterBeans.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    @Override
    public void getTaskMatterEchoFail() {
        // A failed load only shows the empty view; any adapter already attached is left as it is.
        showEmptyView();
    }

    @Override
    public void getTaskMatterEchoSucess(final GetTaskMatterEchoModel matterEcho) {
        if (adapter == null) {
            // Uses the same option split as setData but through setters: embedded lists turn on
            // setNum, standalone ones setShow.
            adapter = new MatterManagerAdapter(mContext, matterBeans);
            if (TextUtils.isEmpty(only)) {  // 不是单独的物料铺货界面
                adapter.setNum(true);
            } else {
                adapter.setShow(true);
            }
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Position 0 opens nothing, and position i shows item i - 1 of the response list.
                // For example, the third row (i = 2) shows the second material.
                if (i != 0) {
                    //查看物料具体信息
                    showpopwindowkf(matterEcho.getData().getList().get(i - 1));
                }
            }
        });
        // The empty state follows the adapter's count, not the response list.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }
}
