/*
 * Sends a password change through GetUpdatePasswordHttp and passes the outcome to a
 * ChangeSecretView. The current password, its confirmation and the new password go to the request
 * as three separate strings, with no checks here. Each callback runs the superclass handler first,
 * then the view's matching onFail or onSuccess.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetUpdatePasswordHttp;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ChangeSecretView;

public class ChangeSecretHelper extends Presenter {

    private Context mContext;
    private ChangeSecretView changeSecretView;

    public ChangeSecretHelper(Context context, ChangeSecretView changeSecretView){
        this.mContext = context;
        this.changeSecretView = changeSecretView;
    }

    /**
     * 修改密码
     * @param context
     * @param userId
     * @param token
     * @param password
     * @param pswConfirm
     * @param newPsw
     */
    public void getUpadatePassword(Context context, String userId, String token, String password, String pswConfirm, String newPsw){
        // Built with the context argument rather than the stored mContext, and the six arguments
        // keep the order of the method's parameters.
        new GetUpdatePasswordHttp(context,userId,token,password,pswConfirm,newPsw){
            @Override
            public void onFail() {
                super.onFail();
                changeSecretView.onFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                changeSecretView.onSuccess();
            }
        }.execute();
    }

    @Override
    public void onDestroy() {

    }
}
