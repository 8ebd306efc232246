/*
 * Renders a list of detail and review rows from a caller-supplied list of ShenHeMessageModel,
 * switching on each model's integer type to pick a layout and decide which model fields (left,
 * right, str1, str2, t, t2, file models, listeners) reach the screen. Several types build a nested
 * grid or list adapter afresh for each row from the model's file list or its t payload. The two
 * listeners held here, a TextAdapter click listener and a File2Adapter delete listener, are read
 * only when type 18 and type 17 rows are built, so rows drawn before their setters run do not get
 * them. Type 5 rows write typed text back into the shared model list, and type 21 rows build an
 * audit record entry with one nested sub-row per copier.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.EllipsisTextView;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecordModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CCActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.ExecuteActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.CostDetailedAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

/**
 * Adapter whose rows are chosen by each model's getType(), one layout per type code. Every branch
 * inflates a fresh view rather than rebinding convertView, so no listener, child view or
 * visibility from an earlier row carries over.
 */
public class MarginAuditAdapter extends BaseAdapter {

    /**
     * Held by reference as passed in, so the caller can change it and call notifyDataSetChanged;
     * getCount reads its size, getView indexes it by position, and type 5 rows write edits back
     * into its elements.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;

    private int type = 1;
    private Context mContext;
    /**
     * Passed to each File2Adapter created for a type 17 row; it stays null until
     * setDeleteClickListener is called.
     */
    private File2Adapter.DeleteClickListener deleteClickListener;

    /**
     * Both arguments are stored as given; the list must be non-null because getCount calls size()
     * on it directly.
     */
    public MarginAuditAdapter(Context mContext, ArrayList<ShenHeMessageModel> shenHeMessageModels) {
        this.mContext = mContext;
        this.shenHeMessageModels = shenHeMessageModels;
    }

    @Override
    public int getCount() {
        return shenHeMessageModels.size();
    }

    /**
     * Returns the position index itself, boxed as an Integer, not the model, so callers of getItem
     * must look the model up in their own copy of the list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Handed to each TextAdapter created for a type 18 row; set through setListener.
     */
    private TextAdapter.OnClickListener listener;

    /**
     * Each call inflates a new view whatever convertView holds, then binds it from the model at
     * position; type codes not matched by any branch fall through to the final else and get an
     * unbound title layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShenHeMessageModel model = shenHeMessageModels.get(position);
        // Type 1 is a title line whose text comes from left, or from t cast to String when left is
        // null, so t must then hold a String or null or the cast throws ClassCastException.
        if (model.getType() == 1) {
            convertView = View.inflate(mContext, R.layout.item_shenhe_left, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(model.getLeft() != null ? model.getLeft() : (String) model.getT());

            // The right-hand label starts GONE and is shown only for a non-empty right; a right of
            // "" or null keeps it hidden.
            TextView tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);
            tv_title_right.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getRight())) {
                tv_title_right.setVisibility(View.VISIBLE);
                tv_title_right.setText(model.getRight());
            }
            // With no model listener the row is returned as it stands; otherwise the listener goes
            // on the right-hand label, even while that label is hidden.
            if (model.getListener() == null) {
                return convertView;
            }
            tv_title_right.setOnClickListener(model.getListener());

        } else if (model.getType() == 2) {
            // Type 2 is a label and value row; its binding order matters because later steps can
            // replace listeners set by earlier ones.
            convertView = View.inflate(mContext, R.layout.item_shenhe_message, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            TextView tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            ImageView iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            TextView tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            textView.setText(model.getLeft());
            // An empty or null right shows the placeholder text, the literal string "null" shows a
            // blank, and any other value is shown unchanged; for example right = "null" gives ""
            // and right = "" gives the placeholder.
            tv_right.setText(TextUtils.isEmpty(model.getRight()) ? "暂无" : TextUtils.equals(model.getRight(), "null") ? "" : model.getRight());
            // The separator keeps its layout visibility unless showLine is false.
            if (!model.isShowLine()) {
                iv_line.setVisibility(View.GONE);
            }
            // The badge appears only when isNew is true; flag 2 and flag 1 pick two different
            // badge texts, and any other flag keeps the layout's own text.
            if (model.isNew()) {
                tv_new.setVisibility(View.VISIBLE);
                if (model.getFlag() == 2) {
                    tv_new.setText("新");
                } else if (model.getFlag() == 1) {
                    tv_new.setText("变");
                }
                if (model.getListener() != null) {
                    tv_new.setOnClickListener(model.getListener());
                }
            }

            // Any imageResource other than -1 attaches the same fixed drawable to the right of the
            // value, whatever the number is, and makes the value clickable with the model
            // listener.
            if (model.getImageResource() != -1) {
                tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.logincover), null);
                tv_right.setOnClickListener(model.getListener());
            }
            // A non-null t is cast to View.OnClickListener and replaces whatever listener the step
            // above set on the value, so for type 2 t must hold a listener or be null.
            if (model.getT() != null) {
                tv_right.setOnClickListener((View.OnClickListener) model.getT());
            }

        } else if (model.getType() == 4) {
            // Types 4 and 3 both put left and right into two text views and differ only in the
            // layout inflated.
            convertView = View.inflate(mContext, R.layout.item_shenhe_filecontent, null);
            TextView tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            tv_left.setText(model.getLeft());
            tv_right.setText(model.getRight());
        } else if (model.getType() == 3) {
            convertView = View.inflate(mContext, R.layout.item_shenhe_file_title, null);
            TextView tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            tv_left.setText(model.getLeft());
            tv_right.setText(model.getRight());
        } else if (model.getType() == 7) {
            // Types 7 and 0 are spacer rows with nothing bound.
            convertView = View.inflate(mContext, R.layout.item_shenhe_divider, null);
        } else if (model.getType() == 0) {
            convertView = View.inflate(mContext, R.layout.item_shenhe_small_divider, null);
        } else if (model.getType() == 8) {
            // Type 8 shows the file models in a grid; a null list is swapped for an empty one so
            // the nested adapter is never given null.
            convertView = View.inflate(mContext, R.layout.item_shenhe_gridview, null);
            MyGridView mGridView = (MyGridView) convertView.findViewById(R.id.mGridView);
            List data = model.getFileModels();
            if (data == null) {
                data = new ArrayList<>();
            }
            ItemGridViewAdapter adapter = new ItemGridViewAdapter(mContext, data);
            mGridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 9 || model.getType() == 16) {
            // Types 9 and 16 choose among three layouts: a null t gives a bare title, a
            // TaskHideBean that is at position 0 or has id -1 fills that title as a header, and
            // anything else becomes a content row; for example a TaskHideBean with id 5 at
            // position 3 becomes a content row.
            if (model.getT() == null) {
                convertView = View.inflate(mContext, R.layout.item_shenhe_file_title1, null);
            } else if (model.getT() instanceof TaskHideBean
                    && (position == 0 || ((TaskHideBean) model.getT()).getId() == -1)) {
                convertView = View.inflate(mContext, R.layout.item_shenhe_file_title1, null);
                TextView rl_left = (TextView) convertView.findViewById(R.id.rl_left);
                TextView num1 = (TextView) convertView.findViewById(R.id.num1);
                TextView num2 = (TextView) convertView.findViewById(R.id.num2);
                TaskHideBean taskHideBean = (TaskHideBean) model.getT();
                rl_left.setText(taskHideBean.getHideName());
                num1.setText(taskHideBean.getHideNum());
                num2.setText(taskHideBean.getHideUnit());
            } else {
                convertView = View.inflate(mContext, R.layout.item_wuliao_content, null);
                RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                TextView tv_num1 = (TextView) convertView.findViewById(R.id.tv_num1);
                TextView tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
                // Content rows accept a TaskHideBean or a MatterBean in t; a t of any other class
                // leaves the three text views as inflated.
                if (model.getT() instanceof TaskHideBean) {
                    TaskHideBean tag = (TaskHideBean) model.getT();
                    tv_name.setText(tag.getHideName());
                    tv_num1.setText(tag.getHideNum());
                    tv_num2.setText(tag.getHideUnit());
                } else if (model.getT() instanceof MatterBean) {
                    MatterBean tag = (MatterBean) model.getT();
                    tv_name.setText(tag.getMatterName());
                    tv_num1.setText(tag.getMatterNum());
                    // The third column for a MatterBean depends on the row type: type 9 shows
                    // useNum and type 16 shows taskMatterNum, with an empty or null value shown as
                    // "0".
                    String usedNum = model.getType() == 9 ? tag.getUseNum() : tag.getTaskMatterNum();
                    tv_num2.setText(TextUtils.isEmpty(usedNum) ? "0" : usedNum);
                }
            }
        } else if (model.getType() == 10 || model.getType() == 11) {
            // Types 10 and 11 share a four-column layout; type 10 gets a drawable background and
            // type 11 a transparent one, and the columns take left, right, str1 and str2 in that
            // order.
            convertView = View.inflate(mContext, R.layout.item_margin_audit_4, null);
            RelativeLayout rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            TextView rl_left = (TextView) convertView.findViewById(R.id.tv_left);
            TextView num1 = (TextView) convertView.findViewById(R.id.num1);
            TextView num2 = (TextView) convertView.findViewById(R.id.num2);
            TextView num3 = (TextView) convertView.findViewById(R.id.num3);
            if (model.getType() == 10) {
                rl_bg.setBackgroundResource(R.drawable.file_title_bg);
            } else {
                rl_bg.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }
            rl_left.setText(model.getLeft());
            num1.setText(model.getRight());
            num2.setText(model.getStr1());
            num3.setText(model.getStr2());
        } else if (model.getType() == 12) {
            // Type 12 uses the same left-or-t text rule as type 1, shows the badge only when isNew
            // is true, and makes the text clickable only when a model listener is set.
            convertView = View.inflate(mContext, R.layout.item_small_content, null);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            tv_content.setText(model.getLeft() != null ? model.getLeft() : (String) model.getT());
            if (model.isNew()) {
                tv_new.setVisibility(View.VISIBLE);
            }
            if (model.getListener() != null) {
                tv_content.setOnClickListener(model.getListener());
            }
        } else if (model.getType() == 6) {
            convertView = View.inflate(mContext, R.layout.item_big_content, null);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Rows built as (6, text) hold the text in t, not in left.
            String content = model.getLeft() != null ? model.getLeft() : (String) model.getT();
            // Empty content, for example when both left and t are null, shows the placeholder text
            // instead of an empty box.
            tv_content.setText(TextUtils.isEmpty(content) ? "暂无" : content);
        } else if (model.getType() == 5) {
            // Type 5 is an editable comment field with a length counter out of 200; the initial
            // count is written only when left is non-empty, otherwise the layout's own counter
            // text stays.
            convertView = View.inflate(mContext, R.layout.item_shenhe_yijian, null);
            final EditText editText = (EditText) convertView.findViewById(R.id.et_yijian);
            final TextView tv_text_num = (TextView) convertView.findViewById(R.id.tv_text_num);
            if (!TextUtils.isEmpty(model.getLeft())) {
                editText.setText(model.getLeft());
                tv_text_num.setText(model.getLeft().length() + "/200");
            }
            // The watcher is added to a freshly inflated EditText, so watchers never pile up on
            // one field, and it writes every change into the model at the captured position, so
            // the typed text is restored when this row is built again.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    shenHeMessageModels.get(position).setLeft(s.toString());
                    editText.requestFocus();
                    // The counter is recomputed from the whole text on each change; 15 characters
                    // shows "15/200".
                    tv_text_num.setText(s.length() + "/200");
                }
            });
        } else if (model.getType() == 13) {
            // Types 13, 18 and 17 share one list layout and differ only in the nested adapter:
            // FileAdapter, TextAdapter with this adapter's click listener, or File2Adapter with
            // its delete listener.
            convertView = View.inflate(mContext, R.layout.layout_download_list, null);
            ListView mListView = (ListView) convertView.findViewById(R.id.mListView);
            FileAdapter adapter = new FileAdapter(mContext, model.getFileModels());
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 18) {
            convertView = View.inflate(mContext, R.layout.layout_download_list, null);
            ListView mListView = (ListView) convertView.findViewById(R.id.mListView);
            List data = model.getFileModels();
            // The file model list is cast to a raw ArrayList here, so for type 18 it must be an
            // ArrayList or null.
            TextAdapter adapter = new TextAdapter(mContext, (ArrayList) data);
            adapter.setListener(listener);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 17) {
            convertView = View.inflate(mContext, R.layout.layout_download_list, null);
            ListView mListView = (ListView) convertView.findViewById(R.id.mListView);
            File2Adapter adapter = new File2Adapter(mContext, model.getFileModels());
            adapter.setDeleteClickListener(deleteClickListener);
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 14) {
            // For type 14, any non-empty left selects the three-argument GridFileAdapter
            // constructor with false; an empty or null left uses the two-argument one.
            convertView = View.inflate(mContext, R.layout.layout_download_grid, null);
            MyGridView mGridView = (MyGridView) convertView.findViewById(R.id.mGridView);
            GridFileAdapter adapter;
            if (!TextUtils.isEmpty(model.getLeft())) {
                adapter = new GridFileAdapter(mContext, model.getFileModels(), false);
            } else {
                adapter = new GridFileAdapter(mContext, model.getFileModels());
            }
            mGridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 15) {
            // Type 15 makes the whole row clickable with the model listener.
            convertView = View.inflate(mContext, R.layout.item_go_to_activity, null);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_content.setText(model.getLeft());
            convertView.setOnClickListener(model.getListener());
        } else if (model.getType() == 20) {
            convertView = View.inflate(mContext, R.layout.item_text_and_image, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            ImageView iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            TextView tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.root);
            // Type 20 accepts a click listener from t and from the listener field; when both are
            // present the listener field wins because it is set last.
            if (model.getT() != null) {
                root.setOnClickListener((View.OnClickListener) model.getT());
            }
            if (model.getListener() != null) {
                root.setOnClickListener(model.getListener());
            }
            tv_title.setText(model.getLeft());
            if (!model.isShowLine()) {
                iv_line.setVisibility(View.GONE);
            }
            if (model.isNew()) {
                tv_new.setVisibility(View.VISIBLE);
            }
        } else if (model.getType() == 21) {
            // Type 21 is an audit record row; t must be an AuditRecordModel.Record or null, and a
            // null record leaves the inflated layout unbound.
            convertView = View.inflate(mContext, R.layout.item_audit_log, null);
            final AuditRecordModel.Record t = (AuditRecordModel.Record) model.getT();
            if (t != null) {
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                tv_name.setText(TextUtils.isEmpty(t.getAuditName()) ? "" : t.getAuditName());
                TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                final LinearLayout fl_content = (LinearLayout) convertView.findViewById(R.id.fl_content);
                // A missing time uses INVISIBLE rather than GONE, so the time's space is kept; a
                // present one is reformatted by TimeUtils.parseGMTDate into the given pattern.
                if (TextUtils.isEmpty(t.getAuditTime())) {
                    tv_time.setVisibility(View.INVISIBLE);
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText(TimeUtils.parseGMTDate(t.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
                }

                TextView tv_pass = (TextView) convertView.findViewById(R.id.tv_pass);
                // Only status "6" shows the extra tv_pass view; every other status hides it.
                if (TextUtils.equals(t.getStatus(), "6")) {
                    tv_pass.setVisibility(View.VISIBLE);
                } else {
                    tv_pass.setVisibility(View.GONE);
                }

                ImageView iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
                // The status string picks the right-hand icon, with "6", "7" and "8" sharing one;
                // codes not listed here leave the image view as inflated.
                if (TextUtils.equals(t.getStatus(), "0")) {
                    Glide.with(mContext).load(R.mipmap.icon_start_audit).into(iv_right);
                } else if (TextUtils.equals(t.getStatus(), "3")) {
                    Glide.with(mContext).load(R.mipmap.icon_doing_audit).into(iv_right);
                } else if (TextUtils.equals(t.getStatus(), "4")) {
                    Glide.with(mContext).load(R.mipmap.icon_pass_audit).into(iv_right);
                } else if (TextUtils.equals(t.getStatus(), "5")) {
                    Glide.with(mContext).load(R.mipmap.icon_success_audit).into(iv_right);
                } else if (TextUtils.equals(t.getStatus(), "6") || TextUtils.equals(t.getStatus(), "7") || TextUtils.equals(t.getStatus(), "8")) {
                    Glide.with(mContext).load(R.mipmap.icon_no_audit).into(iv_right);
                } else if (TextUtils.equals(t.getStatus(), "9")) {
                    Glide.with(mContext).load(R.mipmap.icon_wait_audit).into(iv_right);
                }
                // For executor records the icon chosen above is replaced: status "2" gets one
                // executor icon and every other status the other, so the status icons above never
                // remain on executor rows.
                if (t.isExecutor())   //执行人
                {
                    if (TextUtils.equals(t.getStatus(), "2")) {
                        Glide.with(mContext).load(R.mipmap.icon_executor_over).into(iv_right);
                    } else {
                        Glide.with(mContext).load(R.mipmap.icon_executor_wait).into(iv_right);
                    }
                }

                EllipsisTextView tv_dec = (EllipsisTextView) convertView.findViewById(R.id.tv_dec);
                ImageView more = (ImageView) convertView.findViewById(R.id.more);
                if (t.isExecutor())   //执行人
                {
                    // An executor with no remark gets fixed text plus a clickable more icon only
                    // at status "2", both opening ExecuteActivity with the record id; at any other
                    // status the icon is hidden and tv_dec keeps its layout text.
                    if (TextUtils.isEmpty(t.getAuditRemark())) {
                        if (TextUtils.equals(t.getStatus(), "2")) {
                            tv_dec.setText("执行结果：已执行");
                            more.setImageResource(R.mipmap.icon_audit_more);
                            more.setVisibility(View.VISIBLE);
                            tv_dec.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExecuteActivity.startActivity(mContext, t.getId());
                                }
                            });
                            more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExecuteActivity.startActivity(mContext, t.getId());
                                }
                            });
                        } else {
                            more.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-empty executor remark is shown in parentheses after the fixed text
                        // whatever the status, with the text and the more icon both opening
                        // ExecuteActivity.
                        tv_dec.setText("执行结果：已执行(" + t.getAuditRemark() + ")");
                        tv_dec.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExecuteActivity.startActivity(mContext, t.getId());
                            }
                        });
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExecuteActivity.startActivity(mContext, t.getId());
                            }
                        });
                        more.setImageResource(R.mipmap.icon_audit_more);
                        more.setVisibility(View.VISIBLE);
                    }
                } else //审核人
                {
                    // Reviewer rows with no remark hide the more icon and leave tv_dec as
                    // inflated.
                    if (TextUtils.isEmpty(t.getAuditRemark())) {
                        more.setVisibility(View.GONE);
                    } else {
                        tv_dec.setText("审核意见：" + t.getAuditRemark());
                        // Remarks of 33 characters or fewer show in full with the icon hidden and
                        // no listener; a 34-character remark gets the model listener on the text
                        // and the icon and a different more icon.
                        if (t.getAuditRemark().length() <= 33) {
                            more.setVisibility(View.GONE);
                        } else {
                            tv_dec.setOnClickListener(model.getListener());
                            more.setOnClickListener(model.getListener());
                            more.setImageResource(R.mipmap.icon_more_next);
                            more.setVisibility(View.VISIBLE);
                        }
                    }
                }

                /**
                 * 上线虚线判断
                 */
                View view_top = convertView.findViewById(R.id.view_top);
                // A topView of 1 hides the connector line above the entry while keeping its space;
                // any other value shows it.
                if (t.getTopView() == 1) {
                    view_top.setVisibility(View.INVISIBLE);
                } else {
                    view_top.setVisibility(View.VISIBLE);
                }

                /**
                 * 下线虚线判断
                 */
                View view_bottom = convertView.findViewById(R.id.view_bottom);
                // The bottom connector follows the same rule from bottomView, though the copier
                // loop below can show it again.
                if (t.getBottomView() == 1) {
                    view_bottom.setVisibility(View.INVISIBLE);
                } else {
                    view_bottom.setVisibility(View.VISIBLE);
                }

                /**
                 * 头像显示
                 */
                ImageView iv_head = (ImageView) convertView.findViewById(R.id.img);
                // The avatar uses the same image for placeholder and error, is center-cropped then
                // cut to a circle, and is cached on disk in all forms.
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_audit_head)
                        .error(R.mipmap.icon_audit_head)
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .transform(new CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // The avatar URL is the base file URL followed by the record's head portrait path,
                // loaded through the application context instead of mContext.
                String url = UrlCollection.getBaseFileUrl() + t.getAuditHeadPortrait();
                Glide.with(MyApplication.getContext()).load(url).apply(options).into(iv_head);

                /**
                 * 抄送人处理
                 */
                ArrayList<AuditRecordModel.Copier> copierList = t.getCopierList();
                // Each copier inflates a sub-row that is added to fl_content; the container is
                // shown once at least one sub-row is added, and an empty or null list hides it.
                if (copierList != null && copierList.size() > 0) {
                    for (int i = 0; i < copierList.size(); i++) {
                        final AuditRecordModel.Copier copier = copierList.get(i);
                        View item = View.inflate(mContext, R.layout.item_audit_log2, null);
                        TextView tv_name_1 = (TextView) item.findViewById(R.id.tv_name);
                        tv_name_1.setText(TextUtils.isEmpty(copier.getTrueName()) ? "" : copier.getTrueName());
                        TextView tv_time_1 = (TextView) item.findViewById(R.id.tv_time);
                        if (TextUtils.isEmpty(copier.getCopierTime())) {
                            tv_time_1.setVisibility(View.INVISIBLE);
                        } else {
                            tv_time_1.setVisibility(View.VISIBLE);
                            tv_time_1.setText(TimeUtils.parseGMTDate(copier.getCopierTime(), "yyyy-MM-dd HH:mm:ss"));
                        }

                        ImageView iv_right_1 = (ImageView) item.findViewById(R.id.iv_right);
                        // The copier icon is chosen from the parent record's status, not from the
                        // copier; status "0" and codes not listed leave the inflated image.
                        if (TextUtils.equals(t.getStatus(), "3")) {
                            Glide.with(mContext).load(R.mipmap.icon_doing_copier).into(iv_right_1);
                        } else if (TextUtils.equals(t.getStatus(), "4")) {
                            Glide.with(mContext).load(R.mipmap.icon_pass_copier).into(iv_right_1);
                        } else if (TextUtils.equals(t.getStatus(), "5")) {
                            Glide.with(mContext).load(R.mipmap.icon_success_copier).into(iv_right_1);
                        } else if (TextUtils.equals(t.getStatus(), "6") || TextUtils.equals(t.getStatus(), "7") || TextUtils.equals(t.getStatus(), "8")) {
                            Glide.with(mContext).load(R.mipmap.icon_no_copier).into(iv_right_1);
                        } else if (TextUtils.equals(t.getStatus(), "9")) {
                            Glide.with(mContext).load(R.mipmap.icon_wait_copier).into(iv_right_1);
                        }

                        EllipsisTextView tv_dec_1 = (EllipsisTextView) item.findViewById(R.id.tv_dec);
                        ImageView more1 = (ImageView) item.findViewById(R.id.more);
                        // A non-empty reply shows with a more icon, and both open CCActivity with
                        // the copier's id; an empty reply hides the icon and leaves the text as
                        // inflated.
                        if (!TextUtils.isEmpty(copier.getCopierRemark())) {
                            tv_dec_1.setText("回复意见：" + copier.getCopierRemark());
                            more1.setVisibility(View.VISIBLE);
                            tv_dec_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CCActivity.startActivity(mContext, copier.getId());
                                }
                            });
                            more1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CCActivity.startActivity(mContext, copier.getId());
                                }
                            });
                        } else {
                            more1.setVisibility(View.GONE);
                        }

                        ImageView iv_head_1 = (ImageView) item.findViewById(R.id.img);
                        RequestOptions options_1 = new RequestOptions().placeholder(R.mipmap.icon_audit_head)
                                .error(R.mipmap.icon_audit_head)
                                .priority(Priority.HIGH)
                                .centerCrop()
                                .transform(new CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL);

                        String url_1 = UrlCollection.getBaseFileUrl() + copier.getCopierHeadPortrait();
                        Glide.with(MyApplication.getContext()).load(url_1).apply(options_1).into(iv_head_1);

                        /**
                         * item添加
                         */
                        fl_content.addView(item);
                        fl_content.setVisibility(View.VISIBLE);

                        /**
                         * 虚线对齐处理
                         */
                        View view_bottom_1 = item.findViewById(R.id.view_bottom);
                        // On the last copier, a record bottomView of 1 shows the record's bottom
                        // line again and hides the last copier's, so the connector runs through
                        // the copier list and stops at its end; earlier copiers always show their
                        // bottom line. With three copiers, indices 0 and 1 show theirs, and index
                        // 2's depends on bottomView.
                        if (i == (copierList.size() - 1)) {
                            if (t.getBottomView() == 1) {
                                view_bottom.setVisibility(View.VISIBLE);
                                view_bottom_1.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            view_bottom_1.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    fl_content.setVisibility(View.GONE);
                }
            }
        } else if (model.getType() == 22) {
            // Type 22 shows images in a grid; the text callback reads the model's list at the
            // reported index, so its elements must be GridViewImageModel, and it shows that file
            // name in a toast.
            convertView = View.inflate(mContext, R.layout.layout_gridview, null);
            MyGridView mGridView = (MyGridView) convertView.findViewById(R.id.mGridView);
            ImageAdapter adapter = new ImageAdapter(mContext, (ArrayList) model.getFileModels());
            mGridView.setAdapter(adapter);
            adapter.setOnTextListener(new ImageAdapter.OnTextListener() {
                @Override
                public void onEdit(int position1, TextView textView) {
                    GridViewImageModel imageModel = (GridViewImageModel) ((ArrayList) model.getFileModels()).get(position1);
                    ToastUtil.show(imageModel.getFileName());
                }
            });
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 23) {
            // Type 23 fills three text views from left, right and str1 and returns early when no
            // listener is set; type 24 below does the same with four, from left, str1, right and
            // str2.
            convertView = View.inflate(mContext, R.layout.layout_wuliao, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_account = (TextView) convertView.findViewById(R.id.tv_account);
            TextView tv_wuliao_no = (TextView) convertView.findViewById(R.id.tv_wuliao_no);
            tv_name.setText(model.getLeft());
            tv_account.setText(model.getRight());
            tv_wuliao_no.setText(model.getStr1());
            LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root);
            if (model.getListener() == null) {
                return convertView;
            }
            root.setOnClickListener(model.getListener());
        } else if (model.getType() == 24) {
            convertView = View.inflate(mContext, R.layout.layout_wuliao_2, null);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_allowance = (TextView) convertView.findViewById(R.id.tv_allowance);
            TextView tv_use = (TextView) convertView.findViewById(R.id.tv_use);
            TextView tv_wuliao_no = (TextView) convertView.findViewById(R.id.tv_wuliao_no);
            tv_name.setText(model.getLeft());
            tv_allowance.setText(model.getStr1());
            tv_use.setText(model.getRight());
            tv_wuliao_no.setText(model.getStr2());
            LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root);
            if (model.getListener() == null) {
                return convertView;
            }
            root.setOnClickListener(model.getListener());
        } else if (model.getType() == 25) {
            // Type 25 shows two collapsible lists: t holds the matter list for mListView2 and t2
            // the hidden task list for mListView1; both must be non-null ArrayLists because size()
            // is called on them.
            convertView = View.inflate(mContext, R.layout.fragment_real_time_working, null);
            RelativeLayout tv_work_add = (RelativeLayout) convertView.findViewById(R.id.tv_work_add);
            tv_work_add.setVisibility(View.GONE);
            TextView tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
            final TextView tv_work_open = (TextView) convertView.findViewById(R.id.tv_work_open);
            final TextView tv_matter_open = (TextView) convertView.findViewById(R.id.tv_matter_open);
            final NoScrollListView mListView1 = (NoScrollListView) convertView.findViewById(R.id.mListView1);
            final NoScrollListView mListView2 = (NoScrollListView) convertView.findViewById(R.id.mListView2);

            ArrayList matterBeans = (ArrayList) model.getT();
            // Each section's header and toggle become visible only when its list is non-empty, so
            // an empty section keeps its layout visibility.
            if (matterBeans.size() > 0) {
                tv_2.setVisibility(View.VISIBLE);
                tv_matter_open.setVisibility(View.VISIBLE);
            }

            ArrayList taskHideBeans = (ArrayList) model.getT2();
            if (taskHideBeans.size() > 0) {
                tv_1.setVisibility(View.VISIBLE);
                tv_work_open.setVisibility(View.VISIBLE);
            }

            final MarginMatterAdapter adapter = new MarginMatterAdapter(mContext, matterBeans);
            final MarginHideTaskAdapter adapter1 = new MarginHideTaskAdapter(mContext, taskHideBeans);
            mListView1.setAdapter(adapter1);
            mListView2.setAdapter(adapter);

            // Each tap flips the list between VISIBLE and GONE and swaps the toggle's label to
            // match the new state.
            tv_work_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListView1.getVisibility() == View.VISIBLE) {
                        mListView1.setVisibility(View.GONE);
                        tv_work_open.setText("展开");
                    } else {
                        mListView1.setVisibility(View.VISIBLE);
                        tv_work_open.setText("收起");
                    }
                }
            });
            tv_matter_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListView2.getVisibility() == View.VISIBLE) {
                        mListView2.setVisibility(View.GONE);
                        tv_matter_open.setText("展开");
                    } else {
                        mListView2.setVisibility(View.VISIBLE);
                        tv_matter_open.setText("收起");
                    }
                }
            });
            adapter.notifyDataSetChanged();
            adapter1.notifyDataSetChanged();
            // Matter clicks are forwarded with the index inside the matter list, which shadows the
            // outer position, to the model's position listener when one is set, and are dropped
            // otherwise.
            adapter.setOnClickListener(new MarginMatterAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    if (model.getPositionListener() != null) {
                        model.getPositionListener().onClick(position);
                    }
                }
            });
        } else if (model.getType() == 26) {
            convertView = View.inflate(mContext, R.layout.layout_listview, null);
            NoScrollListView mListView = (NoScrollListView) convertView.findViewById(R.id.mListView);
            // Type 26 lists the cost entries held in t, which must be an ArrayList or null, and
            // showView is turned off before the adapter is attached.
            CostDetailedAdapter adapter = new CostDetailedAdapter(mContext, (ArrayList) model.getT(), "", 1);
            adapter.showView = false;
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (model.getType() == 27) {
            // Type 27 fills the number and content from left and right and uses the same listener
            // order as type 20, so the listener field wins over t.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cost_detailed, null);
            TextView tv_no = (TextView) convertView.findViewById(R.id.tv_no);
            TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.root);
            tv_no.setText(model.getLeft());
            tv_content.setText(model.getRight());
            if (model.getT() != null) {
                root.setOnClickListener((View.OnClickListener) model.getT());
            }
            if (model.getListener() != null) {
                root.setOnClickListener(model.getListener());
            }
        } else {
            // Any type code not handled above gets this title layout with nothing bound.
            convertView = View.inflate(mContext, R.layout.item_shenhe_file_title1, null);
        }

        return convertView;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // results to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Read when type 18 rows are built, so rows already on screen keep the earlier listener until
     * they are rebuilt.
     */
    public void setListener(TextAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read when type 17 rows are built; call notifyDataSetChanged after setting it to rebuild
     * visible rows with the new listener.
     */
    public void setDeleteClickListener(File2Adapter.DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public File2Adapter.DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public TextAdapter.OnClickListener getListener() {
        return listener;
    }
}
