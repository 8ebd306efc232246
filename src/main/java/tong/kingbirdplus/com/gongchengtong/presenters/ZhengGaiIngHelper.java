/*
 * Connects a ZhengGaiIngView screen to three network requests: loading a task's change data,
 * updating it and saving it. Each method builds a new request from the stored context plus its
 * arguments and starts it with execute. It overrides the failure and success hooks so that the
 * base hook runs first and then the matching view method. Only the load request returns a model;
 * the other two report a bare outcome.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeSaveHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeUpdateHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ZhengGaiIngView;

public class ZhengGaiIngHelper extends Presenter {
    private Context mContext;
    private ZhengGaiIngView shiGongIngView;

    public ZhengGaiIngHelper(Context context, ZhengGaiIngView shiGongIngView) {
        this.mContext = context;
        this.shiGongIngView = shiGongIngView;
    }

    public void getTaskChangeEcho(String taskId) {
        GetTaskChangeEchoHttp getTaskEchoHttp = new GetTaskChangeEchoHttp(mContext, taskId) {
            @Override
            public void onFail() {
                super.onFail();
                shiGongIngView.getTaskChangeEchoFail();
            }

            @Override
            public void onSuccess(GetTaskChangeEchoModel taskEchoModel) {
                super.onSuccess(taskEchoModel);
                // The response model is handed to the view as received, without inspection here.
                shiGongIngView.getTaskChangeEchoSucess(taskEchoModel);
            }
        };
        getTaskEchoHttp.execute();
    }

    /**
     * Forwards ten strings in the order given; compared with getTaskChangeSave it adds
     * hidTaskType, finalAdd and finalDel.
     */
    public void getTaskChangeUpdate(String mTaskId, String hidTaskType, String designId, String firstadd
            , String policeDel, String policeTitle, String policeTheme, String designDel, String finalAdd, String finalDel) {
        GetTaskChangeUpdateHttp http = new GetTaskChangeUpdateHttp(mContext, mTaskId, hidTaskType, designId, firstadd, policeDel, policeTitle, policeTheme, designDel, finalAdd, finalDel) {
            @Override
            public void onFail() {
                super.onFail();
                shiGongIngView.getTaskChangeSaveFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                shiGongIngView.getTaskChangeSaveSucess();
            }
        };
        http.execute();
    }

    /**
     * Takes the seven fields shared with the update request, without the task type or final
     * fields, and reports success or failure with no data.
     */
    public void getTaskChangeSave(String taskid, String designId, String firstadd, String policeDel, String policeTitle, String policeTheme, String designDel) {
        GetTaskChangeSaveHttp http = new GetTaskChangeSaveHttp(mContext, taskid, designId, firstadd, policeDel, policeTitle, policeTheme, designDel) {
            @Override
            public void onFail() {
                super.onFail();
                shiGongIngView.getTaskChangeSaveFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                shiGongIngView.getTaskChangeSaveSucess();
            }
        };
        http.execute();
    }

    @Override
    public void onDestroy() {

    }
}
