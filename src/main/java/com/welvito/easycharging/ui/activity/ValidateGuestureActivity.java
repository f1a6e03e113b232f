package com.welvito.easycharging.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

/**
 * 验证手势密码: shown over the app when it comes to the front with the gesture lock on. The drawing
 * is compared with Account.guesturePassword (set in GestureLockActivity); a match marks the account
 * unlocked and closes the screen, anything else shows the error text and clears the view.
 */
public class ValidateGuestureActivity extends BaseActivity implements OnGestureLockListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.gestureLockView)
    GestureLockView gestureLockView;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_guesture);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("验证手势密码");
        gestureLockView.setGestureLockListener(this);
    }

    @Override
    public void onStarted() {
        tvTips.setTextColor(0xff999999);
        tvTips.setText("请绘制手势密码");
    }

    @Override
    public void onProgress(String password) {
    }

    @Override
    public void onComplete(String password) {
        Account account = AccountUtils.get(this);
        if (password.equals(account.guesturePassword)) {
            account.isUnlocked = true;
            AccountUtils.save(this, account);
            finish();
        } else {
            tvTips.setTextColor(0xffff0000);
            tvTips.setText("手势密码错误，请重新绘制");
            gestureLockView.clearView();
        }
    }

    /**
     * Back leaves the app instead of closing the lock, so the screen behind stays covered.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
