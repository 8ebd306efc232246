/*
 * Dropdown adapter for remembered login accounts. Each row, inflated from item_select_account,
 * shows the account text and a delete icon. The adapter never removes data itself: a delete tap
 * only reports the row position through DeleteListener. The owner must then change the list it
 * passed in and call notifyDataSetChanged(). The list is held by reference, so that change is what
 * the dropdown displays.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.sql.login.AccountInfo;

/**
 * description：登录账号下拉列表，每行一个已记住的账号和删除按钮
 */
public class SelectAccountdApter extends BaseAdapter {
    private Context mContext;
    private List<AccountInfo> beans;
    private DeleteListener deleteListener;

    public SelectAccountdApter(Context mContext, List<AccountInfo> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Null means no rows; getItem and getView assume a non-null list.
        return beans == null ? 0 : beans.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_select_account, null);
            holder = new ViewHolder();
            holder.accountText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows only the account; the stored password is not displayed.
        holder.accountText.setText(beans.get(position).getAccount());
        // 删除按钮只通知外部，由外部删除数据并刷新
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so setting it after the list is shown still
                // works.
                if (deleteListener != null) {
                    // A fresh click listener is attached on every bind, so a recycled row reports
                    // its current position, not the one it was first built for.
                    deleteListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the adapter position of the row whose delete icon was tapped.
     */
    public interface DeleteListener {
        void onDelete(int pos);
    }

    private static class ViewHolder {
        TextView accountText;
        ImageView deleteIcon;
    }
}
