/*
 * Fills ChargeStationContainerActivity's eighteen view fields from a source view tree and routes
 * seven clickable views to its single onViewClicked handler. For each clickable view the raw View
 * is kept in a private field so unbind can later remove its listener; unbind also nulls every
 * target field and refuses a second call. A missing id or a view of the wrong class throws at bind
 * time with a message naming the field.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.welvito.easycharging.R;
import com.youth.banner.Banner;

/**
 * Binds ChargeStationContainerActivity's fields from its layout and routes its buttons to
 * onViewClicked.
 */
public class ChargeStationContainerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private ChargeStationContainerActivity target;

  /**
   * These seven private View fields, one per clickable view, exist only so unbind can clear their
   * listeners after the target's fields are nulled.
   */
  private View tvKuaiView;

  private View tvManView;

  private View ivCollectionView;

  private View btnCommentView;

  private View ivAudioView;

  private View ivServicePhoneView;

  private View imgBtnNavigationView;

  /**
   * Convenience form that binds against the window's decor view, so the content view must already
   * be set.
   */
  public ChargeStationContainerActivity_ViewBinding(ChargeStationContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Target is final because the anonymous listeners below capture it and call back into it.
   */
  public ChargeStationContainerActivity_ViewBinding(final ChargeStationContainerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_kuai and tv_man are both clickable text views that share the handler; the activity must
    // branch on the clicked view's id to tell them apart.
    view = Utils.findRequiredView(source, R.id.tv_kuai, "field 'tvKuai' and method 'onViewClicked'");
    target.tvKuai = Utils.castView(view, R.id.tv_kuai, "field 'tvKuai'", TextView.class);
    tvKuaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlSource and tvSource are bound for display only and get no listener.
    target.rlSource = Utils.findRequiredViewAsType(source, R.id.rl_source, "field 'rlSource'", RelativeLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    // ivCollection, btnComment, ivAudio, ivServicePhone and imgBtnNavigation follow the same find,
    // cast, remember and listen steps as tv_kuai.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llComment, etComment and textView are bound without listeners.
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service_phone, "field 'ivServicePhone' and method 'onViewClicked'");
    // Cast to ImageButton, as is imgBtnNavigation; changing either view's class in the layout
    // makes this cast throw at bind time.
    target.ivServicePhone = Utils.castView(view, R.id.iv_service_phone, "field 'ivServicePhone'", ImageButton.class);
    ivServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_navigation, "field 'imgBtnNavigation' and method 'onViewClicked'");
    target.imgBtnNavigation = Utils.castView(view, R.id.imgBtn_navigation, "field 'imgBtnNavigation'", ImageButton.class);
    imgBtnNavigationView = view;
    // Debounced like the other six, so rapid repeat taps are dropped before reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeStationContainerActivity target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind throw instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.banner = null;
    target.tvAddress = null;
    target.tabs = null;
    target.viewPager = null;
    target.tvName = null;
    target.tvKuai = null;
    target.tvMan = null;
    target.rlSource = null;
    target.tvSource = null;
    target.ivCollection = null;
    target.btnComment = null;
    target.llComment = null;
    target.ivAudio = null;
    target.etComment = null;
    target.textView = null;
    target.ivServicePhone = null;
    target.imgBtnNavigation = null;

    // Listeners are cleared last, after the fields, using the remembered views; each remembered
    // view is then released too.
    tvKuaiView.setOnClickListener(null);
    tvKuaiView = null;
    tvManView.setOnClickListener(null);
    tvManView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    ivServicePhoneView.setOnClickListener(null);
    ivServicePhoneView = null;
    imgBtnNavigationView.setOnClickListener(null);
    imgBtnNavigationView = null;
  }
}
