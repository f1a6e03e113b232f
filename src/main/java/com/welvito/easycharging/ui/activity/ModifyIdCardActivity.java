/*
 * Lets the user edit an ID number and return it. setup fills the field from the "idCard" extra and
 * styles the confirm button with a pressed state. onViewClicked trims the text and rejects empty
 * or malformed input with a toast, leaving the screen open. Otherwise it puts the value into the
 * result and finishes.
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
 * Edits the ID card number passed in "idCard" and hands it back to AccountEditActivity, which shows it in the
 * profile.
 */
public class ModifyIdCardActivity extends BaseActivity {

    /**
     * Result code AccountEditActivity accepts; the new value is under "idCard".
     */
    public static final int RESULT_CODE_MODIFY_SUCCESS = 1000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_id_card);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("修改身份证号");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives null, which setText shows as an empty field.
        etIdCard.setText(getIntent().getStringExtra("idCard"));
        // Puts the cursor after the existing text so typing continues from its end.
        etIdCard.setSelection(etIdCard.getText().length());
        // The normal and pressed shapes share one color; the pressed one uses alpha 0x7f instead
        // of 0xff, so it draws at about half opacity.
        btnConfirm.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Leading and trailing spaces are removed before both checks and before the value is
        // returned.
        String idCard = etIdCard.getText().toString().trim();
        if (idCard.isEmpty()) {
            ToastUtils.show(this, "请输入身份证号");
            return;
        }
        // 15 digits, or 17 digits and a final digit or X.
        if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            // matches needs the whole string to fit the pattern, so a 16-digit entry, or 17 digits
            // followed by Y, is rejected here.
            ToastUtils.show(this, "请输入正确的身份证号");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("idCard", idCard);
        // Leaving through the toolbar's back arrow calls finish without setResult, so the caller
        // then gets no new value.
        setResult(RESULT_CODE_MODIFY_SUCCESS, intent);
        finish();
    }
}
