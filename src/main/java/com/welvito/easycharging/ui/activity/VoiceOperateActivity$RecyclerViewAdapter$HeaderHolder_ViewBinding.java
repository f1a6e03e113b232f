/*
 * Binds a header row's container view and routes clicks on its "more" view to the holder's
 * onViewClicked. unbind undoes both steps and may run only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VoiceOperateActivity$RecyclerViewAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private VoiceOperateActivity.RecyclerViewAdapter.HeaderHolder target;

  /**
   * The "more" view is looked up only for its click, so no holder field gets it and this reference
   * is the only way unbind can reach it.
   */
  private View tvMoreView;

  @UiThread
  public VoiceOperateActivity$RecyclerViewAdapter$HeaderHolder_ViewBinding(
      final VoiceOperateActivity.RecyclerViewAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.llHeaderItem = Utils.findRequiredViewAsType(source, R.id.ll_header_item, "field 'llHeaderItem'", LinearLayout.class);
    View view;
    // A required lookup, so a header layout without this id fails here rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceOperateActivity.RecyclerViewAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHeaderItem = null;

    // Removing the listener drops its captured reference to the holder.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
