/*
 * Screen that turns the gesture lock on or off, and shows a reset row while the lock is on. setup
 * reads the stored Account to set the switch and the reset row's visibility. Every later change to
 * the switch is written back through AccountUtils. Turning the lock on with no stored gesture
 * opens GestureLockActivity in "set" mode, and tapping the reset row opens it in "reset" mode;
 * both use REQUEST_CODE_SET_PASSWORD. If the set-up screen comes back and still no gesture is
 * stored, onActivityResult switches the lock back off.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;

public class SafeManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Code passed to GestureLockActivity; onActivityResult compares the returned result code, not
     * the request code, against this value.
     */
    public static final int REQUEST_CODE_SET_PASSWORD = 1000;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.open)
    Switch open;
    @BindView(R.id.rl_reset)
    RelativeLayout rlReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_manager);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("安全管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The row is white at rest and a translucent gray while pressed: alpha 0x33 is 51/255,
        // about 20% opaque.
        rlReset.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(0x33A8A8A8)));
        open.setTrackDrawable(DrawableUitls.getCheckedDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_btn_push_close), ContextCompat.getDrawable(this, R.mipmap.ic_btn_push_open)));
        // The listener is attached before the stored state is restored below. So setChecked(true)
        // also runs onCheckedChanged, which saves the unchanged flag and shows the reset row.
        open.setOnCheckedChangeListener(this);
        Account account = AccountUtils.get(this);
        // The lock counts as on only when a gesture is stored and the flag is set. If either is
        // missing, the switch stays off and the reset row stays hidden.
        if (TextUtils.isEmpty(account.guesturePassword) || !account.isOpenGuesture) {
            rlReset.setVisibility(View.GONE);
        } else {
            open.setChecked(true);
            rlReset.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_reset})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_reset) {
            Intent intent = new Intent(this, GestureLockActivity.class);
            intent.putExtra("mode", "reset");
            startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A fresh Account is read, the flag is set and the account is saved before any navigation.
        // So the setting is stored even if gesture set-up is abandoned, and onActivityResult
        // undoes it in that case.
        Account account = AccountUtils.get(this);
        account.isOpenGuesture = isChecked;
        AccountUtils.save(this, account);
        if (isChecked) {
            rlReset.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(account.guesturePassword)){
                Intent intent = new Intent(this, GestureLockActivity.class);
                intent.putExtra("mode", "set");
                startActivityForResult(intent, REQUEST_CODE_SET_PASSWORD);
            }
        } else {
            rlReset.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code equals REQUEST_CODE_SET_PASSWORD and an Intent with a
        // "mode" extra comes back.
        if (resultCode == REQUEST_CODE_SET_PASSWORD) {
            if (data == null)
                return;
            String mode = data.getStringExtra("mode");
            if (mode.equals("set")) {
                Account account = AccountUtils.get(this);
                // No stored gesture after "set" mode means set-up did not finish, so the flag is
                // cleared and saved. setChecked(false) then runs onCheckedChanged too, which saves
                // false again and hides the row.
                if (TextUtils.isEmpty(account.guesturePassword)) {
                    account.isOpenGuesture = false;
                    AccountUtils.save(this, account);
                    rlReset.setVisibility(View.GONE);
                    open.setChecked(false);
                }
            }
        }
    }
}
