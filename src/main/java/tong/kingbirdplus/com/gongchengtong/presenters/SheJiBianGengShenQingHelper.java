/*
 * Submits a design change application through GetDesignChangeHttp and signals a
 * SheJiBianGengShenQingView on success or failure.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetDesignChangeHttp;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SheJiBianGengShenQingView;

public class SheJiBianGengShenQingHelper extends Presenter {


    private SheJiBianGengShenQingView sheJiBianGengShenQingView;

    /**
     * Stores the context in the inherited mContext, since this class declares no context field of
     * its own.
     */
    public SheJiBianGengShenQingHelper(Context mContext, SheJiBianGengShenQingView view){
        this.mContext=mContext;
        this.sheJiBianGengShenQingView=view;
    }

    /**
     * Every argument is passed through unchanged and no user id or token is added here. Success
     * carries no response data to the view.
     */
    public void getDesignChange(String id, String reason, String user, String phone, String remark, String attachment, int visaNum, String geometryPic) {
        new GetDesignChangeHttp(mContext, id, reason, user, phone, remark, attachment, visaNum, geometryPic) {
            @Override
            public void onFail() {
                super.onFail();
                sheJiBianGengShenQingView.getDesignChangeFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                sheJiBianGengShenQingView.getDesignChangeSucess();
            }
        }.execute();
    }


    @Override
    public void onDestroy() {

    }
}
