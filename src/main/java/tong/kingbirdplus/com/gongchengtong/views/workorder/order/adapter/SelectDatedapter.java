/*
 * Adapter showing one string per row from item_text's tv_text. It holds the caller's list by
 * reference and recycles rows through a ViewHolder kept in the tag. Since it sets no listeners,
 * the host reads the picked value through getItem(position) in its item click handler.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * One text row per string. Row taps are left to the ListView's item click listener.
 */
public class SelectDatedapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> strings;

    public SelectDatedapter(Context mContext, ArrayList<String> strings) {
        this.mContext = mContext;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem would fail on it.
        return strings == null ? 0 : strings.size();
    }

    @Override
    public Object getItem(int i) {
        return strings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_text, null);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reset on every bind so a recycled row drops its old text.
        holder.text.setText(strings.get(position));
        return view;
    }

    private static class ViewHolder {
        TextView text;
    }
}
