/*
 * Robolectric tests that feed the account screens bad or missing input and check that each attempt
 * is refused and changes nothing: captcha sending, login, password change, phone binding and
 * gesture-lock setup. One test also checks that the captcha dialog keeps an image set before its
 * first show. The tests use the shared helpers to open screens, type into fields and click. They
 * then check the latest toast, whether the screen is finishing, and the account held locally or by
 * the test server. Tests that act on a logged-in account call signIn first.
 */
package com.welvito.easycharging.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Switch;

import com.wangnan.library.GestureLockView;
import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.ForgetPasswordActivity;
import com.welvito.easycharging.ui.activity.GestureLockActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.ModifyPasswordActivity;
import com.welvito.easycharging.ui.activity.ModifyPhoneNumberActivity;
import com.welvito.easycharging.ui.activity.SafeManagerActivity;
import com.welvito.easycharging.ui.dialog.GraphCaptchaDialog;
import com.welvito.easycharging.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account rules and error paths: what is refused, and what stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestSupport {

    @Test
    public void emptyCaptchaIsNotSent() {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.btn_verify_code);
        // Asking for a verification code for the number brings up the graphic-captcha dialog; the
        // condition requires it to be both the latest dialog and showing before it is cast and
        // used.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GraphCaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        GraphCaptchaDialog dialog = (GraphCaptchaDialog) ShadowDialog.getLatestDialog();
        // The code field is left empty, so pressing OK must be refused before any request is made.
        dialog.btnOk.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the dialog open, and no SMS code is recorded for the phone.
        assertTrue(dialog.isShowing());
        assertNull(Server.store().lastSmsCode(PHONE));
    }

    @Test
    public void captchaDialogClosesAndTakesAnImageBeforeItsFirstShow() {
        GraphCaptchaDialog dialog = new GraphCaptchaDialog(open(ForgetPasswordActivity.class, null));
        // The dialog is dismissed before it was ever shown, and its image is set before its first
        // show; assertSame requires the very bitmap passed in, not an equal one.
        dialog.dismiss();
        Bitmap image = Bitmap.createBitmap(90, 30, Bitmap.Config.ARGB_8888);
        dialog.setBitmap(image);
        dialog.show();
        assertSame(image, ((BitmapDrawable) dialog.ivGraph.getDrawable()).getBitmap());
    }

    @Test
    public void wrongPasswordDoesNotLogIn() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_number, PHONE);
        // Any password other than the seeded one; the screen must stay open and no login be
        // stored.
        type(login, R.id.et_password, "wrong999");
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongOldPasswordKeepsSession() {
        signIn();
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, null);
        // The new password and its confirmation match, so only the wrong old password can cause
        // the refusal.
        type(modify, R.id.et_old_pwd, "notmine1");
        type(modify, R.id.et_new_pwd, "changed88");
        type(modify, R.id.et_confirm_pwd, "changed88");
        click(modify, R.id.btn_reset_pwd);
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountUtils.isLogin(modify));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void bindingRefusesTakenNumberAndWrongCode() {
        signIn();
        ModifyPhoneNumberActivity bind = open(ModifyPhoneNumberActivity.class, null);
        // A number another driver uses gets no code.
        type(bind, R.id.et_phone, PHONE);
        click(bind, R.id.btn_verify_code);
        waitFor(() -> "该号码已被其他账户绑定".equals(ShadowToast.getTextOfLatestToast()));

        // A number no other account uses, so the server sends a code and records it.
        String phone = "13900000008";
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.btn_verify_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = Server.store().lastSmsCode(phone);
        // Picks a code that surely differs from the one sent: 1111 if the server sent 0000,
        // otherwise 0000.
        type(bind, R.id.et_verify_code, code.equals("0000") ? "1111" : "0000");
        click(bind, R.id.btn_confirm);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // After a fresh sign-in the account must still carry PHONE, so the refused bind left the
        // server's record as it was.
        signIn();
        assertEquals(PHONE, AccountUtils.get(bind).phoneNumber);
    }

    @Test
    public void gestureMustBeLongAndRepeatedAndLeavingUnsetTurnsLockOff() {
        signIn();
        SafeManagerActivity safe = open(SafeManagerActivity.class, null);
        ((Switch) safe.findViewById(R.id.open)).setChecked(true);
        // peek leaves the intent queued for follow() to take, and keeps it so the result can be
        // matched to this request later.
        Intent started = shadowOf(safe).peekNextStartedActivity();
        GestureLockActivity lock = follow(safe, GestureLockActivity.class);
        GestureLockView view = lock.findViewById(R.id.gestureLockView);
        // Two cells, one fewer than the minimum of three.
        draw(view, 0, 1);
        assertEquals("密码长度不能小于3位", ShadowToast.getTextOfLatestToast());
        // A valid first pattern followed by a different one, which must be refused as not a
        // repeat.
        draw(view, 0, 1, 2);
        draw(view, 3, 4, 5);
        assertEquals("请绘制与上次相同的密码", ShadowToast.getTextOfLatestToast());

        // Leaving through the toolbar before any pattern is confirmed; the lock screen's result is
        // then handed back to the safety screen.
        navigateUp(lock);
        assertTrue(lock.isFinishing());
        returnResult(safe, started, lock);
        Account account = AccountUtils.get(RuntimeEnvironment.getApplication());
        // Leaving with no confirmed pattern must switch the lock off again, clear the password,
        // uncheck the switch and hide the reset row.
        assertFalse(account.isOpenGuesture);
        assertNull(account.guesturePassword);
        assertFalse(((Switch) safe.findViewById(R.id.open)).isChecked());
        assertFalse(visible(safe, R.id.rl_reset));
    }
}
