/*
 * Runs two requests for a construction step, loading matter data for a module and saving a task
 * record, while a blocking loading dialog is on screen. The dialog is created once in the
 * constructor and shared. Each request shows it if it is hidden, and both callbacks dismiss it
 * before telling the ShiGongIngView the outcome. Because the dialog is shared, whichever request
 * finishes first closes it, even if another is still running.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Http.GetConstructMatterEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskRecordSaveHttp;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;

public class ShiGongIngHelper extends Presenter {


    private Context mContext;
    private ShiGongIngView shiGongIngView;
    private LoadingDialog loadingDialog;

    public ShiGongIngHelper(Context mContext, ShiGongIngView shiGongIngView) {
        this.mContext = mContext;
        this.shiGongIngView = shiGongIngView;
        loadingDialog = new LoadingDialog(mContext);
        // Not cancelable, so the back key cannot close the dialog; it goes away only through the
        // dismiss calls in the callbacks.
        loadingDialog.setCancelable(false);
    }

    public void getConstruMatterEcho(String moduleId) {
        // The isShowing check avoids calling show on a dialog that is already on screen.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        new GetConstructMatterEchoHttp(mContext, moduleId) {
            @Override
            public void onFail() {
                super.onFail();
                // The dialog is closed first in both outcomes, so a failed request never leaves it
                // on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                shiGongIngView.getConstruMatterEchoFail();
            }

            @Override
            public void onSuccess(GetConstruMatterEchoModel getConstruMatterEchoModel) {
                super.onSuccess(getConstruMatterEchoModel);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                shiGongIngView.getConstruMatterEchoSucess(getConstruMatterEchoModel);
            }
        }.execute();
    }

    // reserved is accepted but not sent with the request
    public void getTaskRecordSave(String userId, String token, String moduleId, String startTime, String endTime, String materials, String reserved, String unit, String remark, String quantity, String images, String currentLocation, String materialIds) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The caller passes the credentials in here, while getConstruMatterEcho sends only the
        // module id.
        new GetTaskRecordSaveHttp(mContext, userId, token, moduleId, startTime, endTime, materials, unit, remark, quantity, images, currentLocation, materialIds) {


            @Override
            public void onFail() {
                super.onFail();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                shiGongIngView.getTaskRecordSaveFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                shiGongIngView.getTaskRecordSaveSucess();
            }
        }.execute();
    }


    @Override
    public void onDestroy() {

    }
}
