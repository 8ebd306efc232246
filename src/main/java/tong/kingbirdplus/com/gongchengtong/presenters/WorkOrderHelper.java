/*
 * Backs the work order list with three requests: accepting a task, loading a page of tasks and
 * loading the transfer data for one task. Each request reads the user id and token from MySelfInfo
 * when it is called. Each result goes to the matching pair of success and failure methods on a
 * WorkOrderView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskAcceptHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskAppPageHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskTurnEchoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTurnEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WorkOrderView;

public class WorkOrderHelper  extends Presenter{

    private WorkOrderView workOrderView;
    private Context mContext;
    public WorkOrderHelper(Context mContext,WorkOrderView workOrderView){
        this.mContext=mContext;
        this. workOrderView=workOrderView;
    }

    /**
     * Sends the same request as the accept in WeiJieOrderHelper; the given id is sent as the task
     * id.
     */
    public void getTaskAccept(String moudle_id) {
        new GetTaskAcceptHttp(mContext, MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken(), moudle_id){
            @Override
            public void onFail() {
                super.onFail();
                workOrderView.TaskAcceptFail();
            }
            @Override
            public void onSuccess() {
                super.onSuccess();
                workOrderView.TaskAcceptSucess();
            }
        }.execute();
    }

    public void getTaskAppPage(int page, int pageSize) {
        // The limit comes from UrlCollection and the last argument is a fixed empty string. page
        // and pageSize are turned into text, so page 2 with size 10 sends "2" and "10".
        new GetTaskAppPageHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), UrlCollection.getLimit(), page+"",pageSize+"", ""){
            @Override
            public void onFail() {
                super.onFail();
                workOrderView.TaskAppPageFail();
            }
            @Override
            public void onSuccess(GetTaskAppPageModel getTaskAppPageModel) {
                super.onSuccess(getTaskAppPageModel);
              workOrderView.TaskAppPageSucess(getTaskAppPageModel);
            }
        }.execute();
    }

    public void getTaskTurnEcho(String moudle_id) {
        // Sends only the session credentials and the given id; the GetTaskTurnEchoModel is handed
        // to the view as received.
        new GetTaskTurnEchoHttp(mContext,MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken(),moudle_id){
            @Override
            public void onFail() {
                super.onFail();
                workOrderView.TaskTurnEchoFail();
            }
            @Override
            public void onSuccess(GetTaskTurnEchoModel getTaskTurnEchoModel) {
                super.onSuccess(getTaskTurnEchoModel);
               workOrderView.TaskTurnEchoSucess(getTaskTurnEchoModel);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
