/*
 * Binds the two text views of a message row and routes clicks on the right-hand one to the
 * holder's onViewClicked. unbind clears both fields and the listener, and throws if it is called a
 * second time.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VoiceOperateActivity$RecyclerViewAdapter$MessageHolder_ViewBinding implements Unbinder {
  private VoiceOperateActivity.RecyclerViewAdapter.MessageHolder target;

  /**
   * Kept apart from the holder's tvRight field, which unbind nulls before it removes the listener
   * from this view.
   */
  private View tvRightView;

  @UiThread
  public VoiceOperateActivity$RecyclerViewAdapter$MessageHolder_ViewBinding(
      final VoiceOperateActivity.RecyclerViewAdapter.MessageHolder target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    View view;
    // The right-hand view is found once and used twice: it is cast into the field and it receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    VoiceOperateActivity.RecyclerViewAdapter.MessageHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
