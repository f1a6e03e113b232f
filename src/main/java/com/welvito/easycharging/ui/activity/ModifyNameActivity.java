/*
 * Prefills an input with the incoming name and, on confirm, checks that the trimmed text is not
 * empty before returning it as a result and closing. onCreate sets the layout, binds the fields,
 * then runs setup. Binding needs the layout first, and setup needs the bound views.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;

/**
 * Edits the name passed in "name" and hands it back to AccountEditActivity, which shows it in the
 * profile.
 */
public class ModifyNameActivity extends BaseActivity {

    /**
     * Result code AccountEditActivity accepts; the new value is under "name".
     */
    public static final int RESULT_CODE_MODIFY_SUCCESS = 1000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("修改姓名");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult gives the caller the default cancelled result, so the
                // old name stays.
                finish();
            }
        });

        etName.setText(getIntent().getStringExtra("name"));
        // Places the cursor after the prefilled text. A missing extra gives null, which the field
        // shows as empty, so the length is 0.
        etName.setSelection(etName.getText().length());
        // Both states use one colour and differ only in alpha (ff against 7f).
        btnConfirm.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty and keeps the screen open.
        if (name.isEmpty()) {
            ToastUtils.show(this, "请输入姓名");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(RESULT_CODE_MODIFY_SUCCESS, intent);
        finish();
    }
}
