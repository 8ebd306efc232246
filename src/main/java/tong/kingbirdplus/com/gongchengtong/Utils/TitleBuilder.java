/*
 * Finds a title bar and its left and right image and text views, plus the title text, inside an
 * Activity or View, then configures them through chained setters that each return the same
 * builder. Text setters hide a view for null or empty text, and image setters hide it for a
 * resource id of 0 or below. The listener setters check current visibility, so set a side's image
 * or text before its listener; buid returns the bar view.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.R;

public class TitleBuilder {
	private View titlebarView;
	private ImageView lIV;
	private ImageView rIV;
	private TextView titleText;
	private TextView lTV;
	private TextView rTV;
	private LinearLayout linearLayout;

	/**
	 * Looks up the bar by R.id.title_bar in the activity, then searches for each child only inside
	 * that bar.
	 */
	public TitleBuilder(Activity activity) {
		titlebarView = activity.findViewById(R.id.title_bar);
		lIV = (ImageView) titlebarView.findViewById(R.id.title_liv);
		lTV = (TextView) titlebarView.findViewById(R.id.title_ltv);
		rIV = (ImageView) titlebarView.findViewById(R.id.title_riv);
		rTV = (TextView) titlebarView.findViewById(R.id.title_rtv);
		titleText = (TextView) titlebarView.findViewById(R.id.title_text);

		linearLayout = (LinearLayout) titlebarView.findViewById(R.id.train_title_back_button);
	}

	/**
	 * Same lookups as the Activity constructor but rooted at the given view; linearLayout is left
	 * unassigned here.
	 */
	public TitleBuilder(View view) {
		titlebarView = view.findViewById(R.id.title_bar);
		lIV = (ImageView) titlebarView.findViewById(R.id.title_liv);
		lTV = (TextView) titlebarView.findViewById(R.id.title_ltv);
		rIV = (ImageView) titlebarView.findViewById(R.id.title_riv);
		rTV = (TextView) titlebarView.findViewById(R.id.title_rtv);
		titleText = (TextView) titlebarView.findViewById(R.id.title_text);
	}

	public View buid() {
		return titlebarView;
	}
	/**
	 * The image takes priority: if both left views are visible only the image gets the listener,
	 * and if neither is visible the listener is not attached anywhere.
	 */
	public TitleBuilder setLeftOnClickListener(View.OnClickListener listener){
		if(lIV.getVisibility() == View.VISIBLE){
			lIV.setOnClickListener(listener);
		}else if(lTV.getVisibility() == View.VISIBLE){
			lTV.setOnClickListener(listener);
		}
		return this;
	}
	/**
	 * Same rule as the left side: right image first, then right text, otherwise nothing.
	 */
	public TitleBuilder setRightOnClickListener(View.OnClickListener listener){
		if(rIV.getVisibility() == View.VISIBLE){
			rIV.setOnClickListener(listener);
		}else if(rTV.getVisibility() == View.VISIBLE){
			rTV.setOnClickListener(listener);
		}
		return this;
	}
	public TitleBuilder setTitleBgRes(int resid){
		titlebarView.setBackgroundResource(resid);
		return this;
	}
	public TitleBuilder setTitleText(String text){
		// Null or empty text sets GONE so the title takes no space; the text is still assigned
		// either way.
		titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		titleText.setText(text);
		return this;
	}
	public TitleBuilder setlIV(int resid){
		// Ids of 0 or below hide the image, e.g. setlIV(0) makes setLeftOnClickListener fall
		// through to the left text view if that is visible.
		if (resid > 0) {
			lIV.setVisibility(View.VISIBLE);
			lIV.setImageResource(resid);
		}else {
			lIV.setVisibility(View.GONE);
		}
		return this;
	}
	public TitleBuilder setlTV(String text){
		lTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		lTV.setText(text);
		return this;
	}
	public TitleBuilder setrIV(int resid){
		if (resid>0) {
			rIV.setVisibility(View.VISIBLE);
			rIV.setImageResource(resid);
		}else {
			rIV.setVisibility(View.GONE);
		}
		return this;
	}
	public TitleBuilder setrTV(String text){
		rTV.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		rTV.setText(text);
		return this;
	}


}
