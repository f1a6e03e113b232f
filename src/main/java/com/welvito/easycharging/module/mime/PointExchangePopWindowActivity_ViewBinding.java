/*
 * Connects the point exchange window to its list and its two totals labels, and routes clicks on
 * the background view and the exchange button into onViewClicked. The two clickable views are kept
 * in fields so unbind can detach their listeners as well as clearing the view fields.
 */
package com.welvito.easycharging.module.mime;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class PointExchangePopWindowActivity_ViewBinding implements Unbinder {
  private PointExchangePopWindowActivity target;

  private View bgViewClickable;
  private View exchangeBtnClickable;

  /**
   * Views are looked up in the window's decor view, so the content view must already be set.
   */
  public PointExchangePopWindowActivity_ViewBinding(PointExchangePopWindowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PointExchangePopWindowActivity_ViewBinding(final PointExchangePopWindowActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.total_count = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'total_count'", TextView.class);
    target.mine_count = Utils.findRequiredViewAsType(source, R.id.mine_count, "field 'mine_count'", TextView.class);
    // The description names the method, so a layout without bg_view or exchange_btn fails with a
    // message pointing at onViewClicked.
    view = Utils.findRequiredView(source, R.id.bg_view, "method 'onViewClicked'");
    bgViewClickable = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_btn, "method 'onViewClicked'");
    exchangeBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangePopWindowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.total_count = null;
    target.mine_count = null;

    // The listeners are removed before the references are dropped, so these views no longer call
    // into the released activity.
    bgViewClickable.setOnClickListener(null);
    bgViewClickable = null;
    exchangeBtnClickable.setOnClickListener(null);
    exchangeBtnClickable = null;
  }
}
