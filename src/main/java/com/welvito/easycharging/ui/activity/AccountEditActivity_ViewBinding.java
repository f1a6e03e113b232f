/*
 * Connects AccountEditActivity's layout views to its @BindView fields, sends clicks on six views
 * to its onViewClicked method, and undoes both in unbind. The one-argument constructor binds
 * against the window's decor view, and the two-argument one looks up every id inside the given
 * source view. Each clickable view is kept in its own field, so unbind can remove that view's
 * listener. Bindings can be cleared only once.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.view.CircleImageView;

public class AccountEditActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private AccountEditActivity target;

    /**
     * These six fields hold the clickable views, one per id, so their listeners can be removed in
     * unbind.
     */
    private View view7f080087;
    private View view7f08024f;
    private View view7f08025a;
    private View view7f080255;
    private View view7f08025d;
    private View view7f08025b;

    @UiThread
    public AccountEditActivity_ViewBinding(AccountEditActivity target) {
        // The decor view is the window's root, so the layout must already be set when this runs,
        // as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountEditActivity_ViewBinding(final AccountEditActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        view7f080087 = view;
        // A debouncing listener drops clicks that arrive in quick succession, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_headPic, "field 'rlChangeHeadPic' and method 'onViewClicked'");
        target.rlChangeHeadPic = Utils.castView(view, R.id.rl_change_headPic, "field 'rlChangeHeadPic'", RelativeLayout.class);
        view7f08024f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a listener are plain lookups and need no field of their own here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        view7f08025a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_idCard, "field 'rlIdCard' and method 'onViewClicked'");
        target.rlIdCard = Utils.castView(view, R.id.rl_idCard, "field 'rlIdCard'", RelativeLayout.class);
        view7f080255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
        target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        view7f08025d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nickName, "field 'rlNickName' and method 'onViewClicked'");
        target.rlNickName = Utils.castView(view, R.id.rl_nickName, "field 'rlNickName'", RelativeLayout.class);
        view7f08025b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountEditActivity target = this.target;
        // A second unbind fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call sees the cleared state even if clearing the
        // fields below fails.
        this.target = null;

        // Nulling the activity's fields drops its references to the layout views.
        target.toolbar = null;
        target.btnSave = null;
        target.rlChangeHeadPic = null;
        target.tvName = null;
        target.tvIdCard = null;
        target.tvPhone = null;
        target.rlName = null;
        target.rlIdCard = null;
        target.rlPhone = null;
        target.tvAccount = null;
        target.tvNickName = null;
        target.rlNickName = null;
        target.ivPic = null;

        // Each listener refers to target, so removing it breaks the link from the view back to the
        // activity.
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
        view7f08024f.setOnClickListener(null);
        view7f08024f = null;
        view7f08025a.setOnClickListener(null);
        view7f08025a = null;
        view7f080255.setOnClickListener(null);
        view7f080255 = null;
        view7f08025d.setOnClickListener(null);
        view7f08025d = null;
        view7f08025b.setOnClickListener(null);
        view7f08025b = null;
    }
}
