/*
 * Binds the views of VoiceChargeStationActivity by resource id and routes clicks on the audio icon
 * to the activity's onViewClicked. unbind later clears those fields and removes the listener, and
 * it may run only once per binding.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VoiceChargeStationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the binding as cleared.
   */
  private VoiceChargeStationActivity target;

  /**
   * Kept here because unbind nulls the activity's field but still has to take the listener off
   * this view.
   */
  private View ivAudioView;

  @UiThread
  public VoiceChargeStationActivity_ViewBinding(VoiceChargeStationActivity target) {
    // Views are looked up in the whole window, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceChargeStationActivity_ViewBinding(final VoiceChargeStationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // One lookup serves both the field and the click handler; the description string names both in
    // the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceChargeStationActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivAudio = null;
    target.listView = null;
    target.textView = null;

    // Removing the listener drops its captured reference to the activity.
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
  }
}
