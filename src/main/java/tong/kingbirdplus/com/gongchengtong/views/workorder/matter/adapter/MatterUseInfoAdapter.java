/*
 * Adapter listing the work orders that used a material. Each row reuses the item_project_search
 * layout, with the task name in tv_title and the amount in tv_content. Rows are recycled via a
 * ViewHolder kept in the view's tag. The list is the caller's own, and a null list shows no rows.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetUseMatterModel;

/**
 * 物料使用详情: one row per work order, its name and the amount it used.
 */
public class MatterUseInfoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetUseMatterModel.Bean.Bean1> list;

    public MatterUseInfoAdapter(Context mContext, ArrayList<GetUseMatterModel.Bean.Bean1> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView would fail on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            view = View.inflate(mContext, R.layout.item_project_search, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.contentText = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GetUseMatterModel.Bean.Bean1 bean = list.get(position);
        holder.titleText.setText(bean.getTaskName());
        // The amount is appended as text after the label; a value of 12 shows as 使用量：12.
        holder.contentText.setText("使用量：" + bean.getUserNum());
        return view;
    }

    private static class ViewHolder {
        TextView titleText;
        TextView contentText;
    }
}
