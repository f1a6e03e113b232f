package com.welvito.easycharging.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

    /**
     * 手机号: 11 digits starting with 1
     */
    public static boolean isPhoneNumber(String text) {
        return Pattern.matches("^1\\d{10}$", text);
    }

    /**
     * 密码: 6-15 digits or letters
     */
    public static boolean isPassword(String text) {
        return Pattern.matches("^[A-Za-z0-9]{6,15}$", text);
    }

    /**
     * 金额: digits with up to two decimals
     */
    public static boolean isMoney(String text) {
        return Pattern.matches("^\\d+(\\.\\d{1,2})?$", text);
    }

    /**
     * 车牌: province character, a letter, then 5 letters or digits (6 for new energy vehicles),
     * for example 粤B12345
     */
    public static boolean isLicencePlate(String text) {
        return Pattern.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Za-z][A-Za-z0-9]{5,6}$", text);
    }

    /**
     * 税务登记号/统一社会信用代码: 15, 18 or 20 digits or letters
     */
    public static boolean isTaxation(String text) {
        return Pattern.matches("^([A-Za-z0-9]{15}|[A-Za-z0-9]{18}|[A-Za-z0-9]{20})$", text);
    }
}
