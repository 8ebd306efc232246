/*
 * Binds task beans to rows that show the task name, the crew-leader name and a text label for the
 * task status. Rows are recycled through a ViewHolder kept in the view's tag. Unlike
 * RecordListAdapter, the list is not null-checked, so the caller must supply a non-null list.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class TaskListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetTaskSelectModel.Bean> beans;
    public TaskListAdapter(Context context, ArrayList<GetTaskSelectModel.Bean> list) {
        mContext = context;
        beans = list;
    }

    @Override
    public int getCount() {
        // Throws if the list given to the constructor was null.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, unlike RecordListAdapter, which returns the position.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskListAdapter.ViewHolder viewHolder;
        // Inflates a row only when none is recycled; otherwise it reuses the cached holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_task_list, null);
            viewHolder = new TaskListAdapter.ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskListAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(beans.get(position).getTaskName());
        // Puts a fixed crew-leader label in front of the person's name.
        viewHolder.nameView.setText("施工队长："+beans.get(position).getTrueName());
        // The empty default means any status outside 2 to 9, for example 1 or 10, shows a blank
        // label. It also clears whatever label a recycled row showed before.
        String name = "";
        switch (beans.get(position).getTaskStatus()) {
            case 2:
                name = "未接";
                break;
            case 3:
                name = "已接";
                break;
            case 4:
                name = "施工中";
                break;
            case 5:
                name = "整改中";
                break;
            case 6:
                name = "整改审核中";
                break;
            case 7:
                name = "整改未过审";
                break;
            case 8:
                name = "完工";
                break;
            case 9:
                name = "完工审核中";
                break;
        }
        viewHolder.statusView.setText(name);
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView nameView;
        TextView statusView;
    }
}
