/*
 * Binds a SuperAdminActivity's title, toolbar, IP field, save button and current-value text to its
 * fields by looking each id up under a root view, and sends save-button clicks to the activity's
 * onViewClicked. The constructor must run before the activity reads those fields. unbind clears
 * the fields and the click listener, and it works once only: a second call finds target null and
 * throws.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class SuperAdminActivity_ViewBinding implements Unbinder {
    private SuperAdminActivity target;
    private View view7f080087;

    public SuperAdminActivity_ViewBinding(SuperAdminActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SuperAdminActivity_ViewBinding(final SuperAdminActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        // Kept so unbind can later detach this button's listener.
        view7f080087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    }

    @Override
    public void unbind() {
        SuperAdminActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind throw instead of touching a released
        // activity.
        this.target = null;

        target.titleView = null;
        target.toolbar = null;
        target.tvIp = null;
        target.btnSave = null;
        target.tvCurrent = null;

        // Removing the listener stops the button from calling into the activity after unbinding.
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
    }
}
