/*
 * Shows the completion record of the current order as a list. Once the host activity exists, the
 * fragment reads the optional goType and formId arguments. It then asks GetWanGongInfoHelper for
 * completion info, passing MySelfInfo's order id and formId. The helper answers through
 * getFinishInfoFail or getFinishInfoSucess. On success, the response becomes an ordered list of
 * ShenHeMessageModel rows: headings, label-value pairs, text blocks, photo groups and spacers. The
 * list is shown through a new MarginAuditAdapter.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetFinishInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetWanGongInfoHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetWanGongInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class WanGongRecordFragment extends BaseFragment implements GetWanGongInfoView {
    private ListView mListView;
    private GetWanGongInfoHelper getInfoHelper;
    private MarginAuditAdapter marginAuditAdapter;
    private String goType = "-1";
    /**
     * Stays "" when the argument is missing, and is still passed to the request.
     */
    private String formId = "";

    @Override
    protected int getLayoutId() { return R.layout.fragment_yi_ji_detail;}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("goType")) {
            goType = bundle.getString("goType");
        }
        if (bundle != null && bundle.containsKey("formId")) {
            formId = bundle.getString("formId");
        }

        // Looked up in the activity's layout rather than the fragment's own view, so the host
        // activity must contain this id.
        mListView = (ListView) getActivity().findViewById(R.id.mListView);
        getInfoHelper = new GetWanGongInfoHelper(mContext,this);
        getInfoHelper.getFinishInfoHttp(MySelfInfo.getInstance().getOrderId(),formId);
    }

    @Override
    public void getFinishInfoFail() {
        showEmptyView();
    }

    @Override
    public void getFinishInfoSucess(GetFinishInfoModel data) {
        // A missing response, missing data, missing obj1 or obj1 with id 0 all count as "no
        // record" and show the empty view.
        if (data == null ||
                data.getData() == null ||
                data.getData().getObj1() == null ||
                data.getData().getObj1().getId() == 0){
            showEmptyView();
            return;
        }
        hideEmptyView();
        ArrayList<ShenHeMessageModel> list = new ArrayList<>();
        list.add(new ShenHeMessageModel(1,"完工信息"));
        // Server dates are cut to "yyyy-MM-dd" for display.
        String start = TimeUtils.parseGMTDate(data.getData().getFinishDate(),"yyyy-MM-dd");
        list.add(new ShenHeMessageModel(2,"实际开工日期:",start));
        String end = TimeUtils.parseGMTDate(data.getData().getObj1().getTaskEnd(),"yyyy-MM-dd");
        list.add(new ShenHeMessageModel(2,"实际完工日期:",end));
        list.add(new ShenHeMessageModel(2,"施工周期（天）:",""+data.getData().getObj1().getDateSum()));
        // Rectification dates appear only when obj2 exists and the change date is non-empty. If
        // obj2 has id 5 but an empty change date, this block is skipped, while the rectification
        // text below is still shown.
        if (data.getData().getObj2() != null && !TextUtils.isEmpty(data.getData().getFinishChangeDate())){
            String start1 = TimeUtils.parseGMTDate(data.getData().getFinishChangeDate(),"yyyy-MM-dd");
            list.add(new ShenHeMessageModel(2,"整改开始日期:",start1));
            // An empty task end becomes "" rather than being passed to parseGMTDate.
            String end1 = TextUtils.isEmpty(data.getData().getObj2().getTaskEnd())? "" : TimeUtils.parseGMTDate(data.getData().getObj2().getTaskEnd(),"yyyy-MM-dd");
            list.add(new ShenHeMessageModel(2,"整改完成日期:",end1));
            list.add(new ShenHeMessageModel(2,"整改周期（天）:",""+data.getData().getObj2().getDateSum()));

        }
        // Type 7 rows with empty text act as spacers between sections, each followed by a type 1
        // heading.
        list.add(new ShenHeMessageModel(7,""));
        list.add(new ShenHeMessageModel(1,"完工说明"));
        list.add(new ShenHeMessageModel(6,data.getData().getObj1().getContent()));
        list.add(new ShenHeMessageModel(7,""));
        list.add(new ShenHeMessageModel(1,"完工照片"));
        list.add(new ShenHeMessageModel(8,data.getData().getTaskFiles1()));
        list.add(new ShenHeMessageModel(7,""));
        list.add(new ShenHeMessageModel(1,"完工草图"));
        list.add(new ShenHeMessageModel(8,data.getData().getTaskFiles2()));
        // The rectification text is added only for an obj2 with a non-zero id.
        if (data.getData().getObj2() != null && data.getData().getObj2().getId() != 0){
            list.add(new ShenHeMessageModel(7,""));
            list.add(new ShenHeMessageModel(1,"整改完成说明"));
            list.add(new ShenHeMessageModel(6,data.getData().getObj2() == null? "" : data.getData().getObj2().getContent()));
        }
        // Rectification photos are shown only when the third file list has at least one entry.
        if (data.getData().getTaskFiles3() != null &&data.getData().getTaskFiles3().size() > 0){
            list.add(new ShenHeMessageModel(7,""));
            list.add(new ShenHeMessageModel(1,"整改完成照片"));
            list.add(new ShenHeMessageModel(8,data.getData().getTaskFiles3()));
        }



        // A new adapter is built for each successful response, replacing any earlier one on the
        // list.
        marginAuditAdapter = new MarginAuditAdapter(mContext,list);
        mListView.setAdapter(marginAuditAdapter);




    }
}
