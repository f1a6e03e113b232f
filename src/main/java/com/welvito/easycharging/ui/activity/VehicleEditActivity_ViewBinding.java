/*
 * Binds VehicleEditActivity's view fields to layout views and routes clicks on the edit, save and
 * picture views to its onViewClicked. The constructor looks up each id under the source view and
 * stores it in the activity's fields, and the ButterKnife Utils helpers throw if a view is missing
 * or has the wrong type. unbind reverses this once, nulling the fields and detaching the click
 * listeners.
 */
package com.welvito.easycharging.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvito.easycharging.R;

public class VehicleEditActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VehicleEditActivity target;

    /**
     * Kept only so unbind can detach the listeners it attached.
     */
    private View editClickView, saveClickView, addPicClickView;

    public VehicleEditActivity_ViewBinding(VehicleEditActivity target) {
        // Uses the window's decor view as the root to search for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public VehicleEditActivity_ViewBinding(final VehicleEditActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View editClick = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
        target.btnEdit = Utils.castView(editClick, R.id.btn_edit, "field 'btnEdit'", Button.class);
        editClickView = editClick;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not submit
        // or delete twice.
        editClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.etLicencePlate = Utils.findRequiredViewAsType(source, R.id.et_licencePlate, "field 'etLicencePlate'", EditText.class);
        target.etBrand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'etBrand'", EditText.class);
        target.etModel = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'etModel'", EditText.class);
        target.etColor = Utils.findRequiredViewAsType(source, R.id.et_color, "field 'etColor'", EditText.class);
        View saveClick = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(saveClick, R.id.btn_save, "field 'btnSave'", Button.class);
        saveClickView = saveClick;
        saveClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View addPicClick = Utils.findRequiredView(source, R.id.ib_addPic, "field 'ibAddPic' and method 'onViewClicked'");
        target.ibAddPic = Utils.castView(addPicClick, R.id.ib_addPic, "field 'ibAddPic'", ImageButton.class);
        addPicClickView = addPicClick;
        addPicClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VehicleEditActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnEdit = null;
        target.titleView = null;
        target.etLicencePlate = null;
        target.etBrand = null;
        target.etModel = null;
        target.etColor = null;
        target.btnSave = null;
        target.ibAddPic = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        editClickView.setOnClickListener(null);
        editClickView = null;

        saveClickView.setOnClickListener(null);
        saveClickView = null;

        addPicClickView.setOnClickListener(null);
        addPicClickView = null;
    }
}
