/*
 * Binds a list of task-record beans to rows that show a status icon, the item name, the applicant
 * and the apply time. The adapter keeps the caller's list reference rather than a copy. A caller
 * that adds to that list and then calls notifyDataSetChanged therefore sees the new rows, which is
 * how RecordListFragment fills it. Row views are recycled, with their child views cached in a
 * ViewHolder stored as the view's tag.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.PageTaskRecordModel;

public class RecordListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PageTaskRecordModel.Bean> beans;
    public RecordListAdapter(Context context, ArrayList<PageTaskRecordModel.Bean> list) {
        mContext = context;
        beans = list;
    }

    /**
     * A null list counts as empty, so the list view shows no rows instead of throwing.
     */
    @Override
    public int getCount() {
        if(beans != null) {
            return beans.size();
        } else {
            return 0;
        }

    }

    /**
     * Returns the position itself, not the bean. Code that needs the bean reads the list directly,
     * as RecordListFragment's click handler does.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row only when there is no recycled view. Otherwise the cached holder is
        // taken from the tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
            viewHolder = new ViewHolder();
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PageTaskRecordModel.Bean bean = beans.get(position);
        // A null entry returns the row without binding any fields.
        if(bean == null) {
            return convertView;
        }
        // Only statuses 3, 4 and 5 set an icon. Any other status clears the icon.
        if(bean.getStatus() == 3) {
            viewHolder.statusIcon.setImageResource(R.mipmap.ic_shenhezhong);
        } else if(bean.getStatus() == 4) {
            viewHolder.statusIcon.setImageResource(R.mipmap.shlbwgs);
        } else if(bean.getStatus() == 5) {
            viewHolder.statusIcon.setImageResource(R.mipmap.shlbygs);
        } else {
            // Clearing the image matters because rows are recycled; without it a row could keep
            // the icon of the record it showed before.
            viewHolder.statusIcon.setImageDrawable(null);
        }

        viewHolder.titleView.setText(bean.getItemName());
        // Puts a fixed operator label in front of the applicant name.
        viewHolder.contentView.setText("操作人：" + bean.getApplyName());
        // The apply time is passed through TimeUtils.parseGMTDate and shown in year-month-day
        // hour:minute:second form.
        viewHolder.timeView.setText(TimeUtils.parseGMTDate(bean.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private static class ViewHolder {
        ImageView statusIcon;
        TextView titleView;
        TextView contentView;
        TextView timeView;
    }
}
