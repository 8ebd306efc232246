/*
 * Shows a timeline of hidden-work records passed in through fragment arguments under the key
 * "hideBean". onActivityCreated reads the list and finds the list view and empty-state image
 * through the activity. Only when a list was supplied does it attach a TaskHideEchoAdapter and
 * show or hide the empty view by list size. The adapter reads hideBeans directly, so that field is
 * the state shared between the fragment and its rows.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class TaskHideEchoFragment extends BaseFragment {

    /**
     * Null until onActivityCreated reads the arguments; it stays null if the bundle or the key is
     * missing, and then no adapter is set.
     */
    protected ArrayList<TaskHideBean> hideBeans;
    public ListView mListView;
    private TaskHideEchoAdapter adapter;
    private ImageView iv_none;

    /**
     * A new adapter is built on every call.
     */
    private void setData(){
        adapter = new TaskHideEchoAdapter();
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey("hideBean")){
                hideBeans = (ArrayList<TaskHideBean>) bundle.getSerializable("hideBean");
            }
        }
        // Views are looked up on the activity, not on this fragment's own view, so they resolve to
        // whatever views with these ids the activity holds.
        mListView = (ListView)getActivity().findViewById(R.id.mListView);
        iv_none= (ImageView) getActivity().findViewById(R.id.iv_nones);

        // An empty list still gets an adapter with a count of 0 before the empty view is shown.
        if (hideBeans!=null){
            setData();
            if (hideBeans.size()==0){
                showEmptyView();
            }else {
                hideEmptyView();
            }
        }
    }


    /**
     * A year header is shown on the first row and on any row whose year differs from the
     * row above it. So which row carries it follows list order, and the list is
     * expected to be grouped by year.
     */
    private class TaskHideEchoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows hideBeans, which is non-null whenever the adapter exists, because
            // setData is only called after that check.
            return hideBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // View-holder recycling: a new row inflates the layout and caches its child views in
            // the tag, while a recycled row reuses them.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.llTop = (RelativeLayout) convertView.findViewById(R.id.ll_top);
                viewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
                viewHolder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
                viewHolder.lineView = convertView.findViewById(R.id.line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TaskHideBean bean = hideBeans.get(position);
            // The connector line is hidden on the last row only, so the timeline ends at the final
            // entry.
            if (position==hideBeans.size()-1){
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
            String year = TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy");
            // At position 0 the previous row is never read, so index -1 is never reached.
            if (position == 0 || !year.equals(TimeUtils.parseGMTDate(hideBeans.get(position - 1).getCreateTime(), "yyyy"))) {
                viewHolder.tvYear.setText(year);
                viewHolder.llTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llTop.setVisibility(View.GONE);
            }
            // Trims a ".00" fraction by cutting at the first dot: "12.00" becomes "12", "12.50" is
            // kept as is, and an empty or null count shows "0".
            String num = TextUtils.isEmpty(bean.getHideNum())?"0":bean.getHideNum().contains(".00")?bean.getHideNum().substring(0,bean.getHideNum().indexOf(".")):bean.getHideNum();
            // For example, name X, count 12 and unit 米 give "X12米".
            viewHolder.tvContent.setText(bean.getHideName() + num + bean.getHideUnit());
            // Month-day and time of day come from the same createTime, each formatted separately.
            String month = TimeUtils.parseGMTDate(bean.getCreateTime(), "MM-dd");
            viewHolder.tvMonth.setText(month);
            String day = TimeUtils.parseGMTDate(bean.getCreateTime(), "HH:mm:ss");
            viewHolder.tvTime.setText(day);
            return convertView;
        }

        private class ViewHolder {
            ImageView ivStatus;
            TextView tvContent;
            TextView tvTime;
            RelativeLayout llTop;
            TextView tvYear;
            TextView tvMonth;
            View lineView;
        }
    }

}
