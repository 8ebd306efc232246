/*
 * Shows the same Bean.Icon list in a detail form, where a row counts as selected when pitchOn is 1
 * or 2, and a selected quantity icon shows its stored num as text instead of a stepper. When
 * isModify is true, the default kept by the two-argument constructor, tapping a row toggles
 * selection and selects linked icons the same way as the editing list, then redraws. When isModify
 * is false, rows get no click handler and only selected rows stay visible. The extra image on
 * isSub rows reports taps to the registered OnClickListener with the row position.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel.Bean;

public class MapSelectIconsDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Bean.Icon> list;

    private OnClickListener onClickListener;
    private int type = 1;

    /**
     * Chooses between editable rows with tap-to-toggle and a display-only view that hides
     * unselected icons.
     */
    private boolean isModify = true;

    public MapSelectIconsDetailAdapter(Context mContext, ArrayList<Bean.Icon> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public MapSelectIconsDetailAdapter(Context mContext, ArrayList<Bean.Icon> list, boolean isModify) {
        this.mContext = mContext;
        this.list = list;
        this.isModify = isModify;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the icon.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row and holder are built on every call and the recycled view is ignored, so
        // listeners never carry over between draws.
        View fvview = View.inflate(mContext, R.layout.item_select_icon_detail, null);
        final ViewHolder vh = new ViewHolder();

        vh.rootLayout = fvview.findViewById(R.id.root);
        vh.nameText = fvview.findViewById(R.id.tv_name);
        vh.markerView = fvview.findViewById(R.id.iv_marker);
        vh.iconView = fvview.findViewById(R.id.iv);
        vh.middleLayout = fvview.findViewById(R.id.ll_middle);
        vh.countText = fvview.findViewById(R.id.tv_count);


        final Bean.Icon icon = list.get(position);
        // A null entry is returned as the bare inflated row, with no name, image, visibility rule
        // or click handling.
        if (icon == null) {
            return fvview;
        }

        vh.nameText.setText(icon.getIconName());
        DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());

        // pitchOn 2 is drawn as selected just like 1, but the tap handler below deselects only 1;
        // tapping a row at 2 takes its else branch and sets it to 1.
        if (icon.getPitchOn() == 1 || icon.getPitchOn() == 2) {
            vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_selected));
            DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());
            if (icon.getIsNumber() == 1) {
                // Quantity is read-only here; it shows whatever num the icon holds, with no
                // clamping.
                vh.countText.setText("数量：" + icon.getNum());
                vh.middleLayout.setVisibility(View.VISIBLE);
            } else {
                vh.middleLayout.setVisibility(View.GONE);
            }
            // 是否有单独操作
            if (icon.getIsSub() == 1) {
                vh.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClickListener != null) {
                            onClickListener.onClick(view, position);
                        }
                    }
                });
                vh.iconView.setVisibility(View.VISIBLE);
            } else {
                vh.iconView.setVisibility(View.GONE);
            }
        } else {
            vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());
            vh.middleLayout.setVisibility(View.GONE);
            vh.iconView.setVisibility(View.GONE);
        }

        if (isModify) {
            // In editable mode every row stays visible, whatever its state.
            vh.rootLayout.setVisibility(View.VISIBLE);
            vh.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Worked case: pitchOn 1 becomes -1 and the row turns white; -1, 0 or 2
                    // becomes 1, the linked icons are selected and the row is highlighted.
                    if (icon.getPitchOn() == 1) {
                        icon.setPitchOn(-1);
                        vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());
                        vh.middleLayout.setVisibility(View.GONE);
                        vh.iconView.setVisibility(View.GONE);
                    } else {
                        icon.setPitchOn(1);
                        // 同时选中关联的图标
                        String linkIcons = icon.getLinkIcons();
                        try {
                            // A null linkIcons throws here and is caught below, so the icon is
                            // still selected without linking; an id matching several icons selects
                            // all of them.
                            String[] ids = linkIcons.split(",");
                            for (int i = 0; i < ids.length; i++) {
                                String id = ids[i];
                                for (int j = 0; j < list.size(); j++) {
                                    Bean.Icon tmpIcon = list.get(j);
                                    if (TextUtils.equals(id, tmpIcon.getId())) {
                                        tmpIcon.setPitchOn(1);
                                        // Linked icons that need verification have their commit
                                        // flag cleared.
                                        if (tmpIcon.getIsVerifi() == 1) {
                                            tmpIcon.setCommit(false);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_selected));
                        DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());

                        // 是否需要输入个数
                        if (icon.getIsNumber() == 1) {
                            vh.countText.setText("数量：" + icon.getNum());
                            vh.middleLayout.setVisibility(View.VISIBLE);
                        } else {
                            vh.middleLayout.setVisibility(View.GONE);
                        }

                        // 是否有单独操作
                        if (icon.getIsSub() == 1) {
                            // The tapped icon's commit flag is cleared only when it has both isSub
                            // and isVerifi set to 1.
                            if (icon.getIsVerifi() == 1) {
                                icon.setCommit(false);
                            }
                            vh.iconView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onClickListener != null) {
                                        onClickListener.onClick(view, position);
                                    }
                                }
                            });
                            vh.iconView.setVisibility(View.VISIBLE);
                        } else {
                            vh.iconView.setVisibility(View.GONE);
                        }
                    }
                    // Redraws all rows so linked icons and this row pick up the new pitchOn
                    // values.
                    notifyDataSetChanged();
                }
            });
        } else if (icon.getPitchOn() == 1 || icon.getPitchOn() == 2) {
            // Display-only mode: a selected row stays visible but is drawn on white, replacing the
            // highlight set above, and gets no row click handler.
            vh.rootLayout.setVisibility(View.VISIBLE);
            vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            // Unselected rows are hidden in display-only mode.
            vh.rootLayout.setVisibility(View.GONE);
        }

        return fvview;
    }


    /**
     * Holds one row's views only; quantity is plain text here, so no count is kept.
     */
    private static class ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        ImageView markerView;
        ImageView iconView;
        LinearLayout middleLayout;
        TextView countText;
    }

}
