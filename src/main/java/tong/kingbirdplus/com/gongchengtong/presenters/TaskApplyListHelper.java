/*
 * Fetches a page of task applications with TaskApplyListHttp and forwards the TaskApplyListModel
 * or a failure to a TaskApplyListView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.TaskApplyListHttp;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskApplyListView;

public class TaskApplyListHelper extends Presenter {


    private Context mContext;
    /**
     * Receives the list callbacks; it is set once by the constructor.
     */
    private TaskApplyListView pageTaskRecordView;
    public TaskApplyListHelper(Context mContext, TaskApplyListView pageTaskRecordView){
        this.mContext=mContext;
        this.pageTaskRecordView=pageTaskRecordView;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Uses the context passed in rather than the stored one. The limit, page and status travel as
     * strings, exactly as the caller gives them.
     */
    public void taskApplyList(Context context,String userId,String token, String limit, String page, String status) {
        new TaskApplyListHttp(context, userId, token, limit,page, status){

            @Override
            public void onFail() {
                super.onFail();

                pageTaskRecordView.taskApplyListFail();
            }

            @Override
            public void onSuccess(TaskApplyListModel model) {
                super.onSuccess(model);
                pageTaskRecordView.taskApplyListSuccess(model);
            }
        }.execute();
    }

}
