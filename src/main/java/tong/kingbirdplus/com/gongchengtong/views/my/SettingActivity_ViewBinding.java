/*
 * Fills the SettingActivity view fields from a source view by id and sets them back to null on
 * unbind.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tong.kingbirdplus.com.gongchengtong.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type, and ButterKnife throws with the quoted
    // field name otherwise. A layout change to any of these ids therefore fails here at bind time.
    target.rl_clear = Utils.findRequiredViewAsType(source, R.id.rl_clear, "field 'rl_clear'", RelativeLayout.class);
    target.rl_us = Utils.findRequiredViewAsType(source, R.id.rl_us, "field 'rl_us'", RelativeLayout.class);
    target.rl_lixian = Utils.findRequiredViewAsType(source, R.id.rl_lixian, "field 'rl_lixian'", RelativeLayout.class);
    target.btn_quit = Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btn_quit'", Button.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_clear = null;
    target.rl_us = null;
    target.rl_lixian = null;
    target.btn_quit = null;
    target.tv_version = null;

    this.target = null;
  }
}
