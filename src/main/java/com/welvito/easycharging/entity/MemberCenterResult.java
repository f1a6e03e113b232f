package com.welvito.easycharging.entity;

import java.util.Collections;
import java.util.List;

/**
 * Gson body of the membership plans on sale (data). Each plan also carries the number of months
 * the user is buying, changed with monthPlus/monthMinus in the purchase dialog.
 */
public class MemberCenterResult {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String memberId;
        private String memberName;
        private String memberDescription;
        /**
         * Price of one month.
         */
        private double memberPrice;
        private String chargingDiscount;
        /**
         * Ratio applied to the total when no entry of priceList reaches the chosen months.
         */
        private double discountRatio = 1;
        /**
         * Months being bought; never below 1.
         */
        private int month = 1;
        /**
         * Longer purchases get a better ratio: each entry gives the ratio from its month count up.
         * May be absent, and then discountRatio applies to every month count.
         */
        private List<PriceList> priceList;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberDescription() {
            return memberDescription;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public String getChargingDiscount() {
            return chargingDiscount;
        }

        public int getMonth() {
            return month;
        }

        public void monthPlus() {
            month++;
        }

        public void monthMinus() {
            if (month > 1) {
                month--;
            }
        }

        /**
         * Orders priceList by month count, shortest first, as getDiscountRatio expects.
         */
        public void sortPriceList() {
            if (priceList != null) {
                Collections.sort(priceList, (a, b) -> Integer.compare(a.month, b.month));
            }
        }

        /**
         * The ratio of the longest priceList entry whose month count the chosen months reach, or
         * discountRatio if there is none. priceList must have been sorted with sortPriceList.
         */
        public double getDiscountRatio() {
            double ratio = discountRatio;
            if (priceList != null) {
                for (PriceList price : priceList) {
                    if (price.month <= month) {
                        ratio = price.discountRatio;
                    }
                }
            }
            return ratio;
        }

        public static class PriceList {
            private int month;
            private double discountRatio;
        }
    }
}
