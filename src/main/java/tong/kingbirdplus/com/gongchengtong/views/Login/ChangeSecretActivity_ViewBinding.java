/*
 * Binds the three password fields and the submit button of ChangeSecretActivity by their layout
 * ids, and sets them back to null on unbind.
 */
package tong.kingbirdplus.com.gongchengtong.views.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tong.kingbirdplus.com.gongchengtong.R;

public class ChangeSecretActivity_ViewBinding<T extends ChangeSecretActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeSecretActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view has another
    // type, and the quoted field name goes into that error.
    target.et_old_secret = Utils.findRequiredViewAsType(source, R.id.et_oldsecret, "field 'et_old_secret'", EditText.class);
    target.et_new_secret = Utils.findRequiredViewAsType(source, R.id.et_newsecret, "field 'et_new_secret'", EditText.class);
    target.et_sure_secret = Utils.findRequiredViewAsType(source, R.id.et_suresecret, "field 'et_sure_secret'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_old_secret = null;
    target.et_new_secret = null;
    target.et_sure_secret = null;
    target.btn_submit = null;

    this.target = null;
  }
}
