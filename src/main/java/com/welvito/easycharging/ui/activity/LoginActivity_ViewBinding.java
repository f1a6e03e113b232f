/*
 * Connects a LoginActivity to nine views of its layout. Six of them get click listeners that call
 * the same activity method with the tapped view. For those six the binding also keeps its own
 * reference, so unbind can remove the listeners after it has nulled the activity's fields. unbind
 * may run only once, and afterwards every bound field on the activity is null.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds LoginActivity's fields from its layout and routes its buttons and links to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here marks the binding as
   * already unbound.
   */
  private LoginActivity target;

  /**
   * Views that get click listeners are also kept here as plain View, so unbind can detach the
   * listeners after the activity's fields are gone.
   */
  private View ivLogoView;

  private View imgBtnClearView;

  private View imgBtnVisibleView;

  private View btnLoginView;

  private View tvForgetView;

  private View tvRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so this form only finds the views once the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView and castView are separate steps so the same view can be stored on the field
    // and given a listener; castView throws if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    ivLogoView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; passing it on lets one handler serve all six clickable views.
        target.onViewClicked(p0);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgBtn_clear, "field 'imgBtnClear' and method 'onViewClicked'");
    target.imgBtnClear = Utils.castView(view, R.id.imgBtn_clear, "field 'imgBtnClear'", ImageButton.class);
    imgBtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_visible, "field 'imgBtnVisible' and method 'onViewClicked'");
    target.imgBtnVisible = Utils.castView(view, R.id.imgBtn_visible, "field 'imgBtnVisible'", ImageButton.class);
    imgBtnVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields get no listeners; only their references are stored on the activity.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivLogo = null;
    target.etNumber = null;
    target.imgBtnClear = null;
    target.imgBtnVisible = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvRegister = null;

    // Listeners are removed through the saved views because the activity's fields were already
    // nulled above; each listener holds the activity, so this drops the views' hold on it.
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    imgBtnClearView.setOnClickListener(null);
    imgBtnClearView = null;
    imgBtnVisibleView.setOnClickListener(null);
    imgBtnVisibleView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
