/*
 * Renders a list of form questions, one row per Item, and under each builds one option view per
 * Field of its option list. An option is a radio button when the option form is 1 and a check box
 * otherwise. Every tap writes the check state (1 checked, 2 unchecked) straight into the Field,
 * and in radio mode it also clears the sibling Fields of the same question. A checked Field whose
 * view flag is 1 gets an edit row whose kind comes from its property: free text, bounded decimal,
 * date picker or time picker. Text watchers copy what is typed or picked back into the Field's
 * input value, so the model list itself holds the answers.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.map.model.IconListModel;

public class MapIconSubItemAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<IconListModel.Bean.Item> list;
    private int type = 1;
    private OnClickListener onClickListener;

    /**
     * Becomes each option button's clickable flag in getView, so false shows the saved choices
     * without letting them change; it stays true unless the boolean constructor sets it.
     */
    private boolean isModify = true;
    /**
     * Receives setCommit(false) when an option changes and its verification flag is 1; only the
     * first constructor assigns it.
     */
    private IconListModel.Bean.Icon icon;

    public MapIconSubItemAdapter(Context context, ArrayList<IconListModel.Bean.Item> list,
                                 IconListModel.Bean.Icon icon) {
        this.mContext = context;
        this.list = list;
        this.icon = icon;
    }

    public MapIconSubItemAdapter(Context context, ArrayList<IconListModel.Bean.Item> list) {
        this.mContext = context;
        this.list = list;
    }

    public MapIconSubItemAdapter(Context context, ArrayList<IconListModel.Bean.Item> list,
                                 boolean isModify) {
        this.mContext = context;
        this.list = list;
        this.isModify = isModify;
    }

    /**
     * Reports zero for a null list, so the adapter can be built before data arrives.
     */
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns the position itself rather than the Item, so callers that need the model read it
     * from their own list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final IconListModel.Bean.Item item = list.get(position);

        // Only the row shell and its three views are cached in the holder; the option views
        // beneath them are rebuilt below on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_icon_sub, null);
            holder.contentLayout = convertView.findViewById(R.id.ll_content);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mustView = (TextView) convertView.findViewById(R.id.tv_must);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Numbers questions from one, so position 0 shows as "1. " followed by the title; the tail
        // text goes inside full-width parentheses.
        holder.titleView.setText((position + 1) + ". " + item.getTitle());
        holder.mustView.setText("（" + item.getTitleTail() + "）");


        // Clearing first is needed because a recycled row still holds the previous question's
        // option views, which would otherwise stack up under the new ones.
        holder.contentLayout.removeAllViews();
        // Per-row list of this question's option views; the click handlers capture it so a radio
        // tap clears only the siblings of the same question.
        final ArrayList<View> itemViews = new ArrayList<>();
        itemViews.clear();
        for (int i = 0; i < item.getOcList().size(); i++) {
            View itemView;
            // Option form 1 inflates the single-choice layout whose button is a RadioButton; the
            // click handler relies on that type to decide whether to clear the siblings.
            if (item.getOptionForm() == 1) {
                //单选
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_icon_sub_single_item, null);
            } else {
                //多选
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_icon_sub_multiple_item, null);
            }
            itemViews.add(itemView);
            // Both option layouts expose the same ids, so one set of lookups serves radio and
            // check box rows, which is why cb is typed as CompoundButton.
            final CompoundButton cb = itemView.findViewById(R.id.cb);
            final TextView tv = itemView.findViewById(R.id.tv);
            final TextView tvUnit = itemView.findViewById(R.id.tv_unit);
            final EditText edt = itemView.findViewById(R.id.edt);
            final RelativeLayout rlEdt = itemView.findViewById(R.id.rl_edt);
            final TextView tvEdt = itemView.findViewById(R.id.tv_edt);
            // Each entry of the option list is cast to Field, so the list must hold only Field
            // objects.
            final IconListModel.Bean.Item.Field field = (IconListModel.Bean.Item.Field) item.getOcList().get(i);
            tvUnit.setText(field.getUnitName());
            tvUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(field.getUnitName());
                }
            });
            edt.setHint(field.getTips());
            tv.setText(field.getContentTitle());
            // The handler toggles from the Field's stored state rather than from the button, so
            // model and view stay in step after rows are recycled.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before the radio branch clears all siblings, so
                    // tapping an already-checked radio option flips it to 2 and leaves the
                    // question with nothing chosen.
                    boolean isChecked = field.getIsCheck() == 1;
                    isChecked = !isChecked;

                    // Any option change on an Icon with verification flag 1 clears its commit
                    // state, so an earlier verification no longer counts.
                    if (icon.getIsVerifi() == 1) {
                        //还原校验
                        icon.setCommit(false);
                    }

                    // Single choice resets every option button and Field of this question to
                    // unchecked (2) and hides their edit rows before the tapped Field is set
                    // below.
                    if (cb instanceof RadioButton) {
                        //单选
                        for (int i1 = 0; i1 < itemViews.size(); i1++) {
                            CompoundButton checkBox = itemViews.get(i1).findViewById(R.id.cb);
                            checkBox.setChecked(false);
                            ((IconListModel.Bean.Item.Field) item.getOcList().get(i1)).setIsCheck(2);

                            //隐藏编辑选项
                            itemViews.get(i1).findViewById(R.id.rl_edt).setVisibility(View.GONE);
                        }
                    }

                    //设置是否选中
                    if (isChecked) {
                        field.setIsCheck(1);
                    } else {
                        field.setIsCheck(2);
                    }

                    //设置选择
                    if (field.getIsCheck() == 2) {
                        cb.setChecked(false);
                        rlEdt.setVisibility(View.GONE);
                    } else {
                        cb.setChecked(true);

                        //设置是否可输入
                        if (field.getIsView() == 1) {
                            rlEdt.setVisibility(View.VISIBLE);
                            edt.setVisibility(View.GONE);
                            tvEdt.setVisibility(View.GONE);

                            //设置属性
                            if (field.getProperty() == 1) {
                                //文本
                                edt.setVisibility(View.VISIBLE);
                                edt.setInputType(InputType.TYPE_CLASS_TEXT);
                                edt.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        field.setInputValue(editable.toString());
                                    }
                                });
                                // Length arrives as a string that may carry a fraction, so it is
                                // parsed as a double and truncated: "20.0" gives a 20-character
                                // limit. If parsing fails, the error is logged and the input has
                                // no limit.
                                try {
                                    int maxLength = (int) Double.parseDouble(field.getLength());
                                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);//传入想输入的长度，int类型
                                    edt.setFilters(new InputFilter[]{lengthFilter});
                                } catch (Exception ex) {
                                    DLog.i("FieldType", "Object - Integer 类型转换错误");
                                    ex.printStackTrace();
                                }

                            } else if (field.getProperty() == 2) {
                                //小数
                                edt.setVisibility(View.VISIBLE);
                                edt.setInputType(
                                        InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                                edt.addTextChangedListener(new TextWatcher() {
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
                                    public void afterTextChanged(Editable s) {
                                        // Any exception, such as small or intact not parsing as a
                                        // number, is caught, and the input value is then not
                                        // stored.
                                        try {
                                            selectionStart = edt.getSelectionStart();
                                            selectionEnd = edt.getSelectionEnd();
                                            // Empty text skips validation, so clearing the input
                                            // stores an empty value.
                                            if (s.length() > 0 && !isOnlyPointNumber(s.toString(), (int) Double.parseDouble(field.getSmall()), (int) Double.parseDouble(field.getIntact()))) {
                                                // Removes the character just before the cursor,
                                                // undoing the last keystroke. With intact 3, typing
                                                // a fourth digit at the end of "123" puts the cursor
                                                // at 4, and delete(3, 4) drops that digit. setText
                                                // re-enters this watcher with the shortened text,
                                                // which then passes.
                                                s.delete(selectionStart - 1, selectionEnd);
                                                edt.setText(s);
                                                edt.setSelection(s.length());
                                            }

                                            field.setInputValue(s.toString());
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else if (field.getProperty() == 3) {
                                //日期
                                tvEdt.setVisibility(View.VISIBLE);

                                // Date fields open the picker from both the edit row and the
                                // input; the picked text lands in edt, whose watcher below stores
                                // it and mirrors it into the visible label.
                                rlEdt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setYearIntoView(edt);
                                    }
                                });

                                edt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setYearIntoView(edt);
                                    }
                                });

                                edt.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Keeps the Field and the shown label in step with
                                        // whatever the picker wrote into edt.
                                        field.setInputValue(s.toString());
                                        tvEdt.setText(s.toString());
                                    }
                                });

                            } else if (field.getProperty() == 4) {
                                //时间
                                tvEdt.setVisibility(View.VISIBLE);

                                // Same wiring as the date case, but it opens the hour, minute and
                                // second picker.
                                rlEdt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setTimeIntoView(edt);
                                    }
                                });
                                edt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setTimeIntoView(edt);

                                    }
                                });

                                edt.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        field.setInputValue(s.toString());
                                        tvEdt.setText(s.toString());
                                    }
                                });
                            }
                        } else {
                            // View flags other than 1 hide the edit row even for a checked option.
                            rlEdt.setVisibility(View.GONE);
                        }
                    }
                }
            });


            // Initial binding from the stored state: an unchecked Field (2) gets a hidden edit
            // row, and any other value is treated as checked.
            if (field.getIsCheck() == 2) {
                cb.setChecked(false);
                rlEdt.setVisibility(View.GONE);
                // Applied in both branches, so a false modify flag locks every option, chosen or
                // not.
                cb.setClickable(isModify);
            } else {
                cb.setChecked(true);
                //设置是否可输入
                if (field.getIsView() == 1) {
                    rlEdt.setVisibility(View.VISIBLE);
                    edt.setVisibility(View.GONE);
                    tvEdt.setVisibility(View.GONE);

                    //设置属性
                    if (field.getProperty() == 1) {
                        //文本
                        edt.setVisibility(View.VISIBLE);
                        edt.setInputType(InputType.TYPE_CLASS_TEXT);
                        edt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                field.setInputValue(editable.toString());
                            }
                        });
                        // Same truncated length limit as in the click path; a parse failure leaves
                        // the input without a limit.
                        try {
                            int maxLength = (int) Double.parseDouble(field.getLength());
                            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);//传入想输入的长度，int类型
                            edt.setFilters(new InputFilter[]{lengthFilter});
                        } catch (Exception ex) {
                            DLog.i("FieldType", "Object - Integer 类型转换错误");
                            ex.printStackTrace();
                        }

                    } else if (field.getProperty() == 2) {
                        //小数
                        edt.setVisibility(View.VISIBLE);
                        edt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                        edt.addTextChangedListener(new TextWatcher() {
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
                            public void afterTextChanged(Editable s) {
                                try {
                                    selectionStart = edt.getSelectionStart();
                                    selectionEnd = edt.getSelectionEnd();
                                    if (s.length() > 0 && !isOnlyPointNumber(s.toString(), (int) Double.parseDouble(field.getSmall()), (int) Double.parseDouble(field.getIntact()))) {
                                        s.delete(selectionStart - 1, selectionEnd);
                                        edt.setText(s);
                                        edt.setSelection(s.length());
                                    }
                                    field.setInputValue(s.toString());

                                } catch (Exception e) {
                                }
                            }
                        });
                    } else if (field.getProperty() == 3) {
                        //日期
                        tvEdt.setVisibility(View.VISIBLE);
                        // Date case of the initial binding, wired the same way as in the click
                        // handler.
                        rlEdt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setYearIntoView(edt);
                            }
                        });
                        edt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setYearIntoView(edt);
                            }
                        });

                        edt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                field.setInputValue(s.toString());
                                tvEdt.setText(s.toString());
                            }
                        });

                    } else if (field.getProperty() == 4) {
                        //时间
                        tvEdt.setVisibility(View.VISIBLE);
                        rlEdt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTimeIntoView(edt);
                            }
                        });
                        edt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTimeIntoView(edt);
                            }
                        });


                        edt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                field.setInputValue(s.toString());
                                tvEdt.setText(s.toString());
                            }
                        });

                    }
                } else {
                    rlEdt.setVisibility(View.GONE);
                }

                // Runs after the watchers are attached so the stored value passes through them:
                // for dates and times it fills the visible label, and each watcher writes the
                // value back into the Field.
                edt.setText(field.getInputValue());

                //设置是否能点击
                cb.setClickable(isModify);

            }
            // Options are appended in list order, so their index matches the index used by the
            // radio clearing loop.
            holder.contentLayout.addView(itemView);
        }
        return convertView;
    }

    /*
     * 判断是否是正数（包括整数和小数）
     */
    public static boolean isOnlyPointNumber(String number, int small, int intact) {
        Pattern pattern;
        // Builds a full-match pattern of up to intact integer digits, optionally followed by a
        // point and up to small decimals, where small 1 and 2 both allow two decimals. With intact
        // 3 and small 4, "123", "12." and "1.2345" match while "1234" and "1.23456" do not. An
        // empty string never matches because at least one digit is required.
        if (small == 1 || small == 2) {
            pattern = Pattern.compile("^\\d{1," + intact + "}|\\d{1," + intact + "}\\.\\d{0,2}$"); // 判断小数点后2位的数字的正则表达式
        } else {
            pattern = Pattern.compile("^\\d{1," + intact + "}|\\d{1," + intact + "}\\.\\d{0," + small + "}$"); // 判断小数点后small位的数字的正则表达式
        }
        Matcher match = pattern.matcher(number);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Pads a trailing point with two zeros, so "12." becomes "12.00". The point must not be first,
     * so "." stays as is, and text such as "12.5" is returned unchanged.
     */
    public String formNum(String num) {
        String s = num;
        if ((num.indexOf(".") > 0) && (num.indexOf(".") == num.length() - 1)) { //indexOf是指某个字符在该字符串中第一次出现的位置
            s = num + "00";
        }
        return s;
    }

    /**
     * Holds only the row shell; the option views are not cached because their count varies per
     * question.
     */
    private static class ViewHolder {
        LinearLayout contentLayout;
        TextView titleView, mustView;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callback shape carrying the tapped view and the row position.
     */
    public interface OnClickListener {
        void onClick(View v, int position);
    }


    /**
     * Opens a picker that shows only hours, minutes and seconds (the type flags run year, month,
     * day, hour, minute, second). It writes the choice as HH:mm:ss into the given input, which
     * fires that input's watcher. Taps outside the dialog do not dismiss it.
     */
    private void setTimeIntoView(final EditText editText) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String formatTime = TimeUtils.date2String(date, "HH:mm:ss");
                //时间赋值
                editText.setText(formatTime);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("年", "月", "日", "時", "分", "秒")
                .setSubmitText("保存")// 完成按钮文字
                .setCancelText("取消")// 取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .build();
        pvTime.show();
    }


    /**
     * Date counterpart of setTimeIntoView: it shows only year, month and day and writes the choice
     * as yyyy-MM-dd into the given input, firing its watcher.
     */
    private void setYearIntoView(final EditText editText) {
        //日期选择器
        TimePickerView pvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String formatTime = TimeUtils.date2String(date, "yyyy-MM-dd");
                //时间赋值
                editText.setText(formatTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("保存")// 完成按钮文字
                .setCancelText("取消")// 取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(false)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .build();
        pvTime.show();
    }
}
