/*
 * Lets the user pick one task of a project and hands it back to the screen that opened it. The
 * screen is started through intent() with startActivityForResult. initData reads the projectId and
 * requestCode extras and calls getDates, which fetches the project's tasks once into beans. Typing
 * and searching never contacts the server: getListBySearch refills the dataList held by
 * SearchBaseActivity from beans, and TaskAdapter draws that list. A row tap returns the chosen
 * bean under "select" and closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class SearchTaskActivity extends SearchBaseActivity<GetTaskSelectModel.Bean> {

    private String projectId;
    /**
     * Copied from the launching intent and passed to setResult as the result code, so the caller
     * gets back the same number it started with.
     */
    private int requestCode;

    /**
     * Unfiltered task list from the last successful fetch; dataList is only ever a filtered copy
     * of it.
     */
    private ArrayList<GetTaskSelectModel.Bean> beans=new ArrayList<>();


    /**
     * Rebuilds dataList from beans in server order. A null or empty keyword restores every task;
     * otherwise String.contains keeps names with a case-sensitive substring match, e.g. keyword
     * "A" over names "Ab", "b", "xA" keeps "Ab" and "xA".
     */
    private void getListBySearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            dataList.clear();
            dataList.addAll(beans);
        } else {
            ArrayList<GetTaskSelectModel.Bean> list = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getTaskName().contains(keyword)) {
                    list.add(beans.get(i));
                }
            }
            dataList.clear();
            dataList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The extra keys here must match the ones initData reads; requestCode is also stored as an
     * extra so the result can echo it.
     */
    public static void intent(Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, SearchTaskActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String getSearchHint() {
        return "请输入工单名称";
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the extra is absent.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        projectId = getIntent().getStringExtra("projectId");
        // The empty keyword makes the first load show every task.
        getDates("");
    }

    @Override
    public void getDates(String keyword) {

        Map<String, String> maps = new HashMap<>();
        maps.put("projectId", projectId);
        HttpUtils.post(this, UrlCollection.listByProjectId(), maps,
                GetTaskSelectModel.class,
                new HttpUtils.ResultCallback<GetTaskSelectModel>() {

                    @Override

                    public void onSuccess(GetTaskSelectModel data) {
                        listView.onRefreshComplete();
                        // beans is the unfiltered copy that later searches read; a reload (pull-up)
                        // replaces it and shows it through the current keyword.
                        beans.clear();
                        beans.addAll(data.getData());
                        getListBySearch(keyword);
                        adapter.notifyDataSetChanged();
                        // The emptiness check runs on the filtered list, so a keyword that matches
                        // nothing shows the empty view and the no-data toast even when beans holds
                        // tasks.
                        if (dataList.size() == 0) {
                            showEmptyView();
                            ToastUtil.show("暂无数据");

                        } else {
                            hideEmptyView();
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed request leaves beans and dataList as they were and only updates
                        // the empty view from the current list.
                        listView.onRefreshComplete();
                        if (dataList.size() == 0) {
                            showEmptyView();
                            ToastUtil.show("暂无数据");

                        } else {
                            hideEmptyView();
                        }
                    }
                });
    }



    @Override
    protected BaseAdapter createAdapter() {
        return new TaskAdapter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search://搜索
                // Repeated taps on the same view within the debounce window are ignored.
                if (ButtonUtil.isFastDoubleClick(v.getId()))
                    return;

                // pageNumber is reset, but no request follows; the search only filters the tasks
                // already loaded.
                dataList.clear();
                pageNumber = 1;
                getListBySearch(searchInput.getText().toString());

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates the layout and caches its two TextViews in the tag; a recycled
            // row reuses the cached holder.
            if (convertView == null) {
                convertView = View.inflate(SearchTaskActivity.this, R.layout.item_project_search, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            GetTaskSelectModel.Bean bean = dataList.get(position);
         //任务状态status  即 : 2-未接、3-已接、4-施工中、5-整改中、6-整改审核中、7-整改未过审、8-完工、9-完工审核中

            String status = "";
            // A status code outside 2 to 9 leaves the title empty.
            switch (bean.getTaskStatus())
            {
                case 2:
                    status = "未接";
                    break;
                case 3:
                    status="已接";
                    break;
                case 4:

                    status = "施工中";

                    break;

                case 5:

                    status = "整改中";
                    break;

                case 6:

                    status = "整改审核中";
                    break;
                case 7:
                    status = "整改未过审";
                    break;
                case 8:
                    status = "完工";
                    break;

                case 9:
                    status = "完工审核中";
                    break;
            }
            viewHolder.tv_title.setText(status);
            viewHolder.tv_content.setText(bean.getTaskName());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_content;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // position - 1 maps the clicked row to its dataList index. Passing the bean through
        // putExtra requires it to be Serializable or Parcelable.
        intent.putExtra("select", dataList.get(position-1));
        setResult(requestCode, intent);
        finish();
    }

}
