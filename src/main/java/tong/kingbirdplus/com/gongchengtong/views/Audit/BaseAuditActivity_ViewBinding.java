package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * Binds BaseAuditActivity's cardView and rgGroup from the given source view. Each lookup requires
 * the view to exist and match its type. unbind clears both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
public class BaseAuditActivity_ViewBinding<T extends BaseAuditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseAuditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.rgGroup = null;

    this.target = null;
  }
}
