/*
 * Binds LoginActivity's login form views with ButterKnife: the constructor looks up each view id
 * in the given source view, casts it, and stores it in the matching field of the target, and
 * unbind() clears those fields and drops the target reference. The description string passed with
 * each lookup names the field in the error ButterKnife raises when a required view is missing or
 * has another type.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tong.kingbirdplus.com.gongchengtong.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.et_secret = Utils.findRequiredViewAsType(source, R.id.et_secret, "field 'et_secret'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.iv_account = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", ImageView.class);
    target.iv_remember = Utils.findRequiredViewAsType(source, R.id.iv_remember, "field 'iv_remember'", ImageView.class);
    target.tv_remember = Utils.findRequiredViewAsType(source, R.id.tv_remember, "field 'tv_remember'", TextView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tv_forget'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() may run only once per binding; a second call finds target already null and throws
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no references to views from the layout it was
    // bound to.
    target.btn_login = null;
    target.et_secret = null;
    target.et_account = null;
    target.iv_account = null;
    target.iv_remember = null;
    target.tv_remember = null;
    target.tv_forget = null;
    target.cardView = null;
    target.iv_cover = null;
  }
}
