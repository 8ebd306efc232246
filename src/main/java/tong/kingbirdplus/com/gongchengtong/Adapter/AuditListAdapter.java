/*
 * Fills rows of the item_examine_list layout from one of two lists. The two-argument constructor
 * sets taskList, and the four-argument one sets pageList together with a viewType and a divider
 * flag. getCount and getView both test taskList first, so only one source is ever shown. Rows are
 * recycled through a ViewHolder stored in the view tag, so any field getView leaves unset keeps
 * whatever that recycled row last showed. For pageList rows, viewType decides which status icons
 * appear and how the title is indented, and showFirstDivider governs the divider of the first row.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.PageAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;

public class AuditListAdapter extends BaseAdapter {

    protected Context context;
    protected ArrayList<TaskApplyListModel.Bean> taskList;//申请任务列表集合
    protected ArrayList<PageAuditModel.Bean> pageList;//页面list
    protected boolean showFirstDivider;//是否显示分割线
    /**
     * Stays -1 for the task-list constructor; it is read only in the pageList branch of getView,
     * where no case matches -1.
     */
    protected int viewType = -1;

    /**
     * Used for task approval rows; pageList stays null, so getView takes the taskList branch.
     */
    public AuditListAdapter(Context context, ArrayList<TaskApplyListModel.Bean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    /**
     * 初始化构造器
     *
     * @param context
     * @param pageList
     * @param viewType       页面类型
     * @param showFirstDivider      是否显示第一项的分割线
     */
    public AuditListAdapter(Context context, ArrayList<PageAuditModel.Bean> pageList, int viewType, boolean showFirstDivider) {
        this.context = context;
        this.pageList = pageList;
        this.viewType = viewType;
        this.showFirstDivider = showFirstDivider;
    }

    @Override
    public int getCount() {
        // taskList wins when it is non-null; with neither list set, the adapter reports zero rows.
        if (taskList != null)
            return taskList.size();
        else if (pageList != null)
            return pageList.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up once per new row; recycled rows fetch the same holder from the
        // tag instead of calling findViewById again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_examine_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            holder.statusIcon2 = (ImageView) view.findViewById(R.id.iv_status_2);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.dividerView = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (taskList != null) {//任务审核
            TaskApplyListModel.Bean bean = taskList.get(position);
            // A null entry returns the row untouched, so it shows what was inflated or last bound
            // to that recycled view.
            if (bean == null)
                return view;
            // The item name is the default text; the item codes checked below replace it with a
            // fixed label, so code 3001 shows that label whatever getItemName returns.
            holder.contentView.setText(bean.getItemName());
            if (bean.getItemCode() == 2003)
                holder.contentView.setText("项目变更申请");
            else if (bean.getItemCode() == 3001)
                holder.contentView.setText("物料变更申请");
            else if (bean.getItemCode() == 3002)
                holder.contentView.setText("设计变更申请");
            else if (bean.getItemCode() == 3003)
                holder.contentView.setText("施工完成申请");
            else if (bean.getItemCode() == 3004)
                holder.contentView.setText("整改完成申请");
            holder.titleView.setText(bean.getName());
            // Apply time goes through TimeUtils.parseGMTDate with a year-month-day
            // hour:minute:second pattern.
            holder.nameView.setText(TimeUtils.parseGMTDate(bean.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        } else if (pageList != null) {
            PageAuditModel.Bean bean = pageList.get(position);
            if (bean == null)
                return view;
            // viewType 2 maps status 3, 4 and 5 to three icons and hides the icon for any other
            // status; INVISIBLE keeps its space in the layout.
            if (viewType == 2) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 3)
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_doing);
                else if (bean.getStatus() == 4)
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_never);
                else if (bean.getStatus() == 5)
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_over);
                else
                    holder.statusIcon.setVisibility(View.INVISIBLE);
            } else if (viewType == 5 || viewType == 6) {
                // viewType 5 and 6 always show statusIcon: status 2 gives the finished icon, and
                // any other status gives the waiting icon.
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (bean.getStatus() == 2)
                    holder.statusIcon.setImageResource(R.mipmap.icon_wait_over);
                else
                    holder.statusIcon.setImageResource(R.mipmap.icon_wait_wait);
                // For viewType 6 the waiting or finished state moves to statusIcon2, and
                // statusIcon is then overwritten from formStatus: 3 and 5 get their own icons, and
                // any other value, for example 4, gets the third.
                if (viewType == 6) {
                    if (bean.getStatus() == 2)
                        holder.statusIcon2.setImageResource(R.mipmap.icon_wait_over);
                    else
                        holder.statusIcon2.setImageResource(R.mipmap.icon_wait_wait);
                    if (bean.getFormStatus() == 3)
                        holder.statusIcon.setImageResource(R.mipmap.icon_examine_doing);
                    else if (bean.getFormStatus() == 5)
                        holder.statusIcon.setImageResource(R.mipmap.icon_examine_over);
                    else
                        holder.statusIcon.setImageResource(R.mipmap.icon_examine_never);
                }

            } else
                holder.statusIcon.setVisibility(View.INVISIBLE);
            // Two item names are shown under shorter labels; the second check runs after this
            // line, so when it matches, it replaces the text set here.
            holder.contentView.setText(TextUtils.equals(bean.getItemName(), "项目信息变更") ? "项目变更申请" : bean.getItemName());
            if (TextUtils.equals(bean.getItemName(), "人事成本报销申请"))
                holder.contentView.setText("人事成本申请");
            // viewType 6 prefixes the name with eleven tab characters, shifting the title to the
            // right.
            if (viewType == 6)
                holder.titleView.setText("\t\t\t\t\t\t\t\t\t\t\t" + bean.getName());
            else
                holder.titleView.setText(bean.getName());
            holder.nameView.setText(TimeUtils.parseGMTDate(bean.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
            // With showFirstDivider on, row 0 shows the divider only for viewType 1, 3 or 5, and
            // every later row hides it; with the flag off, the divider visibility is not touched.
            if (showFirstDivider) {
                if (position == 0) {
                    if (viewType == 1 || viewType == 3 || viewType == 5)
                        holder.dividerView.setVisibility(View.VISIBLE);
                } else
                    holder.dividerView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Child views of one row, cached with setTag so recycling skips the lookups.
     */
    private static class ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView nameView;
        ImageView statusIcon;
        ImageView statusIcon2;
        View dividerView;
    }
}
