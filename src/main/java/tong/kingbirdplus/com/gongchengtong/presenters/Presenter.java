/*
 * Base presenter providing a shared public context field and a required onDestroy hook.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

public abstract class Presenter {

    public Context mContext;

    public abstract void onDestroy();
}
