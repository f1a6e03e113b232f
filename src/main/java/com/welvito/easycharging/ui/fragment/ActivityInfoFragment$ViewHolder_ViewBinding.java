/*
 * Binds the icon, title and subtitle views of an ActivityInfoFragment.ViewHolder row into the
 * holder's fields, and later releases them. The constructor looks up each view by id inside the
 * source view, casts it and throws if one is missing. unbind clears the fields and may run only
 * once for each binding.
 */
package com.welvito.easycharging.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class ActivityInfoFragment$ViewHolder_ViewBinding implements Unbinder {
  private ActivityInfoFragment.ViewHolder target;

  public ActivityInfoFragment$ViewHolder_ViewBinding(ActivityInfoFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityInfoFragment.ViewHolder target = this.target;
    // The first unbind sets target to null, so calling it again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}
