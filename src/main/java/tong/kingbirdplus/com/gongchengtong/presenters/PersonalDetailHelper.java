/*
 * Loads a user's profile through GetUserHttp and reports the UserModel or a failure to a
 * PersonalDetailView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import tong.kingbirdplus.com.gongchengtong.Http.GetUserHttp;
import tong.kingbirdplus.com.gongchengtong.model.UserModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.PersonalDetailView;

public class PersonalDetailHelper extends Presenter {


    private Context mContext;
    private PersonalDetailView personalDeatilView;

    public PersonalDetailHelper(Context context,PersonalDetailView detailView){
        this.mContext=context;
        this.personalDeatilView=detailView;
    }

    /**
     * Uses the context passed in rather than the stored mContext, and takes the user id and token
     * from the caller instead of the session; each call starts a new request.
     */
    public void getUserHttp(Context context, String userId_get, String token) {
        new GetUserHttp(context,userId_get,token){
            @Override
            public void onFail() {
                super.onFail();
            personalDeatilView.onFail();
            }
            @Override
            public void onSuccess(UserModel userModel) {
                super.onSuccess(userModel);
                personalDeatilView.onSuccess(userModel);
            }
        }.execute();
    }


    @Override
    public void onDestroy() {

    }
}
