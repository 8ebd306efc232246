/*
 * Shows storage names as a single-choice list. Tapping a name stores its position in mCur and
 * redraws the list, so the tapped row turns btnblue and every other row textblack. Callers read
 * the choice through getmCur after the user taps.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetBackStorageEchoModel;

public class SelectStorageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetBackStorageEchoModel.Bean.Storage> list;
    private int type = 1;
    /**
     * -1 means nothing is chosen yet, and it stays -1 until the first tap.
     */
    private int mCur = -1;

    public SelectStorageAdapter(Context mContext, ArrayList<GetBackStorageEchoModel.Bean.Storage> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_select_storage, null);
            holder = new ViewHolder();

            holder.nameText = (TextView) view.findViewById(R.id.tv_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameText.setText(list.get(position).getStorageName());

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged binds all visible rows again, which turns the row chosen
                // before back to black.
                mCur = position;
                notifyDataSetChanged();
            }
        });

        // Both branches set the colour because a recycled view may still carry the highlight of
        // another position.
        if (position == mCur) {
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.btnblue));
        } else {
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.textblack));
        }
        return view;
    }

    private static class ViewHolder {
        TextView nameText;
    }

    /**
     * Returns -1 when nothing has been chosen, so check for it before indexing the list.
     */
    public int getmCur() {
        return mCur;
    }
}
