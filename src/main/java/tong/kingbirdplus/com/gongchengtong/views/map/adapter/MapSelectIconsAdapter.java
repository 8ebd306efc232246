/*
 * Backs a list of selectable map icons, building each row from a shared Bean.Icon list and writing
 * selection and quantity back into those same objects. A row is selected when pitchOn is 1;
 * tapping the row flips it between 1 and -1, also selects the icons named in its comma-separated
 * linkIcons, and then asks the list to redraw. Selected rows that take a quantity show a
 * plus/minus stepper and text field kept between 1 and 99, and that value is stored through
 * setNum. Rows flagged with isSub show an extra image whose taps go to the registered
 * OnClickListener with the row position.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel.Bean;

public class MapSelectIconsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller; the adapter changes pitchOn, num and commit on these objects, so the
     * caller reads the selection back from this same list.
     */
    private ArrayList<Bean.Icon> list;

    private OnClickListener onClickListener;
    private int type = 1;

    public MapSelectIconsAdapter(Context mContext, ArrayList<Bean.Icon> list) {
        this.mContext = mContext;
        this.list = list;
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
        // Returns the position itself, not the icon; a caller that needs the icon reads it from
        // its own list by this index.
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

    /**
     * Callback for the extra per-row image shown when isSub is 1; position is the row index in the
     * list.
     */
    public interface OnClickListener {
        void onClick(View view, int position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row gets a
        // fresh holder and fresh listeners, and listeners from earlier draws never carry over.
        View fvview = View.inflate(mContext, R.layout.item_select_icon, null);
        final ViewHolder vh = new ViewHolder();
        vh.rootLayout = fvview.findViewById(R.id.root);
        vh.nameText = fvview.findViewById(R.id.tv_name);
        vh.markerView = fvview.findViewById(R.id.iv_marker);
        vh.iconView = fvview.findViewById(R.id.iv);
        vh.middleLayout = fvview.findViewById(R.id.ll_middle);
        vh.addButton = fvview.findViewById(R.id.iv_add);
        vh.subButton = fvview.findViewById(R.id.iv_sub);
        vh.countEdit = fvview.findViewById(R.id.et_count);

        // Resets the stepper to 1 before any text watcher is attached, so this write does not
        // touch the icon's stored num.
        vh.refreshView(1);

        final Bean.Icon icon = list.get(position);
        // A null entry is returned as the bare inflated row, with no name, image or click
        // handling.
        if (icon == null) {
            return fvview;
        }
        vh.nameText.setText(icon.getIconName());
        DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());
        // Only pitchOn 1 counts as selected here; any other value, including the -1 written on
        // deselect, draws the white unselected row.
        if (icon.getPitchOn() == 1) {
            vh.rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_selected));
            DisplayImageTools.loadImage(vh.markerView, UrlCollection.getBaseFileUrl() + icon.getIconUrl());

            // 是否需要输入个数
            if (icon.getIsNumber() == 1) {
                vh.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder's count drives the stepper; refreshView clamps the shown
                        // text, and the text watcher below copies that text back into count and
                        // the icon.
                        vh.count++;
                        vh.refreshView(vh.count);
                    }
                });

                vh.subButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vh.count--;
                        vh.refreshView(vh.count);
                    }
                });

                vh.countEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // An empty field is ignored while the user is editing; the focus listener
                        // below puts 1 back if the field is left empty.
                        if (TextUtils.isEmpty(editable.toString())) {
                            return;
                        }
                        // Worked case: typing 0 sets count to 0 and forces the text to 1, which
                        // runs this watcher again with 1 and stores num 1; the early return keeps
                        // 0 from being stored.
                        vh.count = Integer.valueOf(editable.toString());
                        if (vh.count < 1) {
                            vh.countEdit.setText("1");
                            return;
                        }
                        icon.setNum(Integer.valueOf(editable.toString()));
                    }
                });
                vh.countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        // b is false when focus leaves the field; an empty field then becomes 1,
                        // which runs the watcher and stores num 1.
                        if (!b && TextUtils.isEmpty(vh.countEdit.getText())) {
                            vh.countEdit.setText("1");
                        }
                    }
                });
                vh.middleLayout.setVisibility(View.VISIBLE);
                // Runs after the watcher is attached, so the shown value flows back into count and
                // num; for example a stored num of 0 is shown and saved as 1, and 150 becomes 99.
                vh.refreshView(icon.getNum());
            } else {
                vh.middleLayout.setVisibility(View.GONE);
            }

            // 是否有单独操作
            if (icon.getIsSub() == 1) {
                // The extra image only forwards the tap; the registered listener decides what to
                // do with the position.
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
        vh.rootLayout.setVisibility(View.VISIBLE);
        // The tap toggles selection on the shared icon object; the direct view changes below show
        // the new state at once, and the final notifyDataSetChanged redraws every row from the
        // updated list.
        vh.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (icon.getPitchOn() == 1) {
                    // Deselection writes -1, not 0; both count as unselected under the pitchOn ==
                    // 1 checks.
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
                        // A null linkIcons throws here and is caught below, so the icon is still
                        // selected without linking. Each id is compared as a string with every
                        // icon's getId, so an id matching several icons selects all of them and an
                        // id matching none is skipped.
                        String[] ids = linkIcons.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            String id = ids[i];
                            for (int j = 0; j < list.size(); j++) {
                                Bean.Icon tmpIcon = list.get(j);
                                if (TextUtils.equals(id, tmpIcon.getId())) {
                                    tmpIcon.setPitchOn(1);
                                    // Linked icons that need verification have their commit flag
                                    // cleared, as does the tapped icon further down when it also
                                    // has isSub.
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
                        // These listeners go on this row's current views so the stepper works
                        // right away; the redraw at the end builds a new row that gets its own
                        // listeners through the selected branch of getView.
                        vh.addButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                vh.count++;
                                vh.refreshView(vh.count);
                            }
                        });

                        vh.subButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                vh.count--;
                                vh.refreshView(vh.count);
                            }
                        });

                        vh.countEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (TextUtils.isEmpty(editable.toString())) {
                                    return;
                                }
                                vh.count = Integer.valueOf(editable.toString());
                                if (vh.count < 1) {
                                    vh.countEdit.setText("1");
                                }
                                icon.setNum(Integer.valueOf(editable.toString()));
                            }
                        });

                        vh.countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b && TextUtils.isEmpty(vh.countEdit.getText())) {
                                    vh.countEdit.setText("1");
                                }
                            }
                        });

                        vh.middleLayout.setVisibility(View.VISIBLE);
                    } else {
                        vh.middleLayout.setVisibility(View.GONE);
                    }

                    // 是否有单独操作
                    if (icon.getIsSub() == 1) {
                        // The tapped icon's commit flag is cleared only when it has both isSub and
                        // isVerifi set to 1.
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
                // Redraws all rows so linked icons and this row pick up the new pitchOn and num
                // values.
                notifyDataSetChanged();
            }
        });

        return fvview;
    }


    /**
     * Holds one row's views plus its stepper count; it lives only as long as that row, because
     * rows are never reused.
     */
    private static class ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        ImageView markerView;
        ImageView iconView;
        LinearLayout middleLayout;
        ImageView addButton, subButton;
        EditText countEdit;
        int count = 1;

        /**
         * Clamps the shown count to 1..99: at or below 1 the minus image takes its inactive look
         * and the text becomes 1, at or above 99 the plus image does and the text becomes 99,
         * otherwise both buttons get their active images and the exact number. The count field is
         * not changed here; it follows the text only through a watcher, when one is attached.
         */
        public void refreshView(int count) {
            if (count <= 1) {
                subButton.setImageResource(R.mipmap.icon_sub_unclick);
                countEdit.setText("1");
            } else if (count >= 99) {
                addButton.setImageResource(R.mipmap.icon_add_unclick);
                countEdit.setText("99");
            } else {
                subButton.setImageResource(R.mipmap.icon_sub);
                subButton.setClickable(true);
                addButton.setImageResource(R.mipmap.icon_add);
                addButton.setClickable(true);
                countEdit.setText(String.valueOf(count));
            }
        }
    }

}
