/*
 * Links SettingActivity's view fields to its layout and sends clicks on every tappable row to the
 * single onViewClicked method, which switches on the view id. The constructor binds each field and
 * listener in turn. unbind may run only once; it nulls the activity's fields and removes every
 * listener set here. tv_cache and tv_versionName are bound as fields only and get no click
 * listener.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each *View field holds a row that was given a listener, so unbind can still remove the
   * listener after the activity's matching field is nulled.
   */
  private View rlVersionView;

  private View rlModifyPasswordView;

  private View rlCacheClearView;

  private View rlPhoneView;

  private View rlAboutView;

  private View tvLoginOutView;

  private View rlSafeManagerView;

  private View rlUserAgreementView;

  private View rlPrivacyPolicyView;

  private View vUnRegisterView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id and checks its class in one step. If either is wrong it
    // throws, using the quoted field description in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Rows with click handlers are fetched once as a plain View and then cast for the typed field.
    // The description names both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modifyPassword, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modifyPassword, "field 'rlModifyPassword'", RelativeLayout.class);
    rlModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache label only shows text, so it is bound without a listener.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cacheClear, "field 'rlCacheClear' and method 'onViewClicked'");
    target.rlCacheClear = Utils.castView(view, R.id.rl_cacheClear, "field 'rlCacheClear'", RelativeLayout.class);
    rlCacheClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safeManager, "field 'rlSafeManager' and method 'onViewClicked'");
    target.rlSafeManager = Utils.castView(view, R.id.rl_safeManager, "field 'rlSafeManager'", RelativeLayout.class);
    rlSafeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "field 'rl_user_agreement' and method 'onViewClicked'");
    // This field is declared as View, so the found view is assigned without a cast.
    target.rl_user_agreement = view;
    rlUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rl_privacy_policy' and method 'onViewClicked'");
    target.rl_privacy_policy = view;
    rlPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id here; the description uses the field name, vUnRegister.
    view = Utils.findRequiredView(source, R.id.rl_un_register, "field 'vUnRegister' and method 'onViewClicked'");
    target.vUnRegister = view;
    vUnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws instead of failing later on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to its views so they are not used after unbinding.
    target.toolbar = null;
    target.rlVersion = null;
    target.rlModifyPassword = null;
    target.tvCache = null;
    target.rlCacheClear = null;
    target.rlPhone = null;
    target.rlAbout = null;
    target.tvLoginOut = null;
    target.rlSafeManager = null;
    target.versionName = null;
    target.rl_user_agreement = null;
    target.rl_privacy_policy = null;
    target.vUnRegister = null;

    // Listeners are removed from the views themselves, because each anonymous listener holds on to
    // the activity through the captured target.
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlModifyPasswordView.setOnClickListener(null);
    rlModifyPasswordView = null;
    rlCacheClearView.setOnClickListener(null);
    rlCacheClearView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    rlSafeManagerView.setOnClickListener(null);
    rlSafeManagerView = null;
    rlUserAgreementView.setOnClickListener(null);
    rlUserAgreementView = null;
    rlPrivacyPolicyView.setOnClickListener(null);
    rlPrivacyPolicyView = null;
    vUnRegisterView.setOnClickListener(null);
    vUnRegisterView = null;
  }
}
