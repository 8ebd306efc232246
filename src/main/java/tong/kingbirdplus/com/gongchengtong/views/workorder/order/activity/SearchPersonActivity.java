/*
 * Lets the user search people by name and return one to the caller. initData limits the search box
 * to 50 characters and loads the first page with an empty name. Later searches from the base class
 * arrive through getDates, and each response is appended to the shared dataList and shown by
 * MyAdapter. Tapping a row sends the chosen person back under "select_person" with RESULT_OK and
 * closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel2;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class SearchPersonActivity extends SearchBaseActivity<GetTaskTurnEchoModel2.Bean> {

    /**
     * Sends the caller's user id, token, the base class's current pageNumber, a page size of 10
     * and the name filter.
     */
    private void getPersons(String userName) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", MySelfInfo.getInstance().getUserId());
        paramsMap.put("token", MySelfInfo.getInstance().getToken());
        paramsMap.put("current", pageNumber + "");
        paramsMap.put("limit", "10");
        paramsMap.put("userName", userName);

        HttpUtils.post(context, UrlCollection.getTaskTurnEcho(), paramsMap, GetTaskTurnEchoModel2.class, new HttpUtils.ResultCallback<GetTaskTurnEchoModel2>() {
            @Override
            public void onSuccess(GetTaskTurnEchoModel2 response) {
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                // Results are appended, not replaced, so pages accumulate; any reset for a new
                // search has to happen before this call.
                dataList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                // The empty view depends on the total list, so a later page with no rows keeps
                // earlier results visible.
                if (dataList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                // On failure the dialog and refresh spinner are stopped and existing rows stay.
                loadingDialog.dismiss();
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * The context is cast to Activity, so it must be an Activity for startActivityForResult to
     * work.
     */
    public static void intent(Context context, int requestCode) {
        Intent intent = new Intent(context, SearchPersonActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void getDates(String input) {
        getPersons(input);
    }

    @Override
    protected String getSearchHint() {
        return "请输入人员名称";
    }

    @Override
    protected void initData() {
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // An empty name loads the unfiltered first page as soon as the screen opens.
        getPersons("");
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter = new MyAdapter();
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // Positions count the list's leading header, so position 1 is dataList index 0.
        intent.putExtra("select_person", dataList.get(position - 1));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public class MyAdapter extends BaseAdapter {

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
            ViewHolder holder;
            // Rows are recycled: a new view is inflated only when none is passed in, and the
            // holder stored in its tag saves repeated lookups.
            if (convertView == null) {
                convertView = View.inflate(SearchPersonActivity.this, R.layout.item_person_list, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.placeView = (TextView) convertView.findViewById(R.id.tv_place);
                holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            GetTaskTurnEchoModel2.Bean bean = dataList.get(position);
            holder.nameView.setText("姓名：" + bean.getName());
            holder.placeView.setText("部门：" + bean.getDepName());
            // The avatar URL is the base file URL joined with the person's relative url and is
            // drawn as a circle.
            DisplayImageTools.loadCircleImage(SearchPersonActivity.this, holder.headView, UrlCollection.getBaseFileUrl() + bean.getUrl());
            return convertView;
        }

        public class ViewHolder {
            TextView nameView;
            TextView placeView;
            ImageView headView;
        }
    }
}
