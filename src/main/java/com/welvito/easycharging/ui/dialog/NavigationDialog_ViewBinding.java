/*
 * Connects a NavigationDialog to its layout. The constructor looks up each required view by id and
 * stores the typed views in the dialog's fields. Six of those views also get a click listener that
 * forwards the tapped view to the dialog's onViewClicked. Each of the six is kept here as a plain
 * View, so that unbind can still remove its listener after it has cleared the dialog's fields.
 * unbind may run only once.
 */
package com.welvito.easycharging.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

/**
 * Binds NavigationDialog's fields from its layout and routes the map choices, cancel and voice
 * buttons to onViewClicked.
 */
public class NavigationDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a repeated unbind is detected by that null.
   */
  private NavigationDialog target;

  /**
   * Clickable views are kept separately from the dialog's fields because unbind nulls those fields
   * before it detaches the listeners.
   */
  private View llGaodeView;

  private View llBaiduView;

  private View tvCancelView;

  private View tvVoiceView;

  private View llTxView;

  private View ivAudioView;

  public NavigationDialog_ViewBinding(NavigationDialog target) {
    // With no source given, the lookups search the dialog window's decor view, so the window must
    // already contain the layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NavigationDialog_ViewBinding(final NavigationDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent, so
    // renaming a layout id without changing the matching field breaks binding here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Clickable views are found as plain Views first, so that one reference gets both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_gaode, "field 'llGaode' and method 'onViewClicked'");
    target.llGaode = Utils.castView(view, R.id.ll_gaode, "field 'llGaode'", LinearLayout.class);
    llGaodeView = view;
    // After a tap is handled, the debouncing listener ignores further taps on any debounced view
    // until the main thread runs the re-enable it posts, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views share this handler, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_baidu, "field 'llBaidu' and method 'onViewClicked'");
    target.llBaidu = Utils.castView(view, R.id.ll_baidu, "field 'llBaidu'", LinearLayout.class);
    llBaiduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onViewClicked'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tx, "field 'llTx' and method 'onViewClicked'");
    target.llTx = Utils.castView(view, R.id.ll_tx, "field 'llTx'", LinearLayout.class);
    llTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationDialog target = this.target;
    // The binding is one-shot: a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any fields are touched, so the check above catches a repeated call.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.llGaode = null;
    target.llBaidu = null;
    target.tvCancel = null;
    target.llCancel = null;
    target.llMain = null;
    target.tvVoice = null;
    target.llTx = null;
    target.textView = null;
    target.ivAudio = null;

    // Removing the listeners ends their hold on the dialog, because each anonymous listener
    // captures target.
    llGaodeView.setOnClickListener(null);
    llGaodeView = null;
    llBaiduView.setOnClickListener(null);
    llBaiduView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    llTxView.setOnClickListener(null);
    llTxView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
  }
}
