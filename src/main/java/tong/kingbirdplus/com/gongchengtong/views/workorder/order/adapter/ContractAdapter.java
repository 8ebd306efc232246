/*
 * Builds one editable row per contract field and keeps a caller-supplied map of values in step
 * with what the user enters. getView picks the input style from the field type's property code: 1
 * is free text with a length cap, 2 is a number checked as it is typed, 3 is a date and 4 is a
 * time, both picked through TimeUtils. Each of these branches attaches a TextWatcher that writes
 * the row's text into contents under the field's dataName. validateForm later reads the same map
 * to confirm that each required field has a non-empty value. The enable flag decides whether any
 * row can be edited.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;

public class ContractAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewOrderInfoModel.Bean.Fields> fields;
    /**
     * Holds the caller's own map, keyed by each field's dataName. Rows read their starting text
     * from it, watchers write edits back into it, and validateForm checks it, so the caller sees
     * the edits directly in the map it passed in.
     */
    private Map contents;
    /**
     * When false, the inputs are disabled, the date and time click handlers return at once, the
     * more icon is hidden and the hint becomes "暂无".
     */
    private boolean enable;

    public ContractAdapter(Context context, ArrayList<NewOrderInfoModel.Bean.Fields> fields, Map contents, boolean enable) {
        mContext = context;
        this.fields = fields;
        this.contents = contents;
        this.enable = enable;
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int i) {
        return fields.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        // Every call inflates a fresh row and ignores the recycled view. Because of that, each
        // TextWatcher below is attached to a new EditText, so watchers do not pile up on a reused
        // input.
        view = View.inflate(mContext, R.layout.item_contract, null);
        holder = new ViewHolder();

        holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        holder.titleInput = (EditText) view.findViewById(R.id.tv_title);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        holder.moreIcon = (ImageView) view.findViewById(R.id.iv_more);

        view.setTag(holder);

        holder.titleInput.setEnabled(enable);

        if (!enable) {
            holder.moreIcon.setVisibility(View.GONE);
        }

        // 初始化值
        final NewOrderInfoModel.Bean.Fields field = fields.get(i);
        final String dataName = field.getDataName();
        String propertyName = field.getPropertyName();
        StringBuilder name = new StringBuilder(propertyName);
        // A property name longer than five characters is split onto two lines: for example,
        // "ABCDEFG" is shown as "ABCDE", a newline, then "FG".
        if (name.length() > 5)
            name.insert(5, "\n");

        // Each watcher compares this tag with dataName before it writes, so text is stored only
        // under the field this input was built for.
        holder.titleInput.setTag(dataName);
        holder.nameText.setText(name.toString());

        // The stored value is set before any watcher is added, so filling the row does not write
        // back into contents.
        if (contents.containsKey(dataName))
            holder.titleInput.setText(contents.get(dataName).toString());

        final NewOrderInfoModel.Bean.Fields.FieldType fieldType = field.getFieldType();
        // A property code other than 1 to 4 takes no branch: the input keeps its layout defaults
        // and gets no watcher, so its edits never reach contents.
        if (fieldType.getProperty() == 1) {  // String 类型
            holder.titleInput.setHint(field.getIsNeed() == 1 ? "请输入（必填）" : "请输入（非必填）");
            holder.titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // Clearing the root click is needed for text and number fields, since only the date
            // and time branches open a picker from it.
            holder.rootLayout.setOnClickListener(null);
            holder.titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (holder.titleInput.getTag().toString().equals(dataName))
                            contents.put(field.getDataName(), editable.toString());
                    } catch (Exception e) {
                    }
                }
            });

            holder.moreIcon.setVisibility(View.GONE);

            try {
                // The length arrives as an untyped object and is parsed through double, so "20" or
                // "20.0" both give a 20-character cap. If parsing fails, the error is logged and
                // the input has no length limit.
                holder.titleInput.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter((int) Double.parseDouble(fieldType.getLength().toString()))
                });
            } catch (Exception exception) {
                DLog.i("FieldType", "Object - Integer 类型转换错误");
                exception.printStackTrace();
            }
        } else if (fieldType.getProperty() == 2) {  // Decimal 类型
            holder.titleInput.setHint(field.getIsNeed() == 1 ? "请输入（必填）" : "请输入（非必填）");
            // This allows digits and a decimal point only. The limits on decimal places and
            // whole-number digits are enforced in the watcher below.
            holder.titleInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.rootLayout.setOnClickListener(null);
            holder.moreIcon.setVisibility(View.GONE);
            holder.titleInput.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The selection is read before any change so the rejected character can be
                        // found: it is the one just before the cursor.
                        selectionStart = holder.titleInput.getSelectionStart();
                        selectionEnd = holder.titleInput.getSelectionEnd();

                        // 不符合小数位数/整数位数限制时删除刚输入的字符
                        if (!StringUtils.isOnlyPointNumber(editable.toString(), (int) Double.parseDouble(fieldType.getSmall().toString()), (int) Double.parseDouble(fieldType.getIntact().toString()))) {
                            // Suppose typing "12.345" breaks a two-decimal limit. With the cursor
                            // at 6, this becomes delete(5, 6), which removes the final '5' and
                            // leaves "12.34". The text is then set again and the cursor moved to
                            // the end.
                            editable.delete(selectionStart - 1, selectionEnd);
                            holder.titleInput.setText(editable);
                            holder.titleInput.setSelection(editable.length());
                        }

                        // The value passes through StringUtils.formNum before it is stored, so
                        // contents can differ from the text on screen.
                        if (holder.titleInput.getTag().toString().equals(dataName))
                            contents.put(field.getDataName(), StringUtils.formNum(editable.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (fieldType.getProperty() == 3) {  // Date 类型
            holder.titleInput.setHint(field.getIsNeed() == 1 ? "请点击输入日期（必填）" : "请点击输入日期（非必填）");
            // The input is disabled so it cannot be typed into; taps go to the root layout or the
            // more icon, which open the date picker.
            holder.titleInput.setEnabled(false);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!enable)
                        return;
                    // Both the row and the icon call the same picker with the "yyyy-MM-dd"
                    // pattern. The watcher below stores whatever text ends up in titleInput.
                    TimeUtils.setTimeIntoView(mContext, holder.titleInput, "yyyy-MM-dd");
                }
            });

            holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!enable)
                        return;
                    TimeUtils.setTimeIntoView(mContext, holder.titleInput, "yyyy-MM-dd");
                }
            });
            holder.titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (holder.titleInput.getTag().toString().equals(dataName))
                            contents.put(field.getDataName(), editable.toString());
                    } catch (Exception e) {
                    }
                }
            });
            holder.titleInput.setEnabled(false);
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else if (fieldType.getProperty() == 4) {  // Time 类型
            holder.titleInput.setHint(field.getIsNeed() == 1 ? "请点击输入时间（必填）" : "请点击输入时间（非必填）");
            holder.titleInput.setEnabled(false);
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!enable)
                        return;
                    // Uses the same flow as the date row, with the "HH:mm:ss" pattern.
                    TimeUtils.setTimeIntoView(mContext, holder.titleInput, "HH:mm:ss");
                }
            });

            holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!enable)
                        return;
                    TimeUtils.setTimeIntoView(mContext, holder.titleInput, "HH:mm:ss");
                }
            });
            holder.titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (holder.titleInput.getTag().toString().equals(dataName))
                            contents.put(field.getDataName(), editable.toString());
                    } catch (Exception e) {
                    }
                }
            });

            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.titleInput.setEnabled(false);
        }

        // This runs after the type branches so that, for a read-only form, it overrides their
        // hints and icon visibility.
        if (!enable) {
            holder.titleInput.setHint("暂无");
            holder.moreIcon.setVisibility(View.GONE);
        }

        return view;
    }

    private static class ViewHolder {
        RelativeLayout rootLayout;
        EditText titleInput;
        TextView nameText;
        ImageView moreIcon;
    }

    /**
     * Scans the fields in list order. It stops at the first required field (isNeed equal to 1)
     * that is missing from contents or whose value prints as empty, shows a single toast and
     * returns false. An empty field list returns true.
     */
    public boolean validateForm() {
        for (int i = 0; i < fields.size(); i++) {
            NewOrderInfoModel.Bean.Fields field = fields.get(i);
            if (field.getIsNeed() == 1 && (!contents.containsKey(field.getDataName()) || TextUtils.isEmpty(contents.get(field.getDataName()).toString()))) {
                ToastUtil.show("请填写相应必填信息");
                return false;
            }
        }

        return true;
    }
}
