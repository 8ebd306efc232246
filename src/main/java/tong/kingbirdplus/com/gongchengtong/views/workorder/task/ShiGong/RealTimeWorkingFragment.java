/*
 * Shows two collapsible lists for one task: hidden-work rows the user can add, edit and delete,
 * and material rows whose used amount can be edited and whose details open in a popup. The task id
 * and a status flag come from the arguments that startFragment sets. Status 1 loads both lists
 * through ShiGongIngHelper, and any other status loads only materials through
 * GetSaveMatterEchoHttp. WorkAdapter and MaterialAdapter read the public lists taskHideBeans and
 * matterEditBeans directly, and text watchers in each row write the user's input back into that
 * row's bean, so those lists hold the edited values. Deleting a hidden-work row that has a server
 * id also records that id in taskHideIds.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Http.GetSaveMatterEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSaveMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class RealTimeWorkingFragment extends BaseFragment {
    private NoScrollListView mListView1;//施工工作
    private NoScrollListView mListView2;//使用物料
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_matter_open;//展开
    private TextView tv_work_open;//展开
    private RelativeLayout tv_work_add;//新增隐蔽工程量
    private WorkAdapter workAdapter;
    private MatterAdapter matterAdapter;
    /**
     * Backs MatterAdapter. Each successful load clears and refills it, and the used-amount field
     * of each row writes back into its bean.
     */
    public ArrayList<MatterEditBean> matterEditBeans;
    private ShiGongIngHelper shiGongIngHelper;
    private String taskId;
    /**
     * Backs WorkAdapter. It is filled from the server only while empty, grows by one blank bean
     * per add click, shrinks on row deletes, and is edited in place by the row text watchers.
     */
    public ArrayList<TaskHideBean> taskHideBeans;
    /**
     * Gets one string id per delete click of a row that has an id. Nothing here removes
     * entries again.
     */
    public ArrayList<String> taskHideIds = new ArrayList<>();//未保存用来删除的id
    /**
     * Read from the arguments in onViewInflated with a default of 0. Only the value 1 selects the
     * ShiGongIngHelper load path.
     */
    private int status;

    /**
     * Stores taskId and status under the keys "taskId" and "status", which onViewInflated reads
     * back from getArguments. A status of 1 selects the full echo load, and any other value
     * selects the material-only load.
     */
    public static RealTimeWorkingFragment startFragment(String taskId, int status) {
        RealTimeWorkingFragment fragment = new RealTimeWorkingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time_working;
    }

    @Override
    protected void onViewInflated(View view) {
        // The load starts before the adapters and the toggle views are looked up further down. The
        // success callbacks use matterAdapter, workAdapter, tv_matter_open and tv_work_open, so
        // they depend on running after this method has returned.
        super.onViewInflated(view);
        // Both backing lists are created before the load starts, so the callbacks can clear them
        // and add to them.
        matterEditBeans = new ArrayList<>();
        taskId = getArguments().getString("taskId");
        tv_1 = rootView.findViewById(R.id.tv_1);
        tv_2 = rootView.findViewById(R.id.tv_2);
        taskHideBeans = new ArrayList<>();
        // A missing "status" argument reads as 0, which takes the material-only branch.
        status = getArguments().getInt("status", 0);
        if (status == 1) {
            shiGongIngHelper = new ShiGongIngHelper(mContext, new ShiGongIngView() {
                @Override
                public void getConstruMatterEchoSucess(GetConstruMatterEchoModel model) {
                  // Replaces the material list on each successful response. A null matter list
                  // leaves it empty.
                  matterEditBeans.clear();
                  if(model.getData().getMatterVOList()!=null){
                      for (int i = 0; i < model.getData().getMatterVOList().size(); i++) {
                          MatterEditBean matterEditBean = new MatterEditBean();
                          matterEditBean.setMatterId(model.getData().getMatterVOList().get(i).getId());
                          matterEditBean.setMatterNum(model.getData().getMatterVOList().get(i).getMatterNum());
                          matterEditBean.setMatterName(model.getData().getMatterVOList().get(i).getMatterName());
                          matterEditBean.setTaskMatterNum(model.getData().getMatterVOList().get(i).getUseNum());
                          matterEditBean.setMaxNum(model.getData().getMatterVOList().get(i).getMaxNum());
                          matterEditBean.setMatterCode(model.getData().getMatterVOList().get(i).getMatterCode());
                          matterEditBean.setMatterCode(model.getData().getMatterVOList().get(i).getMatterCode());
                          matterEditBean.setMatterSpec(model.getData().getMatterVOList().get(i).getMatterSpec());
                          matterEditBean.setMatterSupplier(model.getData().getMatterVOList().get(i).getMatterSupplier());
                          matterEditBean.setMatterUnit(model.getData().getMatterVOList().get(i).getMatterUnit());
                          matterEditBean.setMatterType(model.getData().getMatterVOList().get(i).getMatterType());
                          matterEditBean.setMatterSource(model.getData().getMatterVOList().get(i).getMatterSource());
                          matterEditBean.setMatterPrice(model.getData().getMatterVOList().get(i).getMatterPrice());
                          matterEditBeans.add(matterEditBean);
                          // The adapter is notified after each single add, so a response with
                          // three items notifies three times.
                          matterAdapter.notifyDataSetChanged();
                      }
                  }
                    // getCount reads matterEditBeans.size() directly, so the material header and
                    // toggle show only when at least one item was loaded.
                    if (matterAdapter.getCount() == 0) {
                        tv_2.setVisibility(View.GONE);
                        tv_matter_open.setVisibility(View.GONE);
                    } else {
                        tv_2.setVisibility(View.VISIBLE);
                        tv_matter_open.setVisibility(View.VISIBLE);
                    }
                    // Hidden-work rows already in the list, for example ones added with the add
                    // button, are kept and the response's rows are ignored. This return also skips
                    // the work-header visibility step below.
                    if (taskHideBeans != null && taskHideBeans.size() > 0) {
                        return;
                    }

                    // Each server row keeps its id, which the row's delete button later uses to
                    // record it in taskHideIds.
                    for (int i = 0; i < model.getData().getTaskHides().size(); i++) {
                        TaskHideBean bean = new TaskHideBean();
                        bean.setId(model.getData().getTaskHides().get(i).getId());
                        bean.setHideName(model.getData().getTaskHides().get(i).getHideName());
                        bean.setHideNum(model.getData().getTaskHides().get(i).getHideNum());
                        bean.setHideUnit(model.getData().getTaskHides().get(i).getHideUnit());
                        taskHideBeans.add(bean);
                        workAdapter.notifyDataSetChanged();
                    }
                    // The work header and its toggle show only when at least one hidden-work row
                    // was copied in.
                    if (workAdapter.getCount() > 0) {
                        tv_1.setVisibility(View.VISIBLE);
                        tv_work_open.setVisibility(View.VISIBLE);
                    } else {
                        tv_1.setVisibility(View.GONE);
                        tv_work_open.setVisibility(View.GONE);
                    }
                }

                @Override
                public void getConstruMatterEchoFail() {

                }
                @Override
                public void getTaskRecordSaveSucess() {

                }

                @Override
                public void getTaskRecordSaveFail() {

                }
            });
            // Starts the full load for this task. Success is handled by getConstruMatterEchoSucess
            // above, and the fail and save callbacks do nothing.
            shiGongIngHelper.getConstruMatterEcho(taskId);
        } else {
            // Any status other than 1 loads only materials. Hidden-work rows then come only from
            // the add button.
            addMatterData();
        }

        tv_work_open = view.findViewById(R.id.tv_work_open);
        // Each click flips the work list between shown and hidden. The label becomes "展开" while
        // the list is hidden and "收起" while it is shown.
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
        tv_matter_open = view.findViewById(R.id.tv_matter_open);
        // Same toggle as above, for the material list and its own label.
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
        mListView1 = view.findViewById(R.id.mListView1);
        workAdapter = new WorkAdapter();
        mListView1.setAdapter(workAdapter);
        // Measures only the rows the adapter holds at this moment. This class calls it once per
        // list, here.
        setListViewHeightBasedOnChildren(mListView1);

        mListView2 = view.findViewById(R.id.mListView2);
        matterAdapter = new MatterAdapter();
        mListView2.setAdapter(matterAdapter);
        setListViewHeightBasedOnChildren(mListView2);
        tv_work_add = (RelativeLayout) view.findViewById(R.id.tv_work_add);
        // Appends a blank row whose fields are empty strings rather than null, so WorkAdapter's
        // ".00" check can run on it. The row never gets setId, so its delete button takes the id
        // check path for rows without an id.
        tv_work_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHideBean bean = new TaskHideBean();
                bean.setHideName("");
                bean.setHideNum("");
                bean.setHideUnit("");
                taskHideBeans.add(bean);
                workAdapter.notifyDataSetChanged();
                // Shows the work header and toggle, which are hidden while the list was empty.
                tv_1.setVisibility(View.VISIBLE);
                tv_work_open.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Loads materials with the current user's id and token and the task id. It rebuilds
     * matterEditBeans from the response list with the same field mapping as the status-1 path, and
     * leaves hidden-work rows untouched.
     */
    private void addMatterData() {
        new GetSaveMatterEchoHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), taskId) {
            @Override
            public void onSuccess(GetSaveMatterEchoModel getSaveMatterEchoModel) {
                super.onSuccess(getSaveMatterEchoModel);
                matterEditBeans.clear();
                for (int i = 0; i < getSaveMatterEchoModel.getData().getList().size(); i++) {
                    MatterEditBean matterEditBean = new MatterEditBean();
                    matterEditBean.setMatterId(getSaveMatterEchoModel.getData().getList().get(i).getId());
                    matterEditBean.setMatterNum(getSaveMatterEchoModel.getData().getList().get(i).getMatterNum());
                    matterEditBean.setMatterName(getSaveMatterEchoModel.getData().getList().get(i).getMatterName());
                    matterEditBean.setTaskMatterNum(getSaveMatterEchoModel.getData().getList().get(i).getUseNum());
                    matterEditBean.setMaxNum(getSaveMatterEchoModel.getData().getList().get(i).getMaxNum());
                    matterEditBean.setMatterCode(getSaveMatterEchoModel.getData().getList().get(i).getMatterCode());
                    matterEditBean.setMatterCode(getSaveMatterEchoModel.getData().getList().get(i).getMatterCode());
                    matterEditBean.setMatterSpec(getSaveMatterEchoModel.getData().getList().get(i).getMatterSpec());
                    matterEditBean.setMatterSupplier(getSaveMatterEchoModel.getData().getList().get(i).getMatterSupplier());
                    matterEditBean.setMatterUnit(getSaveMatterEchoModel.getData().getList().get(i).getMatterUnit());
                    matterEditBean.setMatterType(getSaveMatterEchoModel.getData().getList().get(i).getMatterType());
                    matterEditBean.setMatterSource(getSaveMatterEchoModel.getData().getList().get(i).getMatterSource());
                    matterEditBean.setMatterPrice(getSaveMatterEchoModel.getData().getList().get(i).getMatterPrice());
                    matterEditBeans.add(matterEditBean);
                }
                // Visibility is chosen before notifyDataSetChanged. This works because getCount
                // reads the list size directly, which already reflects the rows just added.
                if (matterAdapter.getCount() == 0) {
                    tv_2.setVisibility(View.GONE);
                    tv_matter_open.setVisibility(View.GONE);
                } else {
                    tv_2.setVisibility(View.VISIBLE);
                    tv_matter_open.setVisibility(View.VISIBLE);
                }
                matterAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * 关闭背景,与打开背景
     *
     * @param bg
     */
    private void darkenBackgroud(Float bg) {
        // Sets the alpha of the whole activity window: callers pass 0.7f while the popup is open
        // and 1f to restore it. bg is a boxed Float that is unboxed on assignment, so null throws
        // a NullPointerException.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bg;
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Each row shows its 1-based position, the name, matterNum and an editable taskMatterNum.
     * Tapping the row opens the detail popup for that bean.
     */
    private class MatterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return matterEditBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return matterEditBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The holder stored as
            // the tag is never read back, so each row gets fresh listeners bound to this call's
            // bean.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_matter, null);
            ViewHolder holder = new ViewHolder();
            holder.tvNo = convertView.findViewById(R.id.tv_no);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.etUse = convertView.findViewById(R.id.et_use);
            holder.rootLayout = convertView.findViewById(R.id.root_layout);
            convertView.setTag(holder);
            final MatterEditBean matterEditBean = matterEditBeans.get(position);
            holder.tvNo.setText("" + (position + 1));
            holder.tvName.setText(matterEditBean.getMatterName());
            holder.tvNum.setText(matterEditBean.getMatterNum());
            // The text is set before the watcher is added, so filling the field does not write to
            // the bean. Later edits store the raw text as taskMatterNum without any check.
            holder.etUse.setText(matterEditBean.getTaskMatterNum());
            holder.etUse.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    matterEditBean.setTaskMatterNum(s.toString());
                }
            });
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup shows the bean captured when this row was built.
                    showpopwindowkf(matterEditBean);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvNo;
            TextView tvName;
            TextView tvNum;
            EditText etUse;
            RelativeLayout rootLayout;
        }
    }

    /**
     * list使用物料选中点击事件
     *
     * @param matterEditBean
     */
    private void showpopwindowkf(MatterEditBean matterEditBean) {
        // Builds a read-only list of eight label/value rows, each with type 2, for
        // MarginAuditAdapter. It shows the popup centered over the activity view with id
        // root_layout and dims the window until the popup is dismissed.
        final PopupWindow popupWindow;
        View view = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        //这里可以对view上面控件进行赋值
        TextView popTitle = (TextView) view.findViewById(R.id.tv_title);
        ListView mListView = (ListView) view.findViewById(R.id.mListView);
        popTitle.setText("物料详情");
        ArrayList<ShenHeMessageModel> worksheetModels = new ArrayList<>();
        worksheetModels.add(new ShenHeMessageModel(2, "物料编码:", matterEditBean.getMatterCode()));
        worksheetModels.add(new ShenHeMessageModel(2, "物料名称:", matterEditBean.getMatterName()));
        worksheetModels.add(new ShenHeMessageModel(2, "规格:", matterEditBean.getMatterSpec()));
        worksheetModels.add(new ShenHeMessageModel(2, "物料供应商:", matterEditBean.getMatterSupplier()));
        worksheetModels.add(new ShenHeMessageModel(2, "单位:", matterEditBean.getMatterUnit()));
        worksheetModels.add(new ShenHeMessageModel(2, "物料类型:", matterEditBean.getMatterType()));
        worksheetModels.add(new ShenHeMessageModel(2, "供方属性:", matterEditBean.getMatterSource()));
        // An empty or null price shows as "0.00", and any other value shows as stored.
        worksheetModels.add(new ShenHeMessageModel(2, "单价（元）:", TextUtils.isEmpty(matterEditBean.getMatterPrice()) ? "0.00" : matterEditBean.getMatterPrice()));
        mListView.setAdapter(new MarginAuditAdapter(mContext, worksheetModels));
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);//居中显示
        darkenBackgroud(0.7f);//设置屏幕背景色为灰色(半透明,即0.7f)
        //当popwindow消失后,让屏幕背景色恢复之前的颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window opacity whichever way the popup closes.
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Each row shows the 1-based position with editable name, number and unit fields, each writing
     * back to the row's bean, plus a delete button.
     */
    private class WorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return taskHideBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return taskHideBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder = new ViewHolder();
            // Like MatterAdapter, this inflates a new row per call, so old watchers are not
            // carried onto another bean.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_hide_work, null);
            holder.rlDelete = convertView.findViewById(R.id.rl_delete);
            holder.tvNo = convertView.findViewById(R.id.tv_no);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.tvUnit = convertView.findViewById(R.id.tv_unit);
            final TaskHideBean bean = taskHideBeans.get(position);
            holder.tvNo.setText("" + (position + 1));
            holder.tvName.setText(bean.getHideName());
            // The name is set before the watcher is attached, so only user edits reach
            // setHideName.
            holder.tvName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setHideName(s.toString());
                }
            });
            // A value containing ".00" is cut at its first dot, so "12.00" displays as "12". A
            // null value makes contains throw, and the catch then sets the value unchanged.
            String hideNum = bean.getHideNum();
            try {
                if (hideNum.contains(".00")) {
                    hideNum = hideNum.substring(0, hideNum.indexOf("."));
                }

                holder.tvNum.setText(hideNum);
            } catch (Exception e) {
                holder.tvNum.setText(hideNum);
            }
            // The field's text is set above before this watcher is attached, so the trimmed
            // display value reaches the bean only after the first edit.
            holder.tvNum.addTextChangedListener(new TextWatcher() {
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
                    // Any exception thrown here is swallowed before setHideNum runs, which leaves
                    // the bean unchanged for that edit.
                    try {
                        selectionStart = holder.tvNum.getSelectionStart();
                        selectionEnd = holder.tvNum.getSelectionEnd();
                        // When the new text fails the number check, the character before the
                        // cursor is removed. With the cursor at 0 nothing is removed, and the bean
                        // takes the text as shown.
                        if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10) && selectionStart > 0) {
                            // Deletes from one character before the selection start up to the
                            // selection end. With text of length 5 and the cursor at 5, delete(4,
                            // 5) drops the fifth character, and with a selected range the
                            // character before the range goes too.
                            s.delete(selectionStart - 1, selectionEnd);
                            // setText runs this watcher again on the shortened text, so the check
                            // repeats on it. setSelection then puts the cursor at the end.
                            holder.tvNum.setText(s.toString());
                            holder.tvNum.setSelection(s.length());
                        }
                        // The bean gets the text as it stands in the field.
                        bean.setHideNum(s.toString());
                    } catch (Exception e) {
                    }
                }
            });
            // The unit works like the name: it is set before the watcher is attached, and each
            // edit is stored as typed.
            holder.tvUnit.setText(bean.getHideUnit());
            holder.tvUnit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setHideUnit(s.toString());
                }
            });
            holder.rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean again at the position captured when this row was built. Every
                    // notifyDataSetChanged rebuilds all rows, so the captured position matches the
                    // list as last drawn.
                    TaskHideBean bean = taskHideBeans.get(position);
                    // String concatenation turns a null id into "null". Ids "null" and "0" are not
                    // recorded, whichever one the add button's rows end up with since they never
                    // call setId.
                    String hideId = "" + bean.getId();
                    if (!"null".equals(hideId) && !"0".equals(hideId)) {
                        taskHideIds.add(hideId);
                    }
                    // remove(Object) drops the first entry equal to this bean, and the rebuild
                    // then renumbers the remaining rows from 1.
                    taskHideBeans.remove(bean);
                    workAdapter.notifyDataSetChanged();
                    // Hides the work header and toggle once the last row is gone. The add button
                    // shows them again.
                    if (workAdapter.getCount() == 0) {
                        tv_1.setVisibility(View.GONE);
                        tv_work_open.setVisibility(View.GONE);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlDelete;
            TextView tvNo;
            EditText tvName;
            EditText tvNum;
            EditText tvUnit;
        }
    }

    /**
     * 动态加载ListView高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Makes the ListView's height the sum of every row's measured height plus the dividers
        // between rows. For three rows of 60 px with 2 px dividers, that is 180 + 2 × 2 = 184.
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh row for each item, which both
            // adapters here inflate anyway.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec value 0, which is UNSPECIFIED with size 0, so each
            // row reports its natural height.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
