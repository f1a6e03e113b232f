/*
 * Assigns DigitalRMBActivity's toolbar and webView fields from a view tree, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class DigitalRMBActivity_ViewBinding implements Unbinder {
  private DigitalRMBActivity target;

  public DigitalRMBActivity_ViewBinding(DigitalRMBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DigitalRMBActivity_ViewBinding(DigitalRMBActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DigitalRMBActivity target = this.target;
    // unbind works once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
