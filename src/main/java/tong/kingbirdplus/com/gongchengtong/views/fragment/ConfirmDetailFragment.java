/*
 * Displays two lists of audit records, each in its own non-scrolling list view. newInstance stores
 * both lists in the fragment's arguments, and onActivityCreated copies them into field lists that
 * two ConfirmAdapter instances already reference, then binds those adapters. Each row shows the
 * auditor's avatar, name, formatted time and remark, plus a status icon and controls chosen from
 * the record's status string. The more button opens AuditConfirmActivity for that row's record.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.EllipsisTextView;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AuditConfirmActivity;

public class ConfirmDetailFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onActivityCreated, which reads
     * them back; the two must stay in step.
     */
    private static final String ARG_TOP_LIST = "param1";
    private static final String ARG_BOTTOM_LIST = "param2";

    NoScrollListView listView1, listView2;
    ConfirmAdapter topAdapter, bottomAdapter;
    private OnClickListener onClickListener;


    /**
     * The adapters hold these exact list objects, so the fragment refills them in place; assigning
     * new lists here would leave the adapters showing the old ones.
     */
    ArrayList<QualificationsModel.Audit> topList = new ArrayList<>();
    ArrayList<QualificationsModel.Audit> bottomList = new ArrayList<>();

    public ConfirmDetailFragment() {
    }

    /**
     * Either list may be null; onActivityCreated treats a null list the same as an empty one.
     */
    public static ConfirmDetailFragment newInstance(ArrayList<QualificationsModel.Audit> topList, ArrayList<QualificationsModel.Audit> bottomList) {
        ConfirmDetailFragment fragment = new ConfirmDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TOP_LIST, topList);
        args.putSerializable(ARG_BOTTOM_LIST, bottomList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_confirm_detail;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These locals shadow the fields, so from here on this.topList and this.bottomList mean
        // the fields the adapters display.
        ArrayList<QualificationsModel.Audit> topList = (ArrayList<QualificationsModel.Audit>) getArguments().getSerializable(ARG_TOP_LIST);
        ArrayList<QualificationsModel.Audit> bottomList = (ArrayList<QualificationsModel.Audit>) getArguments().getSerializable(ARG_BOTTOM_LIST);
        listView1 = (NoScrollListView) rootView.findViewById(R.id.mListView1);
        listView2 = (NoScrollListView) rootView.findViewById(R.id.mListView2);
        // The adapters are created while the lists are still unfilled; this works only because
        // they share the field lists filled just below.
        topAdapter = new ConfirmAdapter(mContext, this.topList, true);
        bottomAdapter = new ConfirmAdapter(mContext, this.bottomList, false);
        // Clearing first means a repeated onActivityCreated replaces the rows instead of appending
        // a second copy of the same records.
        this.topList.clear();
        this.bottomList.clear();
        if (topList != null && topList.size() > 0) {
            this.topList.addAll(topList);
        }
        if (bottomList != null && bottomList.size() > 0) {
            this.bottomList.addAll(bottomList);
        }
        listView1.setAdapter(topAdapter);
        listView2.setAdapter(bottomAdapter);
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * Callback stored by setOnClickListener.
     */
    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Static, so it keeps no reference to the fragment. It reads the list it was given on every
     * call, so the list must be non-null and later changes show after notifyDataSetChanged.
     */
    public static class ConfirmAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<QualificationsModel.Audit> list;
        /**
         * Only decides whether the last row's divider is shown; the adapter given true (the top
         * one) keeps its last divider.
         */
        private boolean isBottom;

        public ConfirmAdapter(Context context, ArrayList<QualificationsModel.Audit> list, boolean isBottom) {
            this.list = list;
            this.context = context;
            this.isBottom = isBottom;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: child views are looked up once per inflated row and kept in the view
            // tag, so recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm_log, null);
                holder = new ViewHolder();
                holder.headImage = (ImageView) convertView.findViewById(R.id.img);
                holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_right);
                holder.moreButton = (ImageView) convertView.findViewById(R.id.more);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.descText = (EllipsisTextView) convertView.findViewById(R.id.tv_dec);
                holder.redText = (TextView) convertView.findViewById(R.id.tv_red);
                holder.bottomView = convertView.findViewById(R.id.view_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final QualificationsModel.Audit audit = this.list.get(position);
            // The avatar URL is the base file URL with the record's head-portrait path appended
            // directly.
            DisplayImageTools.loadCircleImage(context, holder.headImage, UrlCollection.getBaseFileUrl() + audit.getAuditHeadPortrait());
            // Status "4" and "5" show the pass or success icon with the more button. Status "6"
            // shows the no-audit icon with the red text. "3" and any other value show the no-audit
            // icon with both hidden. Every branch sets all three views because a recycled row
            // would otherwise keep the previous record's state.
            if (TextUtils.equals(audit.getStatus(), "3")) {
                holder.rightIcon.setImageResource(R.mipmap.icon_no_audit);
                holder.moreButton.setVisibility(View.GONE);
                holder.redText.setVisibility(View.GONE);
            } else if (TextUtils.equals(audit.getStatus(), "4")) {
                holder.rightIcon.setImageResource(R.mipmap.icon_pass_audit);
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.redText.setVisibility(View.GONE);
            } else if (TextUtils.equals(audit.getStatus(), "5")) {
                holder.rightIcon.setImageResource(R.mipmap.icon_success_audit);
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.redText.setVisibility(View.GONE);
            } else if (TextUtils.equals(audit.getStatus(), "6")) {
                holder.rightIcon.setImageResource(R.mipmap.icon_no_audit);
                holder.moreButton.setVisibility(View.GONE);
                holder.redText.setVisibility(View.VISIBLE);
            } else {
                holder.rightIcon.setImageResource(R.mipmap.icon_no_audit);
                holder.moreButton.setVisibility(View.GONE);
                holder.redText.setVisibility(View.GONE);
            }
            holder.nameText.setText(audit.getAuditName());
            // The audit time is converted by TimeUtils into the year-to-seconds pattern shown.
            holder.timeText.setText(TimeUtils.parseGMTDate(audit.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
            // A non-empty remark is shown after a fixed prefix. With no remark, status "5" shows a
            // fixed placeholder and every other status shows an empty string.
            if (!TextUtils.isEmpty(audit.getAuditRemark())) {
                holder.descText.setText("意见：" + audit.getAuditRemark());
            } else {
                if (TextUtils.equals(audit.getStatus(), "5")) {
                    holder.descText.setText("暂无");
                } else {
                    holder.descText.setText("");
                }
            }
            // A fresh listener is set on each bind so it captures this row's record; a recycled
            // row's old listener is replaced. It is also attached when the button is hidden.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuditConfirmActivity.startActivity(context, audit);
                }
            });
            // The last row of a non-bottom list hides its divider
            if (getCount() != 0 && position == getCount() - 1 && !isBottom) {
                holder.bottomView.setVisibility(View.GONE);
            } else {
                // Needed for recycled rows: a view that was once the hidden last row must get its
                // divider back at another position. For example, with 3 rows and isBottom false,
                // only position 2 hides it.
                holder.bottomView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Caches the row's child views; one instance per inflated row, stored as that row's tag.
         */
        class ViewHolder {
            ImageView headImage, rightIcon, moreButton;
            TextView nameText, timeText, redText;
            View bottomView;
            EllipsisTextView descText;

        }


    }


}
