/*
 * Shows SGSafeModel rows as a single-choice list. Tapping a row stores its position in
 * curPosition, clears the click flag on every model, sets it on the tapped one and redraws. The
 * chosen row then gets the list_bg background and its content line is shown, while the others are
 * white with their content hidden. getSelect reads the chosen title back, or an empty string while
 * nothing is chosen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.SGSafeModel;

public class SelectPhotoTextAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SGSafeModel> beans;
	/**
	 * Starts at -1: no row is selected before a tap.
	 */
	private int curPosition = -1; //当前选中的

	public SelectPhotoTextAdapter(Context context, ArrayList<SGSafeModel> beans) {
		mContext = context;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	public int getCurPosition(){
		return curPosition;
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Returns the title of the tapped row, or "" while curPosition is still -1. Callers treat an
	 * empty result as "nothing chosen".
	 */
	public String getSelect(){
		if (curPosition == -1){
			return "";
		}else {
			return beans.get(curPosition).getTitle();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_select_photo_text, null);
			holder = new ViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(beans.get(position).getTitle());
		String content = beans.get(position).getContent();
		// Text and visibility are only updated when the model has content, so a row with empty
		// content keeps whatever the reused view last showed.
		if (!TextUtils.isEmpty(content)){
			holder.contentView.setText(content);
			holder.contentView.setVisibility(beans.get(position).isClick()?View.VISIBLE:View.GONE);
		}

		// The highlight comes from curPosition alone, not from the model's click flag.
		if (curPosition == position) {
			holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.list_bg));
		}else {
			holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured from this getView call, so the listener always refers
				// to the row it was bound for.
				curPosition = position;
				// Clears every flag first so that at most one model is marked clicked, which keeps
				// a single content line visible after notifyDataSetChanged.
				for (int i=0;i<beans.size();i++){
					beans.get(i).setClick(false);
				}
				beans.get(position).setClick(true);
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	private static class ViewHolder {
		LinearLayout itemLayout;
		TextView titleView;
		TextView contentView;
	}
}
