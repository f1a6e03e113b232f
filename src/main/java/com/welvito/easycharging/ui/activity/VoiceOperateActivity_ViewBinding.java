/*
 * The one-argument constructor searches the activity's window decor view, and the other searches
 * any root passed in. The clickable view is also kept in ivAudioView, so unbind can remove its
 * listener after it nulls the activity's fields.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds VoiceOperateActivity's fields from its layout and routes the microphone button to
 * onViewClicked.
 */
public class VoiceOperateActivity_ViewBinding implements Unbinder {
  private VoiceOperateActivity target;

  private View ivAudioView;

  public VoiceOperateActivity_ViewBinding(VoiceOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener can call onViewClicked on it.
   */
  public VoiceOperateActivity_ViewBinding(final VoiceOperateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view is looked up once as a plain View and then cast, because it is both the ivAudio
    // field and the click source; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceOperateActivity target = this.target;
    // Unbinding twice throws, since target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivAudio = null;
    target.recyclerView = null;

    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
  }
}
