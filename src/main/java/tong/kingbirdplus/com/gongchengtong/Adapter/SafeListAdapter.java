package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;

/**
 * Adapter for a list of safety checks, one row per bean, laid out like the quality list.
 */
public class SafeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetSafePageModel.Bean> beans;

    public SafeListAdapter(Context mContext, ArrayList<GetSafePageModel.Bean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        if (beans != null)
            return beans.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shenhe, null);
            holder = new ViewHolder();
            holder.statusIcon = convertView.findViewById(R.id.iv_status);
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetSafePageModel.Bean bean = beans.get(i);
        // 合格 / 不合格 pick the icon.
        if ("合格".equals(bean.getResult())) {
            holder.statusIcon.setImageResource(R.mipmap.icon_qualified);
        } else if ("不合格".equals(bean.getResult())) {
            holder.statusIcon.setImageResource(R.mipmap.icon_unqualified);
        }
        // The leading tabs leave room for the status icon.
        holder.titleText.setText("\t\t\t\t\t\t\t\t\t\t\t" + bean.getTaskName());
        holder.contentText.setText("施工队长：" + bean.getTrueName());
        holder.timeText.setText(TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private static class ViewHolder {
        ImageView statusIcon;
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }
}
