package com.welvito.easycharging.entity;

import java.util.List;

/**
 * Gson body of the user's discount coupon list (aaData).
 */
public class DisCountCouponResult {

    private List<AaData> aaData;

    public List<AaData> getAaData() {
        return aaData;
    }

    /**
     * One coupon. couponType 1 is a full-reduction coupon whose couponValue is an amount; any
     * other type is a discount whose couponValue is a rate. useThreshold 0 means no minimum spend.
     */
    public static class AaData {
        private String couponName;
        private String applicableStationName;
        private String effectiveTimeStr;
        private String expirationTimeStr;
        private String couponValue;
        private int couponType;
        private int useThreshold;
        private int couponNumber;
        private String qrCode;

        public String getCouponName() {
            return couponName;
        }

        public String getApplicableStationName() {
            return applicableStationName;
        }

        public String getEffectiveTimeStr() {
            return effectiveTimeStr;
        }

        public String getExpirationTimeStr() {
            return expirationTimeStr;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getUseThreshold() {
            return useThreshold;
        }

        public int getCouponNumber() {
            return couponNumber;
        }

        public String getQrCode() {
            return qrCode;
        }
    }
}
