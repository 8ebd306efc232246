/*
 * Binds the seven @BindView fields of PersonalDetailActivity with ButterKnife: the constructor
 * resolves each id in the source view, casts it, and stores it on the target, and unbind() clears
 * the same fields. tv_zhanghao and tv_danwei are not handled here because the activity finds them
 * itself.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.CustomImageView;

public class PersonalDetailActivity_ViewBinding<T extends PersonalDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // iv_picture is resolved as the app's CustomImageView, so the layout must declare that type at
    // this id or the lookup fails.
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", CustomImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_bumen = Utils.findRequiredViewAsType(source, R.id.tv_bumen, "field 'tv_bumen'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picture = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_bumen = null;
    target.tv_phone = null;
    target.tv_card = null;
    target.tv_address = null;
  }
}
