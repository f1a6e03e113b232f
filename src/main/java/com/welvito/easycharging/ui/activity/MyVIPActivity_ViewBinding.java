/*
 * Binds MyVIPActivity's fields to views in its layout and sends return-button clicks to
 * onViewClicked, following ButterKnife's pattern. The constructor looks up each required view by
 * id. It attaches a debouncing listener to the button and keeps the button for unbind(). unbind()
 * nulls every bound field and removes that listener, and a second call throws.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class MyVIPActivity_ViewBinding implements Unbinder {
  private MyVIPActivity target;

  private View view7f0802df;

  public MyVIPActivity_ViewBinding(MyVIPActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs. A
    // missing id throws IllegalStateException, and the message names the field.
    this(target, target.getWindow().getDecorView());
  }

  public MyVIPActivity_ViewBinding(final MyVIPActivity target, View source) {
    this.target = target;

    View view;
    target.ll_back_layout = Utils.findRequiredViewAsType(source, R.id.ll_back_layout, "field 'll_back_layout'", LinearLayout.class);
    target.member_name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'member_name'", TextView.class);
    target.member_level = Utils.findRequiredViewAsType(source, R.id.member_level, "field 'member_level'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.tv_tip_content = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'tv_tip_content'", TextView.class);
    // The button is looked up once and used both for the typed field and for the listener. The
    // listener ignores rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'return_btn' and method 'onViewClicked'");
    target.return_btn = Utils.castView(view, R.id.return_btn, "field 'return_btn'", Button.class);
    // Kept so that unbind() can remove the listener.
    view7f0802df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind() fails at the null check above.
    this.target = null;

    target.ll_back_layout = null;
    target.member_name = null;
    target.member_level = null;
    target.date = null;
    target.tv_tip_content = null;
    target.return_btn = null;
    target.recyclerView = null;

    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
  }
}
