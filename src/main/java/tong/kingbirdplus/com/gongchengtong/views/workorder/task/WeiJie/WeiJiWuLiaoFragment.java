/*
 * Shows the task's material list in the materials tab. Each tap opens a centred popup with that
 * material's fields, and the window behind it is dimmed until the popup closes. The material data
 * arrives through the getTaskMatterEchoSucess callback from WuLiaoBaseFragment. That callback
 * binds MatterManagerAdapter to the inherited mListView and switches the empty view on or off. Tap
 * handling reads from the same model list the adapter was given.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie;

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
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.WuLiaoBaseFragment;

public class WeiJiWuLiaoFragment extends WuLiaoBaseFragment {

    /**
     * A failed load does nothing, so the list and empty view keep whatever state they had.
     */
    @Override
    public void getTaskMatterEchoFail() {

    }

    @Override
    public void getTaskMatterEchoSucess(final GetTaskMatterEchoModel model) {
        //物料列表
        if (adapter == null) {
            // Built with the list from the first callback. Later callbacks build a new adapter
            // with their own list.
            adapter = new MatterManagerAdapter(mContext, model.getData().getList(), false, true);
            mListView.setAdapter(adapter);
        } else {
            adapter = new MatterManagerAdapter(mContext, model.getData().getList(), false, true);
            mListView.setAdapter(adapter);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick())
                    return;
                //弹出详情
                MatterBean bean = model.getData().getList().get(position);
                showpopwindowkf(bean);
            }
        });

        // The empty view follows the adapter's row count after binding, so a list with zero
        // materials shows it.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }

    /**
     * 显示物料详情
     *
     * @param bean
     */
    private void showpopwindowkf(MatterBean bean) {

        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values given to
        // the PopupWindow below.
        View root = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        // This is the popup's own list, separate from the fragment's mListView field.
        ListView mListView = (ListView) root.findViewById(R.id.mListView);

        tv_title.setText("物料详情");

        ArrayList<ShenHeMessageModel> list = new ArrayList<>();
        list.add(new ShenHeMessageModel(2, "物料编码:", bean.getMatterCode()));
        list.add(new ShenHeMessageModel(2, "物料名称:", bean.getMatterName()));
        list.add(new ShenHeMessageModel(2, "规格:", bean.getMatterSpec()));
        list.add(new ShenHeMessageModel(2, "物料供应商:", bean.getMatterSupplier()));
        list.add(new ShenHeMessageModel(2, "单位:", bean.getMatterUnit()));
        list.add(new ShenHeMessageModel(2, "物料类型:", bean.getMatterType()));
        list.add(new ShenHeMessageModel(2, "供方属性:", bean.getMatterSource()));
        // An empty or null price shows as "0.00".
        list.add(new ShenHeMessageModel(2, "单价（元）:", TextUtils.isEmpty(bean.getMatterPrice()) ? "0.00" : bean.getMatterPrice()));

        MarginAuditAdapter adapter = new MarginAuditAdapter(mContext, list);
        mListView.setAdapter(adapter);


        // The final true makes the popup focusable, so it takes input away from the screen behind
        // it.
        final PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Centred over the host activity's root_layout view, so the activity's layout must contain
        // that id.
        pw.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);


        // Dims the host window to 70% opacity; the dismiss listener restores full opacity however
        // the popup is closed.
        darkenBackgroud(0.7f);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window; 1.0 is fully opaque and 0.7 dims it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = bgcolor;
        getActivity().getWindow().setAttributes(layoutParams);
    }
}
