/*
 * Builds server URLs by appending fixed paths to an address kept in private shared preferences,
 * with a default when none is stored. Every endpoint method rereads the preference on each call,
 * so a change made through setServerAddress reaches the next URL built. The three page fields are
 * computed once when the class loads and recomputed only by setServerAddress. Both reading and
 * writing the setting go through MainApplication.applicationContext, which
 * MainApplication.onCreate assigns.
 */
package com.welvito.easycharging.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvito.easycharging.MainApplication;

/**
 * 网络接口地址: the server address is a setting; each method appends its path to it.
 */
public class NetworkAPI {

    /**
     * Preferences file name; getServerAddress and setServerAddress must use the same file and key
     * to see each other's value.
     */
    private static final String PREFS = "network_api";
    private static final String KEY_SERVER_ADDRESS = "server_address";
    /**
     * Returned when nothing is stored, and used for the pages when the class loads before
     * applicationContext exists.
     */
    private static final String DEFAULT_SERVER_ADDRESS = "http://localhost:8765";

    // The page addresses follow the server address setting.
    public static String USER_AGREEMENT;
    public static String PRIVACY_POLICY;
    public static String MEMBER_AGREEMENT;

    static {
        // If the class first loads before applicationContext is set, the pages use the default
        // address even when another address is stored, until setServerAddress runs.
        setPages(MainApplication.applicationContext == null ? DEFAULT_SERVER_ADDRESS : getServerAddress());
    }

    /**
     * Plain concatenation: an address A gives A/page/userAgreement.html. An address ending in '/'
     * therefore yields a double slash.
     */
    private static void setPages(String address) {
        USER_AGREEMENT = address + "/page/userAgreement.html";
        PRIVACY_POLICY = address + "/page/privacyPolicy.html";
        MEMBER_AGREEMENT = address + "/page/memberAgreement.html";
    }

    /**
     * Reads the stored value on every call and falls back to the default when the key is absent.
     * It throws NullPointerException if applicationContext is still null.
     */
    public static String getServerAddress() {
        SharedPreferences sp = MainApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getString(KEY_SERVER_ADDRESS, DEFAULT_SERVER_ADDRESS);
    }

    public static void setServerAddress(String address) {
        SharedPreferences sp = MainApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but updates the in-memory preferences at once,
        // so a getServerAddress call right after already returns the new address.
        sp.edit().putString(KEY_SERVER_ADDRESS, address).apply();
        // Keeps the page fields in step with the stored address; without it they would keep the
        // address seen at class load.
        setPages(address);
    }

    /**
     * Each endpoint method returns the current address plus its path. With stored address A this
     * gives A/api/account/money. Callers that cache the string will not follow later address
     * changes.
     */
    public static String ACCOUNT_MONEY() {
        return getServerAddress() + "/api/account/money";
    }

    public static String ADD_COLLECTION() {
        return getServerAddress() + "/api/collection/add";
    }

    public static String ADD_INVOICE() {
        return getServerAddress() + "/api/invoice/add";
    }

    public static String ADD_VEHICLE() {
        return getServerAddress() + "/api/vehicle/add";
    }

    /**
     * Sign and unsign differ only in the last path segment. QUERY_ALIPAY_USER_AGREEMENT below
     * shares the /api/alipay/ prefix.
     */
    public static String ALIPAY_USER_SIGN() {
        return getServerAddress() + "/api/alipay/sign";
    }

    public static String ALIPAY_USER_UN_SIGN() {
        return getServerAddress() + "/api/alipay/unsign";
    }

    public static String ARTIFICIAL_REFUND() {
        return getServerAddress() + "/api/refund/artificial";
    }

    public static String BALANCE_CHECKING() {
        return getServerAddress() + "/api/charge/balanceChecking";
    }

    public static String BIND_PHONENUMBER() {
        return getServerAddress() + "/api/user/bindPhoneNumber";
    }

    /**
     * Digital payment calls use /api/pay/digitalRmb/. Membership orders use
     * /api/member/digitalRmb/ instead.
     */
    public static String CALL_DIGITAL_RMB() {
        return getServerAddress() + "/api/pay/digitalRmb/call";
    }

    public static String CANCEL_COLLECTION() {
        return getServerAddress() + "/api/collection/cancel";
    }

    public static String CANCEL_REFUND() {
        return getServerAddress() + "/api/refund/cancel";
    }

    public static String CHARGE_DETAIL() {
        return getServerAddress() + "/api/charge/detail";
    }

    public static String CHARGE_LIST() {
        return getServerAddress() + "/api/charge/list";
    }

    public static String CHARGE_RECORD_LIST() {
        return getServerAddress() + "/api/charge/recordList";
    }

    public static String CHARGE_STATION_LIST() {
        return getServerAddress() + "/api/station/list";
    }

    /**
     * Checks a code under /api/sms/. The four GET_VERIFICATION_CODE_ methods request one under the
     * same prefix.
     */
    public static String CHECK_VERIFICATION_CODE() {
        return getServerAddress() + "/api/sms/check";
    }

    public static String CHECK_USERNAME_EXIST() {
        return getServerAddress() + "/api/user/checkUsernameExist";
    }

    public static String COLLECTION_LIST() {
        return getServerAddress() + "/api/collection/list";
    }

    public static String COLLECTION_STATE() {
        return getServerAddress() + "/api/collection/state";
    }

    public static String CONSULT_ALERT() {
        return getServerAddress() + "/api/notice/consultAlert";
    }

    /**
     * Charging-payment orders go under /api/pay/. The _OF_MEMBER variants below post to
     * /api/member/ instead.
     */
    public static String CREATE_ALIPAY_ORDER() {
        return getServerAddress() + "/api/pay/alipay/order";
    }

    public static String CREATE_ALIPAY_ORDER_OF_MEMBER() {
        return getServerAddress() + "/api/member/alipay/order";
    }

    public static String CREATE_DIGITAL_RMB_ORDER_OF_MEMBER() {
        return getServerAddress() + "/api/member/digitalRmb/order";
    }

    public static String CREATE_WECHAT_PAY_ORDER_OF_MEMBER() {
        return getServerAddress() + "/api/member/wxpay/order";
    }

    /**
     * Same order path shape as CREATE_ALIPAY_ORDER with a different payment segment. Its
     * membership counterpart is CREATE_WECHAT_PAY_ORDER_OF_MEMBER.
     */
    public static String CREATE_WXPAY_ORDER() {
        return getServerAddress() + "/api/pay/wxpay/order";
    }

    public static String DELETE_VEHICLE() {
        return getServerAddress() + "/api/vehicle/delete";
    }

    public static String DISCOUNT_COUPONS_LIST() {
        return getServerAddress() + "/api/coupon/list";
    }

    public static String ELECTRIC_CARD_LIST() {
        return getServerAddress() + "/api/card/list";
    }

    public static String ELECTRIC_CARD_REFUND() {
        return getServerAddress() + "/api/card/refund";
    }

    public static String GET_BANKCARD_INFO() {
        return getServerAddress() + "/api/refund/bankcardInfo";
    }

    public static String GET_CUR_MEMBER_LIST() {
        return getServerAddress() + "/api/member/list";
    }

    public static String GET_GRAPH_CAPTCHA() {
        return getServerAddress() + "/api/captcha/graph";
    }

    public static String GET_MEMBER_INFO() {
        return getServerAddress() + "/api/member/info";
    }

    public static String GET_SCORE_COUPON_LIST() {
        return getServerAddress() + "/api/score/couponList";
    }

    /**
     * These four requests differ only in their final segment: bind, refund, register, reset.
     */
    public static String GET_VERIFICATION_CODE_BIND() {
        return getServerAddress() + "/api/sms/bind";
    }

    public static String GET_VERIFICATION_CODE_REFUND() {
        return getServerAddress() + "/api/sms/refund";
    }

    public static String GET_VERIFICATION_CODE_REGISTER() {
        return getServerAddress() + "/api/sms/register";
    }

    public static String GET_VERIFICATION_CODE_RESET() {
        return getServerAddress() + "/api/sms/reset";
    }

    public static String INDEX_PICTURES() {
        return getServerAddress() + "/api/index/pictures";
    }

    public static String INVOICE_HISTORY_LIST() {
        return getServerAddress() + "/api/invoice/history";
    }

    public static String INVOICE_LIST() {
        return getServerAddress() + "/api/invoice/list";
    }

    public static String INVOICE_POSTAGE() {
        return getServerAddress() + "/api/invoice/postage";
    }

    public static String INVOICE_TRADE_RECORD_LIST() {
        return getServerAddress() + "/api/invoice/tradeRecords";
    }

    /**
     * Adding and listing station comments share /api/station/comment/.
     */
    public static String MAKE_STATION_COMMENT() {
        return getServerAddress() + "/api/station/comment/add";
    }

    public static String MODIFY_PASSWORD() {
        return getServerAddress() + "/api/user/modifyPassword";
    }

    public static String MODIFY_USER_INFO() {
        return getServerAddress() + "/api/user/modifyInfo";
    }

    public static String NEW_REFUND() {
        return getServerAddress() + "/api/refund/new";
    }

    public static String PROMOTION_MSG_LIST() {
        return getServerAddress() + "/api/promotion/list";
    }

    public static String QUERY_ALIPAY_USER_AGREEMENT() {
        return getServerAddress() + "/api/alipay/agreement";
    }

    public static String QUERY_PAYTYPE_BY_USERID() {
        return getServerAddress() + "/api/account/payType";
    }

    public static String QUICK_NAVIGATION() {
        return getServerAddress() + "/api/station/quickNavigation";
    }

    public static String REFUND_DETAIL_LIST() {
        return getServerAddress() + "/api/refund/detailList";
    }

    public static String RESET_PASSWORD() {
        return getServerAddress() + "/api/user/resetPassword";
    }

    public static String SCORE_COUPON_RECORD_LIST() {
        return getServerAddress() + "/api/score/recordList";
    }

    public static String SCORE_COUPON_REDEEM() {
        return getServerAddress() + "/api/score/redeem";
    }

    public static String START_CHARGE() {
        return getServerAddress() + "/api/charge/start";
    }

    public static String STATION_COMMENT_LIST() {
        return getServerAddress() + "/api/station/comment/list";
    }

    public static String STATION_DEVICE_LIST() {
        return getServerAddress() + "/api/station/deviceList";
    }

    /**
     * The wired and wireless stops are separate endpoints under /api/charge/.
     */
    public static String STOP_WIRED_CHARGE() {
        return getServerAddress() + "/api/charge/stopWired";
    }

    public static String STOP_WIRELESS_CHARGE() {
        return getServerAddress() + "/api/charge/stopWireless";
    }

    public static String SUB_BRANCH_LIST() {
        return getServerAddress() + "/api/bank/subBranchList";
    }

    public static String TRADE_RECORD_LIST() {
        return getServerAddress() + "/api/trade/list";
    }

    public static String UN_ORDER_MEMBER() {
        return getServerAddress() + "/api/member/unorder";
    }

    public static String UPDATE_ACCOUNT_PAYTYPE() {
        return getServerAddress() + "/api/account/updatePayType";
    }

    public static String UPDATE_VEHICLE() {
        return getServerAddress() + "/api/vehicle/update";
    }

    /**
     * Despite the _URL suffix, this is built the same way as every other method here.
     */
    public static String USER_LOGIN_OUT_URL() {
        return getServerAddress() + "/api/user/logout";
    }

    public static String USER_LOGIN_URL() {
        return getServerAddress() + "/api/user/login";
    }

    public static String USER_REGISTER() {
        return getServerAddress() + "/api/user/register";
    }

    public static String VEHICLE_LIST() {
        return getServerAddress() + "/api/vehicle/list";
    }

    /**
     * Like the rest, this is rebuilt from the preference on each call.
     */
    public static String VOICE_HANDLE() {
        return getServerAddress() + "/api/voice/handle";
    }
}
