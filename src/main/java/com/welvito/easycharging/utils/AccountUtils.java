package com.welvito.easycharging.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.LocationResult;

/**
 * 本地存储的账户信息(登录账户、位置、会员协议地址)
 * Everything is kept through SharedPreferencesUtils (file "file_key").
 */
public class AccountUtils {

    private static final String ACCOUNT_KEY = "account_key";
    private static final String LOCATION_KEY = "location_key";
    private static final String MEMBER_AGREEMENT_KEY = "member_agreement_key";

    /**
     * Never null: with no stored account a logged-out Account is returned.
     */
    public static Account get(Context context) {
        Object account = SharedPreferencesUtils.get(context, ACCOUNT_KEY);
        if (account instanceof Account) {
            return (Account) account;
        }
        return new Account();
    }

    public static void save(Context context, Account account) {
        SharedPreferencesUtils.save(context, ACCOUNT_KEY, account);
    }

    /**
     * Logged in means a user token is stored.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(get(context).userToken);
    }

    /**
     * Signs the account out. The login name is kept for the login screen; mode 1 also keeps the
     * gesture lock settings, any other mode drops them.
     */
    public static void clean(Context context, int mode) {
        Account oldAccount = get(context);
        Account account = new Account();
        account.loginName = oldAccount.loginName;
        if (mode == 1) {
            account.isOpenGuesture = oldAccount.isOpenGuesture;
            account.guesturePassword = oldAccount.guesturePassword;
            account.isUnlocked = oldAccount.isUnlocked;
        }
        save(context, account);
    }

    /**
     * Drops the whole stored account, login name and gesture lock included.
     */
    public static void cleanAll(Context context) {
        save(context, new Account());
    }

    /**
     * Null until a location has been stored.
     */
    public static LocationResult getLocation(Context context) {
        return (LocationResult) SharedPreferencesUtils.get(context, LOCATION_KEY);
    }

    public static void setLocation(Context context, LocationResult location) {
        SharedPreferencesUtils.save(context, LOCATION_KEY, location);
    }

    /**
     * Null until an address has been stored.
     */
    public static String getMemberAgreement(Context context) {
        return (String) SharedPreferencesUtils.get(context, MEMBER_AGREEMENT_KEY);
    }

    public static void setMemberAgreement(Context context, String memberAgreement) {
        SharedPreferencesUtils.save(context, MEMBER_AGREEMENT_KEY, memberAgreement);
    }

    public static void setName(Context context, String loginName) {
        Account account = get(context);
        account.loginName = loginName;
        save(context, account);
    }

    public static void saveScoreBalance(Context context, int scoreBalance) {
        Account account = get(context);
        account.scoreBalance = scoreBalance;
        save(context, account);
    }

    /**
     * 支付宝代扣签约状态: 1 已签约, any other value 未签约
     */
    public static boolean isAlipaySign(int alipayWithholding) {
        return alipayWithholding == 1;
    }

    public static String getAlipayWithholding(int alipayWithholding) {
        return isAlipaySign(alipayWithholding) ? "已开通" : "去开通";
    }
}
