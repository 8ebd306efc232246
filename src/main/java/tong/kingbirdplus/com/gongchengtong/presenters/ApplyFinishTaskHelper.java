/*
 * Bridges the task-completion screen and two request classes: getConstruMatterEcho loads stored
 * completion data for an order, and getTaskFinish submits a completion. Each method builds an
 * anonymous subclass of its request and runs it with execute(). In each callback the superclass
 * handles the result first, then failure or success is passed to the ApplyFinishTaskView held
 * since construction. The two calls share only the context and view, so the presenter imposes no
 * call order between them.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetTaskFinishEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskFinishHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ApplyFinishTaskView;

public class ApplyFinishTaskHelper extends Presenter {

    private Context mContext;
    private ApplyFinishTaskView applyFinishTaskView;

    public ApplyFinishTaskHelper(Context context, ApplyFinishTaskView applyFinishTaskView){
        this.mContext = context;
        this.applyFinishTaskView = applyFinishTaskView;
    }

    /**
     * 获取工单完工信息
     * @param orderId
     */
    public void getConstruMatterEcho(String orderId) {
        // Uses the context given to the constructor, whereas getTaskFinish below builds its
        // request with its own context argument.
        new GetTaskFinishEchoHttp(mContext,orderId){
            @Override
            public void onFail() {
                super.onFail();
                applyFinishTaskView.getTaskFinishEchoFail();
            }

            @Override
            public void onSuccess(GetTaskFinishEchoModel model) {
                super.onSuccess(model);
                // The model reaches the view unchanged, after super.onSuccess has run with it.
                applyFinishTaskView.getTaskFinishEchoSucess(model);
            }
        }.execute();
    }

    /**
     * 进行任务完工
     * @param context
     * @param userId
     * @param finishType
     * @param token
     * @param orderId
     * @param content
     * @param imageUrl
     * @param remark
     * @param address
     */
    public void getTaskFinish(final Context context, String userId, int finishType, String token,
                              String orderId, String content, String imageUrl, String remark, String address){
        new GetTaskFinishHttp(context,userId,finishType,token,orderId,content,imageUrl,remark,address){
            @Override
            public void onFail() {
                super.onFail();
                applyFinishTaskView.getTaskFinishFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                applyFinishTaskView.getTaskFinishSuccess();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
