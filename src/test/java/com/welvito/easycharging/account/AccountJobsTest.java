/*
 * Drives each account task through the real screens under Robolectric, starting from where the app
 * offers it (drawer, login screen, settings, profile), and checks both the stored Account and what
 * the server replacement recorded. Each step clicks a view, continues on the activity that click
 * started, and hands finished screens' results back to the screen that started them. Tests that
 * need a signed-in user call signIn first; the seed data is restored before every test, so
 * accounts, passwords and files changed here do not carry into the next.
 */
package com.welvito.easycharging.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wangnan.library.GestureLockView;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.AboutActivity;
import com.welvito.easycharging.ui.activity.AccountEditActivity;
import com.welvito.easycharging.ui.activity.ForgetPasswordActivity;
import com.welvito.easycharging.ui.activity.GestureLockActivity;
import com.welvito.easycharging.ui.activity.LoginActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.ModifyIdCardActivity;
import com.welvito.easycharging.ui.activity.ModifyNameActivity;
import com.welvito.easycharging.ui.activity.ModifyNicknameActivity;
import com.welvito.easycharging.ui.activity.ModifyPasswordActivity;
import com.welvito.easycharging.ui.activity.ModifyPhoneNumberActivity;
import com.welvito.easycharging.ui.activity.RegisterActivity;
import com.welvito.easycharging.ui.activity.ResetPasswordActivity;
import com.welvito.easycharging.ui.activity.SafeManagerActivity;
import com.welvito.easycharging.ui.activity.SettingActivity;
import com.welvito.easycharging.ui.activity.SuperAdminActivity;
import com.welvito.easycharging.ui.activity.UserTermsActivity;
import com.welvito.easycharging.ui.activity.ValidateGuestureActivity;
import com.welvito.easycharging.ui.activity.WebActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.HuaWeiYunUtils;
import com.welvito.easycharging.utils.network.NetworkCallback;
import com.zhihu.matisse.MatissePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The account jobs, each from where the app starts it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestSupport {

    /**
     * Context for AccountUtils, permission grants and the cache folder when no activity is at
     * hand, for example before any screen is open.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void logInFromDrawerClosesDrawerAndShowsAccount() {
        // The drawer starts open, which the first assert confirms, so the test can also check that
        // a successful login closes it.
        MainActivity main = openMainWithDrawer();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.leftView)));
        clickDrawer(main, R.id.ll_person);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_number, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Runs the main screen until the login result and the requests it starts are handled, so
        // the drawer and the account are read in their final state.
        settle(main);

        assertEquals("13800138000", AccountUtils.get(main).phoneNumber);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.leftView)));
        // Back on the main screen, the drawer shows the account and its balance.
        controller(main).pause().stop().restart().start().resume();
        // The balance text is filled by a request, so it is polled until it shows the seeded
        // balance of 100 with two decimals.
        TextView balance = main.findViewById(R.id.leftView).findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().toString().equals("账户余额: 100.00元"));
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.leftView).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void registerWithCaptchaSmsCodeAndTerms() {
        String phone = "13900000002";
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_register);
        // peek leaves the start request queued for follow; started is kept so returnResult can
        // later deliver register's result as the answer to it.
        Intent started = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = follow(login, RegisterActivity.class);

        click(register, R.id.tv_terms_conditions);
        UserTermsActivity terms = follow(register, UserTermsActivity.class);
        // The terms screen loads the USER_AGREEMENT constant, while the settings rows further down
        // build their page addresses from the current server setting.
        assertEquals(NetworkAPI.USER_AGREEMENT, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_verify_code);
        answerCaptcha();
        // Waits until the server has recorded an SMS code for this number and the app has shown
        // its sent toast; the code typed next is read from the server's store, so no real SMS is
        // involved.
        waitFor(() -> Server.store().lastSmsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_verify_code, Server.store().lastSmsCode(phone));
        type(register, R.id.et_password, "pass1234");
        ((CheckBox) register.findViewById(R.id.chk_agree)).setChecked(true);
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);

        // Registration reports success through its own result code; handed back to login, it makes
        // login finish with the new account stored and logged in.
        assertEquals(RegisterActivity.RESULT_CODE_REGISTER_SUCCESS, shadowOf(register).getResultCode());
        returnResult(login, started, register);
        assertTrue(login.isFinishing());
        Account account = AccountUtils.get(login);
        assertEquals(phone, account.loginName);
        assertTrue(AccountUtils.isLogin(login));
        // The one-time register flag is cleared in storage, not only in memory.
        assertFalse(account.register);
    }

    @Test
    public void forgotPasswordThenResetThenLogIn() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, PHONE);
        click(forget, R.id.btn_verify_code);
        answerCaptcha();
        waitFor(() -> Server.store().lastSmsCode(PHONE) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.et_verify_code, Server.store().lastSmsCode(PHONE));
        click(forget, R.id.btn_next);
        ResetPasswordActivity reset = follow(forget, ResetPasswordActivity.class);
        type(reset, R.id.et_new_pwd, "newpass99");
        type(reset, R.id.et_confirm_pwd, "newpass99");
        click(reset, R.id.btn_reset_pwd);
        waitFor(reset::isFinishing);
        // After the reset both screens of the flow are finishing and the toast asks for a new
        // login, which a fresh login screen then performs with the new password.
        assertTrue(forget.isFinishing());
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());

        LoginActivity again = open(LoginActivity.class, null);
        type(again, R.id.et_number, PHONE);
        type(again, R.id.et_password, "newpass99");
        click(again, R.id.btn_login);
        waitFor(() -> AccountUtils.isLogin(again));
    }

    @Test
    public void logOutAndCancelAccountFromSettings() throws Exception {
        signIn();
        MainActivity main = openMainWithDrawer();
        // Runs the main looper until the main screen's HTTP requests are done, so their answers
        // are not mixed with the logout below.
        settle();
        clickDrawer(main, R.id.tv_setup);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings, R.id.tv_loginOut);
        confirmAlert();
        waitFor(settings::isFinishing);
        assertFalse(AccountUtils.isLogin(settings));
        // Logging out clears only the logged-in state; loginName stays stored, which is how a
        // later login screen can show the number again.
        assertEquals(PHONE, AccountUtils.get(settings).loginName);

        // The cancellation entry confirms "15天后自动注销账号" and signs out the same way.
        signIn();
        SettingActivity again = open(SettingActivity.class, null);
        click(again, R.id.rl_un_register);
        // The dialog text is compared exactly, including the leading and trailing newline and the
        // final period.
        assertEquals("\n15天后自动注销账号.\n", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_alert_msg)).getText().toString());
        confirmAlert();
        waitFor(again::isFinishing);
        assertFalse(AccountUtils.isLogin(again));
    }

    @Test
    public void changePasswordThenLogInAgain() {
        signIn();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings, R.id.rl_modifyPassword);
        Intent started = shadowOf(settings).peekNextStartedActivity();
        ModifyPasswordActivity modify = follow(settings, ModifyPasswordActivity.class);
        type(modify, R.id.et_old_pwd, PASSWORD);
        type(modify, R.id.et_new_pwd, "changed88");
        type(modify, R.id.et_confirm_pwd, "changed88");
        click(modify, R.id.btn_reset_pwd);
        waitFor(modify::isFinishing);
        // The change signs the user out before the result goes back; settings then finishes, and
        // the login screen opened from the modify screen already holds the phone number.
        assertFalse(AccountUtils.isLogin(modify));
        returnResult(settings, started, modify);
        assertTrue(settings.isFinishing());

        LoginActivity login = follow(modify, LoginActivity.class);
        type(login, R.id.et_password, "changed88");
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.et_number)).getText().toString());
        click(login, R.id.btn_login);
        waitFor(() -> AccountUtils.isLogin(login));
    }

    @Test
    public void editProfileWithNewAvatar() throws Exception {
        signIn();
        // An earlier avatar in the storage, which the new one replaces.
        String bucket = "/" + HuaWeiYunUtils.bucketName + "/";
        // An object already in the bucket and named by pictureName lets the test see the old
        // avatar removed once a new one is saved.
        Server.store().putObject(bucket + "header_1.png", new byte[]{1, 2, 3}, "image/png");
        Account stored = AccountUtils.get(app());
        stored.pictureName = HuaWeiYunUtils.endPoint + bucket + "header_1.png";
        AccountUtils.save(app(), stored);

        MainActivity main = openMainWithDrawer();
        clickDrawer(main, R.id.ll_person);
        AccountEditActivity edit = follow(main, AccountEditActivity.class);
        assertEquals(PHONE, ((TextView) edit.findViewById(R.id.tv_account)).getText().toString());
        editField(edit, R.id.rl_name, ModifyNameActivity.class, R.id.et_name, "张三");
        editField(edit, R.id.rl_nickName, ModifyNicknameActivity.class, R.id.tv_nickName, "小张");
        editField(edit, R.id.rl_idCard, ModifyIdCardActivity.class, R.id.et_idCard, "11010519491231002X");
        assertEquals("张三", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小张", ((TextView) edit.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) edit.findViewById(R.id.tv_idCard)).getText().toString());

        // The system crop writes a 150x150 PNG where it is told to.
        Intent crop = pickForCrop(edit);
        Uri output = crop.getParcelableExtra("output");
        writePng(new File(output.getPath()), 150);
        // The result carries no data, so the preview set next can only come from the file at the
        // output path the crop was given.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) edit.findViewById(R.id.iv_pic)).getDrawable());

        click(edit, R.id.btn_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Account account = AccountUtils.get(edit);
        assertEquals("张三", account.name);
        assertEquals("小张", account.nickName);
        // The uploaded object is named after the crop file, so the stored picture address is
        // endPoint, then the bucket, then that file name.
        String key = output.getLastPathSegment();
        assertEquals(HuaWeiYunUtils.endPoint + bucket + key, account.pictureName);
        assertTrue(Server.store().getObject(bucket + key).data.length > 0);
        // The old avatar may be removed only after the success toast, so its absence is polled
        // rather than checked once.
        waitFor(() -> Server.store().getObject(bucket + "header_1.png") == null);
    }

    @Test
    public void cancelledCropKeepsTheAvatar() throws Exception {
        signIn();
        String picture = AccountUtils.get(app()).pictureName;
        AccountEditActivity edit = open(AccountEditActivity.class, null);
        // A cancelled crop with null data must leave pictureName as it was, even after a
        // successful save.
        shadowOf(edit).receiveResult(pickForCrop(edit), Activity.RESULT_CANCELED, null);
        click(edit, R.id.btn_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(picture, AccountUtils.get(edit).pictureName);
    }

    /** Picks a photo the test writes through the picker; returns the crop the profile then starts. */
    private Intent pickForCrop(AccountEditActivity edit) throws Exception {
        // Granted before the click so the change-picture row goes on to the picker that the next
        // lines expect.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.rl_change_headPic);
        Intent pickerIntent = shadowOf(edit).peekNextStartedActivity();
        MatissePickerActivity picker = follow(edit, MatissePickerActivity.class);
        File image = new File(app().getCacheDir(), "photo.png");
        writePng(image, 300);
        // The picker starts one more activity itself; answering it with a file URI to the
        // 300-pixel PNG plays the part of a chosen photo.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        returnResult(edit, pickerIntent, picker);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The profile passes the chosen photo on to the system crop action; the caller then
        // answers this crop intent.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    /**
     * Opens the row's edit screen, enters the value, confirms and returns that screen's result to
     * the profile, whose text views the caller checks afterwards.
     */
    private void editField(AccountEditActivity edit, int row, Class<? extends Activity> screen, int field, String value) {
        click(edit, row);
        Intent started = shadowOf(edit).peekNextStartedActivity();
        Activity modify = follow(edit, screen);
        type(modify, field, value);
        click(modify, R.id.btn_confirm);
        returnResult(edit, started, modify);
    }

    @Test
    public void bindPhoneNumberWithSmsCode() {
        String phone = "13900000007";
        signIn();
        // An account with no phone on record offers the phone row.
        Account account = AccountUtils.get(app());
        // An empty phoneNumber is what lets the phone row open the bind screen; once a number is
        // bound, the same click starts nothing, as the end of the test shows.
        account.phoneNumber = "";
        AccountUtils.save(app(), account);
        AccountEditActivity edit = open(AccountEditActivity.class, null);
        click(edit, R.id.rl_phone);
        Intent started = shadowOf(edit).peekNextStartedActivity();
        ModifyPhoneNumberActivity bind = follow(edit, ModifyPhoneNumberActivity.class);
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.btn_verify_code);
        // Unlike registration and password reset, binding sends the code with no captcha step
        // before the toast.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_verify_code, Server.store().lastSmsCode(phone));
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        returnResult(edit, started, bind);
        assertEquals(phone, ((TextView) edit.findViewById(R.id.tv_phone)).getText().toString());

        // The reopened profile shows the bound number and offers no second binding.
        AccountEditActivity reopened = open(AccountEditActivity.class, null);
        assertEquals(phone, ((TextView) reopened.findViewById(R.id.tv_phone)).getText().toString());
        click(reopened, R.id.rl_phone);
        // Nothing was started: with a number bound, the phone row is inert.
        assertNull(shadowOf(reopened).peekNextStartedActivity());
    }

    @Test
    public void gestureLockOnResetUnlockAndOff() {
        signIn();
        SettingActivity settings = open(SettingActivity.class, null);
        click(settings, R.id.rl_safeManager);
        SafeManagerActivity safe = follow(settings, SafeManagerActivity.class);
        ((Switch) safe.findViewById(R.id.open)).setChecked(true);
        // Cells are indexes in the lock grid and the stored guesturePassword is their digits in
        // drawing order, so drawing 0, 1, 2, 5 stores "0125".
        setPattern(safe, 0, 1, 2, 5);
        assertEquals("0125", AccountUtils.get(app()).guesturePassword);
        assertTrue(visible(safe, R.id.rl_reset));

        click(safe, R.id.rl_reset);
        setPattern(safe, 6, 4, 2);
        assertEquals("642", AccountUtils.get(app()).guesturePassword);

        // The app goes to the background and comes back: the unlock screen asks for the gesture.
        MainActivity main = open(MainActivity.class, null);
        // Every activity this test opened is paused and stopped, so the whole app is in the
        // background; only then does resuming main count as coming back and bring up the unlock
        // screen.
        for (ActivityController<? extends Activity> c : opened) {
            c.pause().stop();
        }
        controller(main).restart().start().resume();
        ValidateGuestureActivity validate = follow(main, ValidateGuestureActivity.class);
        GestureLockView lock = validate.findViewById(R.id.gestureLockView);
        // The replaced pattern is refused with a tip and the screen stays open; the current one,
        // "642", closes it.
        draw(lock, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重新绘制", ((TextView) validate.findViewById(R.id.tv_tips)).getText().toString());
        draw(lock, 6, 4, 2);
        assertTrue(validate.isFinishing());

        // Back on the safe manager, switching off clears isOpenGuesture in storage and hides the
        // reset row.
        controller(safe).restart().start().resume();
        ((Switch) safe.findViewById(R.id.open)).setChecked(false);
        assertFalse(AccountUtils.get(app()).isOpenGuesture);
        assertFalse(visible(safe, R.id.rl_reset));
    }

    /** Draws the pattern twice in the GestureLockActivity that safe started and hands back its result. */
    private void setPattern(SafeManagerActivity safe, int... cells) {
        // The first drawing only asks for a repeat; the second, identical drawing finishes the
        // lock screen, and its result goes back to safe, which stores the pattern.
        Intent started = shadowOf(safe).peekNextStartedActivity();
        GestureLockActivity lock = follow(safe, GestureLockActivity.class);
        draw(lock.findViewById(R.id.gestureLockView), cells);
        assertEquals("请再次绘制手势密码", ((TextView) lock.findViewById(R.id.tv_tips)).getText().toString());
        draw(lock.findViewById(R.id.gestureLockView), cells);
        waitFor(lock::isFinishing);
        returnResult(safe, started, lock);
    }

    @Test
    public void settingsRows() throws Exception {
        // 4096 bytes in the cache folder show as 4.00KB (4096 / 1024 = 4, two decimals); after the
        // clear row the size text reads 0K.
        Files.write(new File(app().getCacheDir(), "cached.bin").toPath(), new byte[4096]);
        MainActivity main = openMainWithDrawer();
        clickDrawer(main, R.id.tv_setup);
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_versionName)).getText().toString());
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertEquals("4.00KB", cache.getText().toString());
        click(settings, R.id.rl_cacheClear);
        assertEquals("0K", cache.getText().toString());
        // Rows for a signed-in user only.
        assertFalse(visible(settings, R.id.rl_modifyPassword));
        assertFalse(visible(settings, R.id.rl_safeManager));

        // With CALL_PHONE granted and the alert confirmed, the phone row starts ACTION_CALL with
        // the support number, not a dialer.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(settings, R.id.rl_phone);
        confirmAlert();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:012345678901", call.getDataString());

        click(settings, R.id.rl_about);
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());

        click(settings, R.id.rl_user_agreement);
        WebActivity agreement = follow(settings, WebActivity.class);
        // Both pages are built from the current server address, so they follow the local server
        // this run points at.
        assertEquals(NetworkAPI.getServerAddress() + "/page/userAgreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        click(settings, R.id.rl_privacy_policy);
        WebActivity privacy = follow(settings, WebActivity.class);
        assertEquals(NetworkAPI.getServerAddress() + "/page/privacyPolicy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void fiveQuickTapsOnLogoChangeServerAddress() {
        // Five taps on the logo open the admin screen; saving there changes every URL NetworkAPI
        // builds, so the login URL becomes the new address plus /api/user/login. Setup points the
        // address back at the local server before each test, so the change does not carry over.
        LoginActivity login = open(LoginActivity.class, null);
        for (int i = 0; i < 5; i++) {
            click(login, R.id.iv_logo);
        }
        SuperAdminActivity admin = follow(login, SuperAdminActivity.class);
        TextView current = admin.findViewById(R.id.tv_current);
        assertEquals(NetworkAPI.getServerAddress(), current.getText().toString());
        type(admin, R.id.tv_ip, "http://example.invalid:9000");
        click(admin, R.id.btn_save);
        assertEquals("http://example.invalid:9000", current.getText().toString());
        assertEquals("http://example.invalid:9000/api/user/login", NetworkAPI.USER_LOGIN_URL());
    }

    @Test
    public void versionRowTellsWhetherANewerVersionIsPublished() {
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rl_version).performClick();
        // The check shows a progress dialog first, which is only dismissed once the main looper
        // runs; hence the idle before the toast is read.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Setting versionName 1.10 in the update preferences makes a version newer than V1.0
        // published, turning the toast into an update alert.
        app().getSharedPreferences("stand_in_update", 0).edit().putString("versionName", "1.10").apply();
        click(settings, R.id.rl_version);
        assertEquals("发现新版本 V1.10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());

        // The quiet check at start speaks up only because a newer version is set.
        ShadowDialog.reset();
        open(MainActivity.class, null);
        // After the reset only dialogs shown by the new main screen are searched; its start check
        // may answer later, so it is polled.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(R.id.tv_alert_msg) != null
                && "发现新版本 V1.10".equals(((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString())));
    }

    @Test
    public void eachLostSessionClearsAccountAndOpensLogin() throws Exception {
        // The static flag lives beyond one test, so it is set to false before the run and again
        // after it, leaving the same start state for later tests.
        NetworkCallback.IS_SHOW_LOGIN = false;
        signIn();
        // Two rounds: handling the first lost session must not stop a later one from opening login
        // again.
        for (int loss = 0; loss < 2; loss++) {
            Account account = AccountUtils.get(app());
            // A token the server does not know makes the main screen's authorized requests fail as
            // a lost session.
            account.userToken = "expired";
            AccountUtils.save(app(), account);

            open(MainActivity.class, null);
            waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null
                    && LoginActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
            assertFalse(AccountUtils.isLogin(app()));
            // A lost session also clears loginName, unlike the logout in settings, which keeps it.
            assertEquals("", AccountUtils.get(app()).loginName);
            // Lets remaining requests finish and empties the started-activity queue, so the next
            // round's wait sees only its own login start.
            settle();
            shadowOf(app()).clearNextStartedActivities();
            // Logging in again on the opened screen lets the next lost session open it again.
            signIn();
        }
        NetworkCallback.IS_SHOW_LOGIN = false;
    }
}
