package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;

public class WorkAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<WorkBean> beans;

    public WorkAdapter(Context mContext, ArrayList<WorkBean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int num = 0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.item_work,null);
            holder=new ViewHolder();
            holder.title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.numText=(TextView)convertView.findViewById(R.id.tv_num);
            holder.icon=(ImageView) convertView.findViewById(R.id.iv_mark);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        holder.icon.setImageResource(beans.get(position).getId());
        holder.title.setText(beans.get(position).getName());

        if (position == 0 && num != 0) {
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText((num>99 ? "99+":num) + "");
        } else {
            holder.numText.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder{
        TextView title;
        TextView numText;
        ImageView icon;
    }

    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

}
