/*
 * Fetches a page of task records with TaskRecordsHttp and forwards the result or a failure to a
 * TaskRecordsView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.TaskRecordsHttp;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskRecordsView;

public class TaskRecordsHelper extends Presenter {
    private Context mContext;
    private TaskRecordsView taskRecordsView;
    public TaskRecordsHelper(Context mContext,TaskRecordsView taskRecordsView){
        this.mContext=mContext;
        this.taskRecordsView=taskRecordsView;
    }
    @Override
    public void onDestroy() {

    }

    /**
     * Uses the context argument, not the stored field. The response arrives as a
     * TaskApplyListModel, the same model type that the application list uses.
     */
    public void taskRecords(Context context,String userId,String token, String limit, String page, String status) {
        new TaskRecordsHttp(context, userId,token, limit,page, status){

            @Override
            public void onFail() {
                super.onFail();

                taskRecordsView.taskRecordsFail();
            }

            @Override
            public void onSuccess(TaskApplyListModel model) {
                super.onSuccess(model);
                taskRecordsView.taskRecordsSuccess(model);
            }
        }.execute();
    }
}
