/*
 * Connects a task-finish screen to two network requests and passes their outcomes to a
 * ZhengGaiFinishTaskView. One method loads existing finish data for a task, and the other submits
 * the finish form. Each builds a new request object, overrides its failure and success hooks to
 * notify the view, then starts it with execute. The context and view are set once at construction
 * and shared by both methods.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeFinishEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeFinishHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ZhengGaiFinishTaskView;

public class ZhengGaiFinishTaskHelper extends Presenter {
    private Context mContext;
    private ZhengGaiFinishTaskView applyFinishTaskView;

    public ZhengGaiFinishTaskHelper(Context context, ZhengGaiFinishTaskView applyFinishTaskView) {
        this.mContext = context;
        this.applyFinishTaskView = applyFinishTaskView;
    }

    public void getConstruMatterEcho(String taskId) {
        GetTaskChangeFinishEchoHttp getTaskFinishHttp = new GetTaskChangeFinishEchoHttp(mContext, taskId) {
            @Override
            public void onFail() {
                // Calling super first lets the request's own failure handling run before the view
                // is told; the same order holds in every hook in this class.
                super.onFail();
                applyFinishTaskView.getTaskFinishEchoFail();
            }

            @Override
            public void onSuccess(GetTaskChangeFinishEchoModel finishEchoModel) {
                super.onSuccess(finishEchoModel);
                applyFinishTaskView.getTaskFinishEchoSucess(finishEchoModel);
            }
        };
        getTaskFinishHttp.execute();
    }


    /**
     * Builds the request with the Context argument rather than the stored mContext; on success the
     * returned model is dropped and the view only gets a signal.
     */
    public void getTaskFinish(Context mContext,String taskid, int spare,String needTime, String acceptPerson,String firstDate,String finalDate,String note) {
        GetTaskChangeFinishHttp getTaskFinishHttp = new GetTaskChangeFinishHttp(mContext,taskid, spare,needTime,acceptPerson,firstDate,finalDate,note) {
            @Override
            public void onFail() {
                super.onFail();
                applyFinishTaskView.getTaskFinishFail();
            }

            @Override
            public void onSuccess(GetTaskChangeFinishEchoModel finishEchoModel) {
                super.onSuccess(finishEchoModel);
                applyFinishTaskView.getTaskFinishSucess();
            }
        };
        getTaskFinishHttp.execute();
    }

    @Override
    public void onDestroy() {

    }
}
