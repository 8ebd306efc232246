/*
 * Completion fragment that, through the After hook, asks GetBeforEchoHelper for data about the
 * current order, identified by MySelfInfo's order id. It registers itself as the callback view, so
 * the helper reports back through the two methods below.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment;

import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetBeforEchoHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetBeforEchoView;

public class WanGongGqzbFragment extends WanGongBaseFragment implements GetBeforEchoView {
    private GetBeforEchoHelper getBeforEchoHelper;
    @Override
    public void getBeforEchoFail() {

    }

    @Override
    public void getBeforEchoSucess(GetBeforEchoModel data) {

    }

    @Override
    public void After() {
        super.After();
        // Created in After rather than in a constructor, because mContext is available only once
        // the fragment is attached.
        getBeforEchoHelper = new GetBeforEchoHelper(mContext,this);
        getBeforEchoHelper.getBeforEcho(MySelfInfo.getInstance().getOrderId());

    }
}
