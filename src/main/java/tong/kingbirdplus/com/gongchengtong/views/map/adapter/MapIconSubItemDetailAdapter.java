/*
 * Shows, read-only, the answers already stored in the same Item and Field model: each row carries
 * a numbered title and one plain label per Field of its option list. Fields marked unchecked (2)
 * are hidden entirely. Checked Fields whose view flag is 1 show their input value with the unit
 * name appended. Nothing here writes back to the model.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel;

public class MapIconSubItemDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<IconListModel.Bean.Item> list;
    private int type = 1;
    private OnClickListener onClickListener;

    private boolean isModify = true;
    private IconListModel.Bean.Icon icon;

    public MapIconSubItemDetailAdapter(Context context, ArrayList<IconListModel.Bean.Item> list) {
        this.mContext = context;
        this.list = list;
    }

    public MapIconSubItemDetailAdapter(Context context, ArrayList<IconListModel.Bean.Item> list,
                                 boolean isModify) {
        this.mContext = context;
        this.list = list;
        this.isModify = isModify;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final IconListModel.Bean.Item item = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Uses its own row layout, which also has a root container that is cached in the
            // holder.
            convertView = View.inflate(mContext, R.layout.item_select_icon_sub_2, null);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mustView = (TextView) convertView.findViewById(R.id.tv_must);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.titleView.setText((position + 1) + ". " + item.getTitle());
        holder.mustView.setText("（" + item.getTitleTail() + "）");

        // The tail in parentheses is still written but hidden, so this view shows only the
        // numbered title.
        holder.mustView.setVisibility(View.GONE);


        // Recycled rows still hold the previous question's labels, so they are cleared before
        // rebuilding.
        holder.contentLayout.removeAllViews();
        final ArrayList<View> itemViews = new ArrayList<>();
        itemViews.clear();
        for (int i = 0; i < item.getOcList().size(); i++) {
            View itemView;
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_icon_sub_detail, null);

            final TextView tv = itemView.findViewById(R.id.tv);
            final TextView edt = itemView.findViewById(R.id.edt);
            final RelativeLayout rlEdt = itemView.findViewById(R.id.rl_edt);
            final LinearLayout root = itemView.findViewById(R.id.root);
            final IconListModel.Bean.Item.Field field = (IconListModel.Bean.Item.Field) item.getOcList().get(i);
            tv.setText(field.getContentTitle());

            //设置选择
            if (field.getIsCheck() == 2) {
                rlEdt.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
            } else {
                //设置是否可输入
                if (field.getIsView() == 1) {
                    rlEdt.setVisibility(View.VISIBLE);
                } else {
                    rlEdt.setVisibility(View.GONE);
                }

                // Appends the unit only when present: value "3.5" with unit "m" shows "3.5m", and
                // a null or empty unit adds nothing. A checked option whose view flag is not 1
                // still gets this text, but its value row stays hidden.
                edt.setText(field.getInputValue() + (TextUtils.isEmpty(field.getUnitName()) ? "" : field.getUnitName()));
            }
            holder.contentLayout.addView(itemView);
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout contentLayout, rootLayout;
        TextView titleView, mustView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }
}
