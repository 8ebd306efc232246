/*
 * Binds audit-log rows in a BaseQuickAdapter. For each item of type 21 it casts the payload to an
 * AuditRecordModel.Record and fills in the auditor's name, time, status icon, remark and circular
 * avatar. It then rebuilds a nested list of copier rows inside fl_content. The record's status
 * string picks both the auditor icon and every copier icon, and an executor flag overrides the
 * auditor icon. Taps on long remarks go to the item's own listener, so the code that builds the
 * items decides what a tap does.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.EllipsisTextView;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecordModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

/**
 * The row layout comes from the caller as layoutResId, and convert looks up tv_name, tv_time,
 * fl_content, tv_pass, iv_right, tv_dec, more, view_top, view_bottom and img in it, so that layout
 * must contain all of them.
 */
public class MarginAuditRecyclerAdapter extends BaseQuickAdapter<ShenHeMessageModel, BaseViewHolder> {

    public MarginAuditRecyclerAdapter(int layoutResId, @Nullable List<ShenHeMessageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShenHeMessageModel item) {
        // Only type-21 items are filled in; any other type returns without touching the holder's
        // views.
        if (item.getType() == 21) {
            AuditRecordModel.Record record = (AuditRecordModel.Record) item.getT();
            // A null payload also returns early and leaves the row's views as they were.
            if (record == null) {
                return;
            }
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(TextUtils.isEmpty(record.getAuditName()) ? "" : record.getAuditName());

            TextView tv_time = helper.getView(R.id.tv_time);
            LinearLayout fl_content = helper.getView(R.id.fl_content);
            // INVISIBLE rather than GONE keeps the time's space, so the row does not shift when no
            // time is set; a present time is reformatted by TimeUtils.parseGMTDate into yyyy-MM-dd
            // HH:mm:ss.
            if (TextUtils.isEmpty(record.getAuditTime())) {
                tv_time.setVisibility(View.INVISIBLE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(TimeUtils.parseGMTDate(record.getAuditTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            TextView tv_pass = helper.getView(R.id.tv_pass);
            // tv_pass shows only for status "6"; every other status, null included, removes it
            // with GONE.
            if (TextUtils.equals(record.getStatus(), "6")) {
                tv_pass.setVisibility(View.VISIBLE);
            } else {
                tv_pass.setVisibility(View.GONE);
            }

            ImageView iv_right = helper.getView(R.id.iv_right);
            // Each of "0", "3", "4", "5" and "9" has its own icon, and "6", "7" and "8" share
            // icon_no_audit. Any other status, such as "1" or "2", loads nothing here, so the
            // ImageView keeps whatever it last showed.
            if (TextUtils.equals(record.getStatus(), "0")) {
                Glide.with(mContext).load(R.mipmap.icon_start_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "3")) {
                Glide.with(mContext).load(R.mipmap.icon_doing_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "4")) {
                Glide.with(mContext).load(R.mipmap.icon_pass_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "5")) {
                Glide.with(mContext).load(R.mipmap.icon_success_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "6")) {
                Glide.with(mContext).load(R.mipmap.icon_no_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "7")) {
                Glide.with(mContext).load(R.mipmap.icon_no_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "8")) {
                Glide.with(mContext).load(R.mipmap.icon_no_audit).into(iv_right);
            } else if (TextUtils.equals(record.getStatus(), "9")) {
                Glide.with(mContext).load(R.mipmap.icon_wait_audit).into(iv_right);
            }
            // This runs after the status chain, so for an executor it replaces that icon: status
            // "2" gives icon_executor_over and any other status gives icon_executor_wait.
            if (record.isExecutor()) {
                if (TextUtils.equals(record.getStatus(), "2")) {
                    Glide.with(mContext).load(R.mipmap.icon_executor_over).into(iv_right);
                } else {
                    Glide.with(mContext).load(R.mipmap.icon_executor_wait).into(iv_right);
                }
            }

            EllipsisTextView tv_dec = helper.getView(R.id.tv_dec);
            ImageView more = helper.getView(R.id.more);
            // A remark longer than 33 characters gets the item's listener on both the text and the
            // more arrow, and the arrow is shown. Shorter or empty remarks clear both listeners so
            // a reused row drops the old handler. For example, a 40-character remark is tappable
            // and a 33-character one is not.
            if (!TextUtils.isEmpty(record.getAuditRemark())) {
                tv_dec.setText("审核意见：" + record.getAuditRemark());
                if (record.getAuditRemark().length() > 33) {
                    tv_dec.setOnClickListener(item.getListener());
                    more.setOnClickListener(item.getListener());
                    more.setVisibility(View.VISIBLE);
                } else {
                    tv_dec.setOnClickListener(null);
                    more.setOnClickListener(null);
                    more.setVisibility(View.GONE);
                }
            } else {
                tv_dec.setText("");
                tv_dec.setOnClickListener(null);
                more.setOnClickListener(null);
                more.setVisibility(View.GONE);
            }

            View view1 = helper.getView(R.id.view_top);
            // A value of exactly 1 hides the top or bottom connector but keeps its space; any
            // other value shows it.
            if (record.getTopView() == 1) {
                view1.setVisibility(View.INVISIBLE);
            } else {
                view1.setVisibility(View.VISIBLE);
            }

            View view2 = helper.getView(R.id.view_bottom);
            if (record.getBottomView() == 1) {
                view2.setVisibility(View.INVISIBLE);
            } else {
                view2.setVisibility(View.VISIBLE);
            }

            ImageView header = helper.getView(R.id.img);
            // The placeholder and the error image are both icon_audit_head, so an empty or failing
            // path still shows the default head. The image is center-cropped, cut to a circle and
            // cached on disk in all forms.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_audit_head)
                    .error(R.mipmap.icon_audit_head)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // This load uses the application context rather than mContext, and the URL is the base
            // file URL with the portrait path appended unchanged.
            Glide.with(MyApplication.getContext())
                    .load(UrlCollection.getBaseFileUrl() + record.getAuditHeadPortrait())
                    .apply(options)
                    .into(header);


            //抄送人
            ArrayList<AuditRecordModel.Copier> copiers = record.getCopierList();
            // Cleared before copier rows are added; a reused row would otherwise keep the previous
            // record's copiers and add the new ones after them.
            fl_content.removeAllViews();
            if (copiers != null && copiers.size() > 0) {
                for (int i = 0; i < copiers.size(); i++) {
                    AuditRecordModel.Copier copier = copiers.get(i);
                    // Each copier gets a freshly inflated item_audit_log2 view with no parent, so
                    // its listeners and visibilities start from the layout defaults, and only the
                    // branches below change them.
                    View view = View.inflate(mContext, R.layout.item_audit_log2, null);

                    TextView tv_name2 = view.findViewById(R.id.tv_name);
                    tv_name2.setText(TextUtils.isEmpty(copier.getTrueName()) ? "" : copier.getTrueName());

                    TextView tv_time2 = view.findViewById(R.id.tv_time);
                    if (TextUtils.isEmpty(copier.getCopierTime())) {
                        tv_time2.setVisibility(View.INVISIBLE);
                    } else {
                        tv_time2.setVisibility(View.VISIBLE);
                        tv_time2.setText(TimeUtils.parseGMTDate(copier.getCopierTime(), "yyyy-MM-dd HH:mm:ss"));
                    }

                    ImageView iv_right2 = view.findViewById(R.id.iv_right);
                    // Copier icons follow the parent record's status, not the copier's. There is
                    // no "0" branch and no executor override, so those cases keep the layout's
                    // default image.
                    if (TextUtils.equals(record.getStatus(), "3")) {
                        Glide.with(mContext).load(R.mipmap.icon_doing_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "4")) {
                        Glide.with(mContext).load(R.mipmap.icon_pass_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "5")) {
                        Glide.with(mContext).load(R.mipmap.icon_success_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "6")) {
                        Glide.with(mContext).load(R.mipmap.icon_no_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "7")) {
                        Glide.with(mContext).load(R.mipmap.icon_no_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "8")) {
                        Glide.with(mContext).load(R.mipmap.icon_no_copier).into(iv_right2);
                    } else if (TextUtils.equals(record.getStatus(), "9")) {
                        Glide.with(mContext).load(R.mipmap.icon_wait_copier).into(iv_right2);
                    }

                    EllipsisTextView tv_dec2 = view.findViewById(R.id.tv_dec);
                    ImageView more2 = view.findViewById(R.id.more);
                    // Same 33-character rule as the auditor remark, and the taps go to the parent
                    // item's listener.
                    if (!TextUtils.isEmpty(copier.getCopierRemark())) {
                        tv_dec2.setText("审核意见：" + copier.getCopierRemark());
                        if (copier.getCopierRemark().length() > 33) {
                            tv_dec2.setOnClickListener(item.getListener());
                            more2.setOnClickListener(item.getListener());
                            more2.setVisibility(View.VISIBLE);
                        } else {
                            more2.setVisibility(View.GONE);
                        }
                    } else {
                        more2.setVisibility(View.GONE);
                    }

                    ImageView header2 = view.findViewById(R.id.img);
                    RequestOptions options2 = new RequestOptions().placeholder(R.mipmap.icon_audit_head)
                            .error(R.mipmap.icon_audit_head)
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .transform(new CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(MyApplication.getContext())
                            .load(UrlCollection.getBaseFileUrl() + copier.getCopierHeadPortrait())
                            .apply(options2)
                            .into(header2);

                    fl_content.addView(view);
                    // Reached only after at least one copier row has been added.
                    fl_content.setVisibility(View.VISIBLE);
                }
            } else {
                // A null or empty copier list hides the container entirely.
                fl_content.setVisibility(View.GONE);
            }


        }
    }
}
