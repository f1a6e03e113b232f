/*
 * Finds UserTermsActivity's toolbar and web view by id, writes them into the activity's fields,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class UserTermsActivity_ViewBinding implements Unbinder {
  private UserTermsActivity target;

  public UserTermsActivity_ViewBinding(UserTermsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserTermsActivity_ViewBinding(UserTermsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    UserTermsActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
