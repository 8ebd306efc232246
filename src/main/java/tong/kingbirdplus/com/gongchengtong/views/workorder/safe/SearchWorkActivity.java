/*
 * Lets the user pick one work order, a safety one when flag is 1 and a quality one otherwise, and
 * returns it to the activity that started this one for a result. createAdapter reads flag from the
 * intent and binds a WorkAdapter to the full list of that kind. initData then loads the full list
 * once. getDates filters the loaded list locally by task name and puts a new WorkAdapter over the
 * matches. WorkAdapter chooses its list by the activity's flag, not by its own state, so flag must
 * already be set when it is asked for counts or rows.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Http.GetQualityInsertEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetSafeInsertEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;

public class SearchWorkActivity extends SearchBaseActivity {
    /**
     * Set only in createAdapter from the "flag" extra, with 0 as the default. Any value other than
     * 1 takes the quality branches.
     */
    private int flag;// 1 -> 安全 2 -> 质量
    /**
     * Full lists filled by initData. getDates builds filtered copies and never changes these.
     */
    ArrayList<GetSafeInsertEchoModel.Bean.Bean1> safeItems = new ArrayList<>();
    ArrayList<GetQualityInsertEchoModel.Bean.Bean1> qualityItems = new ArrayList<>();

    /**
     * The context is cast to Activity, so it has to be one. The pick comes back to it under
     * request code reqId.
     */
    public static void intent(Context context, int reqId, int flag) {
        Intent intent = new Intent(context, SearchWorkActivity.class);
        intent.putExtra("flag", flag);
        ((Activity) context).startActivityForResult(intent, reqId);
    }

    /**
     * Only "datumBean" is put in the intent and no "flag", so flag reads 0 and the screen runs its
     * quality branches.
     */
    public static void intent(Context context, int reqId, ArrayList<ProjectInfoByContractModel.Bean> datumBean) {
        Intent intent = new Intent(context, SearchWorkActivity.class);
        intent.putExtra("datumBean", datumBean);
        ((Activity) context).startActivityForResult(intent, reqId);
    }


    @Override
    public void getDates(String text) {
        // Empty or null text matches nothing rather than everything, so clearing the search shows
        // the empty view. For example, "pipe" keeps only items whose task name contains "pipe",
        // with case counted.
        if (flag == 1) {
            ArrayList<GetSafeInsertEchoModel.Bean.Bean1> items = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int i = 0; i < safeItems.size(); i++) {
                    if (safeItems.get(i) instanceof GetSafeInsertEchoModel.Bean.Bean1) {
                        GetSafeInsertEchoModel.Bean.Bean1 item = safeItems.get(i);
                        if (item.getTaskName().contains(text)) {
                            items.add(item);
                        }
                    }
                }
            }
            // The new adapter over the filtered copy replaces the one from createAdapter, so later
            // clicks in onItemClick read from the matches.
            adapter = new WorkAdapter(items);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        } else {
            ArrayList<GetQualityInsertEchoModel.Bean.Bean1> items = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int i = 0; i < qualityItems.size(); i++) {
                    if (qualityItems.get(i) instanceof GetQualityInsertEchoModel.Bean.Bean1) {
                        GetQualityInsertEchoModel.Bean.Bean1 item = qualityItems.get(i);
                        if (item.getTaskName().contains(text)) {
                            items.add(item);
                        }
                    }
                }

            }
            // The second argument only selects the quality constructor. Its value is not kept, and
            // the adapter reads the activity's flag instead.
            adapter = new WorkAdapter(items, flag);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }

    }

    @Override
    protected String getSearchHint() {
        return "请输入工单名称";
    }

    @Override
    protected void initData() {
        // flag is already set at this point only if createAdapter has run first.
        if (flag == 1) {
            new GetSafeInsertEchoHttp(this) {
                @Override
                public void onFail() {
                    super.onFail();
                }

                @Override
                public void onSuccess(GetSafeInsertEchoModel getSafeInsertEchoModel) {
                    super.onSuccess(getSafeInsertEchoModel);

                    // Results are appended to the full list. notifyDataSetChanged redraws the
                    // current adapter, which shows this list only while no search has replaced it.
                    safeItems.addAll(getSafeInsertEchoModel.getData().getTaskList());
                    if (safeItems.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                }
            }.execute();
        } else {
            new GetQualityInsertEchoHttp(this) {
                @Override
                public void onFail() {
                    super.onFail();
                }

                @Override
                public void onSuccess(GetQualityInsertEchoModel getQualityInsertEchoModel) {
                    super.onSuccess(getQualityInsertEchoModel);

                    // Same as the safety branch, but for the quality list.
                    qualityItems.addAll(getQualityInsertEchoModel.getData().getTaskList());
                    if (qualityItems.size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    adapter.notifyDataSetChanged();
                }
            }.execute();
        }

    }

    @Override
    protected BaseAdapter createAdapter() {
        // Reading flag here means it is set whenever the adapter is built.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            adapter = new WorkAdapter(safeItems);
        } else {
            adapter = new WorkAdapter(qualityItems, 2);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        Serializable select_work;
        if (flag == 1) {
            // Positions run one ahead of the list index, so position 1 picks item 0. The item is
            // taken from the adapter shown (after a search, the filtered copy), and goes back to
            // the caller as the "select_work" extra.
            select_work = (Serializable) adapter.getItem(position - 1);
        } else {
            select_work = (Serializable) adapter.getItem(position - 1);
        }
        // The caller reads the pick from the "select_work" extra as a Serializable.
        intent.putExtra("select_work", select_work);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Holds only one of the two lists, depending on the constructor, and the other stays null.
     * Every method chooses between them by the activity's flag, so that flag has to match the
     * constructor that was used.
     */
    public class WorkAdapter extends BaseAdapter {
        private ArrayList<GetSafeInsertEchoModel.Bean.Bean1> bean1s;
        private ArrayList<GetQualityInsertEchoModel.Bean.Bean1> bean2s;

        public WorkAdapter(ArrayList<GetSafeInsertEchoModel.Bean.Bean1> bean1s) {
            this.bean1s = bean1s;
        }

        public WorkAdapter(ArrayList<GetQualityInsertEchoModel.Bean.Bean1> bean2s, int type) {
            this.bean2s = bean2s;
        }

        @Override
        public int getCount() {
            return flag == 1 ? bean1s.size() : bean2s.size();
        }

        @Override
        public Object getItem(int position) {
            return flag == 1 ? bean1s.get(position) : bean2s.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the rows carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to reuse. A reused row brings its
            // ViewHolder from the tag, which saves repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_work_list, null);
                holder = new ViewHolder();
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both kinds show the task name as the title and the project code, after a fixed
            // label, as the content line.
            if (flag == 1) {
                GetSafeInsertEchoModel.Bean.Bean1 bean = bean1s.get(position);
                holder.tv_content.setText("项目编号：" + bean.getProjectCode());
                holder.tv_title.setText(bean.getTaskName());
            } else {
                GetQualityInsertEchoModel.Bean.Bean1 bean = bean2s.get(position);
                holder.tv_content.setText("项目编号：" + bean.getProjectCode());
                holder.tv_title.setText(bean.getTaskName());
            }

            return convertView;
        }

        public class ViewHolder {
            public TextView tv_content;
            public TextView tv_title;
        }
    }
}
