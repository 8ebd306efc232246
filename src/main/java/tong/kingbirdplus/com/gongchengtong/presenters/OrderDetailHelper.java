/*
 * Fetches one task's details with GetTaskInfoHttp and passes either the GetTaskInfoModel or a
 * failure signal to a TaskInfoView. The request is built from the session user id and token held
 * by MySelfInfo, plus the given task id.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskInfoHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskInfoView;

public class OrderDetailHelper extends Presenter {


    private  Context mContext;
    private TaskInfoView taskInfoView;

    public OrderDetailHelper(Context context,TaskInfoView mtaskInfoView){
        this.mContext=context;
        this.taskInfoView=mtaskInfoView;
    }
    public void getTaskInfo(String taskId){
        // Appending "" turns the user id and token into strings; a null would be sent as the text
        // "null".
        new GetTaskInfoHttp(mContext,MySelfInfo.getInstance().getUserId()+"",MySelfInfo.getInstance().getToken()+"",taskId){
            @Override
            public void onFail() {
                super.onFail();
                taskInfoView.TaskInfoFail();
            }
            @Override
            public void onSuccess(GetTaskInfoModel getTaskInfoModel) {
                super.onSuccess(getTaskInfoModel);
                taskInfoView.TaskInfoSucess(getTaskInfoModel);
            }
        }.execute();
    }


    @Override
    public void onDestroy() {

    }
}
