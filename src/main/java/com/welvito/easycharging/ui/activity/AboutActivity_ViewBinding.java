/*
 * ButterKnife binding that looks up the toolbar and the version-name text view of AboutActivity
 * and assigns them to its fields, then nulls those fields on unbind.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has the wrong type, and the
        // quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'versionName'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Unbinding works once only. The target is cleared on the first call, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.versionName = null;
    }
}
