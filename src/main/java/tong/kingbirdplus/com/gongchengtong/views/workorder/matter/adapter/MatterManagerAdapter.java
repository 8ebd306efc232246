/*
 * Binds a list of MatterBean rows into a BaseAdapter in one of two modes, fixed at construction.
 * With a null or empty search string it uses the item_matter_manager layout and shows code, name,
 * remaining amount and usage. With a non-empty search string it uses the search layout and shows
 * the returnable amount with an add button. In the first mode the show and num flags, set by the
 * four-argument constructor or the setters, change which quantities appear. Clicks are passed on
 * by position to two optional callbacks, and a click does nothing while its callback is unset.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class MatterManagerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MatterBean> list;

    /**
     * Only checked for emptiness, and it has no setter, so an adapter keeps the mode its
     * constructor chose and every recycled row view comes from that mode's layout.
     */
    private String search;
    /**
     * When true, the usage text shows the design quantity (matterNum) and the allowance text is
     * hidden; it is applied after show, so it wins where both change the usage text.
     */
    private boolean num;
    /**
     * When true, the allowance text is replaced by the design quantity and the usage text is drawn
     * in the textblack colour.
     */
    private boolean show;

    OnItemUseNumClickListener useNumListener;
    OnRootClickListener rootClickListener;
    public MatterManagerAdapter(Context mContext, ArrayList<MatterBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public MatterManagerAdapter(Context mContext, ArrayList<MatterBean> list, String search) {
        this.mContext = mContext;
        this.list = list;
        this.search = search;
    }

    public MatterManagerAdapter(Context mContext, ArrayList<MatterBean> list, boolean show, boolean num) {
        this.mContext = mContext;
        this.list = list;
        this.num = num;
        this.show = show;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(search)) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_matter_manager, null);
                holder = new ViewHolder();
                holder.codeText = (TextView) view.findViewById(R.id.tv_wuliao_no);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.allowanceText = (TextView) view.findViewById(R.id.tv_allowance);
                holder.useText = (TextView) view.findViewById(R.id.tv_use);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);

            MatterBean bean = list.get(position);
            holder.codeText.setText(bean.getMatterCode());
            holder.nameText.setText(bean.getMatterName());
            holder.allowanceText.setText("余量：" + bean.getAllowance());
            // A null or empty useNum is shown as 0; for example, useNum "" gives the usage label
            // followed by 0.
            holder.useText.setText("使用量：" + (TextUtils.isEmpty(bean.getUseNum()) ? "0" : bean.getUseNum()));

            // The listener is replaced on every bind so that a recycled view reports the position
            // it shows now, not the one it was created for.
            holder.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (useNumListener != null) {
                        useNumListener.onUseNumClick(position);
                    }
                }
            });

            // This block overwrites the texts set above instead of choosing between them, so the
            // order of these blocks decides the final text.
            if (show) {
                holder.allowanceText.setText("设计量：" + bean.getMatterNum());
                holder.useText.setText("使用量：" + (TextUtils.isEmpty(bean.getUseNum()) ? "0" : bean.getUseNum()));
                holder.useText.setTextColor(mContext.getResources().getColor(R.color.textblack));
            }

            // With both flags set, the usage text ends up showing the design quantity and the
            // allowance text is hidden.
            if (num) {
                holder.useText.setText("设计量：" + bean.getMatterNum());
                holder.allowanceText.setVisibility(View.GONE);
            }
        } else {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_matter_manager_search, null);
                holder = new ViewHolder();
                holder.codeText = (TextView) view.findViewById(R.id.tv_wuliao_no);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.accountText = (TextView) view.findViewById(R.id.tv_account);
                holder.addButton = (TextView) view.findViewById(R.id.tv_add);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MatterBean bean = list.get(position);
            holder.codeText.setText(bean.getMatterCode());
            holder.nameText.setText(bean.getMatterName());
            // String concatenation turns a null backNum into the text null after the label.
            holder.accountText.setText("可退量" + bean.getBackNum());
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (useNumListener != null) {
                        useNumListener.onUseNumClick(position);
                    }
                }
            });

            holder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            // Tapping anywhere on the row root reports the position to rootClickListener; this
            // happens only in search mode.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rootClickListener != null) {
                        rootClickListener.onClick(position);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Holds the views of either layout; the fields the current layout lacks stay null and are not
     * used in that mode.
     */
    private static class ViewHolder {
        TextView codeText;
        TextView nameText;
        TextView allowanceText;
        TextView useText;
        TextView addButton;
        TextView accountText;
        LinearLayout rootLayout;
    }

    public interface OnItemUseNumClickListener {
        void onUseNumClick(int position);
    }

    /**
     * Passing null makes the usage and add clicks do nothing.
     */
    public void setOnItemUseNumListener(OnItemUseNumClickListener onItemUseNumListener) {
        this.useNumListener = onItemUseNumListener;
    }

    public interface OnRootClickListener {
        void onClick(int position);
    }

    public void setOnRootClickListener(OnRootClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setNum(boolean num) {
        this.num = num;
    }
}
