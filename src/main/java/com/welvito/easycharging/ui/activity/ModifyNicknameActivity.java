/*
 * Prefills an input with the current nickname. On confirm it returns the trimmed text under the
 * same "nickName" key it was read from, then closes. setup needs the views bound in onCreate, so
 * it runs after ButterKnife.bind.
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
 * Edits the nickname passed in "nickName" and hands it back to AccountEditActivity, which saves it
 * with the rest of the profile.
 */
public class ModifyNicknameActivity extends BaseActivity {

    /**
     * Result code AccountEditActivity accepts; the new value is under "nickName".
     */
    public static final int RESULT_CODE_MODIFY_SUCCESS = 1000;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * An EditText despite its name; its text is both the prefill and the value returned.
     */
    @BindView(R.id.tv_nickName)
    EditText tvNickName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("修改昵称");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out without setResult gives the caller the default cancelled result, so
                // no nickname change arrives.
                finish();
            }
        });

        tvNickName.setText(getIntent().getStringExtra("nickName"));
        // Moves the cursor to the end. With no "nickName" extra the field is empty and the
        // position is 0.
        tvNickName.setSelection(tvNickName.getText().length());
        btnConfirm.setBackground(DrawableUitls.getPressedDrawable(
                DrawableUitls.getShapeDrawable(10, 0, 0xff00ccff),
                DrawableUitls.getShapeDrawable(10, 0, 0x7f00ccff)));
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String nickName = tvNickName.getText().toString().trim();
        // For example, "  " trims to "" and only shows the toast, while " abc " is returned as
        // "abc".
        if (nickName.isEmpty()) {
            ToastUtils.show(this, "请输入昵称");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("nickName", nickName);
        setResult(RESULT_CODE_MODIFY_SUCCESS, intent);
        finish();
    }
}
