/*
 * Models the coupon-list response as data.result and lets each coupon be passed between screens as
 * a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must always change together.
 */
package com.welvito.easycharging.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Gson body of the points-coupon list: data.result holds the coupons that can be redeemed.
 */
public class CreditsExchangeResult {

    /**
     * Stays null if the body never sets it, so callers should check getData before getResult.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * One coupon. selectCount is not sent by the server: it counts how many the user picked to
     * redeem, and it travels with the coupon to the redeem screen through the Parcel.
     */
    public static class Result implements Parcelable {
        private int couponId;
        private String couponName;
        private int couponType;
        private String couponValue;
        private String useThresholdDesc;
        private String validityTimeDesc;
        private String applicableStationName;
        private String insertTime;
        private int score;
        private double tradeScore;
        /**
         * The only field with a setter; all the others are fixed once parsed or unparceled.
         */
        private int selectCount;

        public Result() {
        }

        /**
         * Order and types must mirror writeToParcel. Reading couponType before couponName, for
         * example, would read string data as an int and shift every later field.
         */
        protected Result(Parcel in) {
            couponId = in.readInt();
            couponName = in.readString();
            couponType = in.readInt();
            couponValue = in.readString();
            useThresholdDesc = in.readString();
            validityTimeDesc = in.readString();
            applicableStationName = in.readString();
            insertTime = in.readString();
            score = in.readInt();
            // A double here, unlike the int score, so the read must use readDouble to match
            // writeDouble.
            tradeScore = in.readDouble();
            // Written and read last, so the picked count survives the Parcel along with the server
            // fields.
            selectCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(couponId);
            dest.writeString(couponName);
            dest.writeInt(couponType);
            dest.writeString(couponValue);
            dest.writeString(useThresholdDesc);
            dest.writeString(validityTimeDesc);
            dest.writeString(applicableStationName);
            dest.writeString(insertTime);
            dest.writeInt(score);
            dest.writeDouble(tradeScore);
            dest.writeInt(selectCount);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android finds this creator by the public static field name CREATOR. Renaming it breaks
         * unparceling.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        public int getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public String getUseThresholdDesc() {
            return useThresholdDesc;
        }

        public String getValidityTimeDesc() {
            return validityTimeDesc;
        }

        public String getApplicableStationName() {
            return applicableStationName;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getScore() {
            return score;
        }

        public double getTradeScore() {
            return tradeScore;
        }

        public int getSelectCount() {
            return selectCount;
        }

        /**
         * Stored as given; the value is carried through writeToParcel to the next screen.
         */
        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }
    }
}
