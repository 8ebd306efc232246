/*
 * Binds the phone, code and two password fields of FrogetSecretActivity, plus its code and submit
 * buttons, to their layout ids, and sets all six back to null on unbind.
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

public class FrogetSecretActivity_ViewBinding<T extends FrogetSecretActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FrogetSecretActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type in source raises an error that
    // names the quoted field, so the layout and these fields must stay in step.
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
    target.et_verfication = Utils.findRequiredViewAsType(source, R.id.et_verfication, "field 'et_verfication'", EditText.class);
    target.btn_verfication = Utils.findRequiredViewAsType(source, R.id.btn_verfication, "field 'btn_verfication'", Button.class);
    target.et_newsecret = Utils.findRequiredViewAsType(source, R.id.et_newsecret, "field 'et_newsecret'", EditText.class);
    target.et_suresecret = Utils.findRequiredViewAsType(source, R.id.et_suresecret, "field 'et_suresecret'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target; after unbind every bound
    // widget field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phonenumber = null;
    target.et_verfication = null;
    target.btn_verfication = null;
    target.et_newsecret = null;
    target.et_suresecret = null;
    target.btn_submit = null;

    this.target = null;
  }
}
