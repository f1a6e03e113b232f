/*
 * Connects ConsultPopupView's six view fields to the views in its layout by id. Taps on the
 * browse, next and hide controls go through debounced listeners to the popup's onViewClicked. The
 * three clickable views are also kept here so unbind can remove their listeners. unbind nulls
 * everything and refuses a second call.
 */
package com.welvito.easycharging.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ConsultPopupView_ViewBinding implements Unbinder {
  private ConsultPopupView target;

  private View btnBrowseBound;

  private View btnNextBound;

  private View ivHideBound;

  /**
   * The popup itself is the search root, so its children must be inflated into it first.
   */
  public ConsultPopupView_ViewBinding(ConsultPopupView target) {
    this(target, target);
  }

  public ConsultPopupView_ViewBinding(final ConsultPopupView target, View source) {
    this.target = target;

    View view;
    // The view at iv_background must be a RoundImageView, or findRequiredViewAsType throws an
    // exception naming ivBackground.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The view is found once, cast into the field and kept in btnBrowseBound, so the listener and
    // the field point at the same object.
    view = Utils.findRequiredView(source, R.id.btn_browse, "field 'btnBrowse' and method 'onViewClicked'");
    target.btnBrowse = Utils.castView(view, R.id.btn_browse, "field 'btnBrowse'", Button.class);
    btnBrowseBound = view;
    // A tap that follows another too quickly is dropped, which keeps Next from skipping two
    // entries on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
    target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
    ivHideBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultPopupView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnBrowse = null;
    target.btnNext = null;
    target.ivHide = null;

    // Listeners are cleared through the Bound copies, since the popup's own fields are already
    // null at this point.
    btnBrowseBound.setOnClickListener(null);
    btnBrowseBound = null;
    btnNextBound.setOnClickListener(null);
    btnNextBound = null;
    ivHideBound.setOnClickListener(null);
    ivHideBound = null;
  }
}
