/*
 * Turns a list of check beans into list rows that show each item's name and a result label, where
 * the label's text and background come from the bean's check index. Rows are reused through a view
 * holder stored in each row's tag, so only a new row pays for inflating and finding its views.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;

/**
 * 安全检查表
 */

public class SafeDetailAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference as passed to the constructor; getCount and getView read it on every call,
     * so the caller's later edits show after a data-change notification.
     */
    private ArrayList<QualityCheckBean> beans;

    public SafeDetailAdapter(Context context, ArrayList<QualityCheckBean> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isOn = true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflation and view lookup
        // happen only when no row is handed back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_safe_detail, null);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.checkView = convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QualityCheckBean bean = beans.get(position);
        holder.nameView.setText(bean.getName());
        // Index 1 shows "passed" with the second background, 2 shows "failed" with the third, and
        // any other value, such as 0, shows "not checked" with the first.
        if (bean.getCheckIndex() == 1) {
            holder.checkView.setText("合格");
            holder.checkView.setBackgroundResource(R.drawable.bg_check_safe_two);
        } else if (bean.getCheckIndex() == 2) {
            holder.checkView.setText("不合格");
            holder.checkView.setBackgroundResource(R.drawable.bg_check_safe_three);
        } else {
            holder.checkView.setText("未查");
            holder.checkView.setBackgroundResource(R.drawable.bg_check_safe_one);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
        TextView checkView;
    }
}
