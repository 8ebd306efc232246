/*
 * Supplies one text row per string in the given list, inflating R.layout.item_text and filling its
 * tv_text. The list is kept by reference, so it must not be null, and later changes to it appear
 * once the adapter is notified that its data changed. Row ids are simply the positions.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * 顶部下拉菜单的选项，每行一个文字。
 */
public class DownPopWindowAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> sList;

    public DownPopWindowAdapter(Context mContext, List<String> sList) {
        this.mContext = mContext;
        this.sList = sList;
    }

    @Override
    public int getCount() {
        return sList.size();
    }

    @Override
    public Object getItem(int i) {
        return sList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The position indexes the shared list directly, so the list must not shrink without
        // notifying the adapter.
        holder.text.setText(sList.get(position));
        return view;
    }

    private static class ViewHolder {
        TextView text;
    }
}
