/*
 * Shows a paged list of messages with pull-to-refresh. current is the page sent to
 * GetSysInfoPageHttp: pull-down resets it to 1 and empties the list, pull-up adds one, and each
 * response is appended to the shared list that the adapter reads. Tapping a row opens
 * MessageDetailActivity, marks the row read locally, and posts its id and a type code to the read
 * endpoint. initEmptyView creates the list, then runs the listener setup that creates the adapter,
 * then sends the first request, because the response handler needs both.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetSysInfoPageHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetSysInfoPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MessageListActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    protected PullToRefreshListView listView;
    private ArrayList<GetSysInfoPageModel.Bean> list;
    private MessageListAdapter adapter;
    /**
     * Page number requested next; starts at 1.
     */
    private int current = 1;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
    }

    /**
     * Loads this list's own picture into the empty view's icon.
     */
    @Override
    protected int getEmptyViewState(ImageView emptyIcon) {
        Glide.with(this).load(R.mipmap.img_message_list).into(emptyIcon);
        return 1;
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("消息列表")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        list = new ArrayList<>();
        initRefreshListener();
        getTaskList();
    }

    /**
     * Requests page current and appends its rows. The empty view depends on all rows gathered so
     * far, not just this page. Both callbacks end the refresh animation, and a failure leaves the
     * list as it was.
     */
    private void getTaskList() {
        new GetSysInfoPageHttp(this, current + "") {
            @Override
            public void onFail() {
                super.onFail();
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(GetSysInfoPageModel getSysInfoPageModel) {
                super.onSuccess(getSysInfoPageModel);
                listView.onRefreshComplete();
                list.addAll(getSysInfoPageModel.getData());
                if (list.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void initRefreshListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and redrawing before the request removes the old rows at once, and page
                // 1 is then appended to an empty list.
                current = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current += 1;
                getTaskList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The list view counts one header row ahead of the data, so the tapped message is
                // at position - 1.
                MessageDetailActivity.intent(MessageListActivity.this, list.get(position - 1).getContent());
                // The read flag is set locally, before and regardless of the server reply, which
                // hides the row's unread dot at once.
                list.get(position - 1).setIsRead(1);
                adapter.notifyDataSetChanged();
                String type = "";
                // System and platform notices send type "1" and work notices send "2"; any other
                // message type sends an empty type.
                if (TextUtils.equals("系统通知", list.get(position - 1).getMsgType())
                        || TextUtils.equals("平台通知", list.get(position - 1).getMsgType())) {
                    type = "1";
                } else if (TextUtils.equals("工作通知", list.get(position - 1).getMsgType())) {
                    type = "2";
                }
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                params.put("ids", list.get(position - 1).getId() + "");
                // Both callbacks are empty, so the reply changes nothing on screen.
                HttpUtils.post(MessageListActivity.this, UrlCollection.getRead(), params,null, new HttpUtils.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // The adapter keeps this same list object, so the appends and clears above show up after
        // notifyDataSetChanged.
        adapter = new MessageListAdapter(this, list);
        listView.setAdapter(adapter);
    }
}
