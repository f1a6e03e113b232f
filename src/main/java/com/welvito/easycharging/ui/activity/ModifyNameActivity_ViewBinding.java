/*
 * Finds ModifyNameActivity's toolbar, name input and confirm button in a view tree, fills the
 * activity's fields and forwards confirm taps to onViewClicked. unbind clears them and may run
 * only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  private View btnConfirmView;

  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // Uses the decor view, so this works only after setContentView; a missing id throws with the
    // quoted field name.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etName = null;
    target.btnConfirm = null;

    // Detaching the listener drops its hold on the cleared activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
