/*
 * Builds the icon entries for the home screen, each entry pairing a display label from the
 * constants here with a mipmap drawable id. getList returns two groups in a fixed order, a first
 * group of eight entries and a second group with one. HomeIconBean is a plain mutable holder that
 * the caller reads by name and resource id.
 */
package com.welvito.easycharging.utils;

import com.welvito.easycharging.R;

import java.util.ArrayList;
import java.util.List;

public class HomeIconHelper {
    /**
     * These labels are the text given to each HomeIconBean, so a caller can compare getName()
     * against these constants.
     */
    public final static String POWER_STATION_SEARCH = "电站搜索";
    public final static String CHARGE_RECORD = "充电记录";
    public final static String BILL_DETAILS = "账单明细";
    public final static String INVOICE_MANAGE = "开具发票";
    public final static String RECHARGE_REFUND = "充值退款";
    public final static String MEMBER_CENTER = "会员中心";
    public final static String MY_DISCOUNTS = "我的优惠";
    public final static String SIX_CENTER = "六分购";
    public final static String MY_COLLECTION = "我的收藏";

    /**
     * Each call builds fresh lists, so a caller may change the result without affecting later
     * calls. The outer list's order (first group, then second) and the order inside each group are
     * the order in which entries are added.
     */
    public List<List<HomeIconBean>> getList() {
        List<List<HomeIconBean>> topList = new ArrayList<>();
        List<HomeIconBean> middleTop = new ArrayList<>();
        middleTop.add(new HomeIconBean(POWER_STATION_SEARCH, R.mipmap.ic_power_station_search));
        middleTop.add(new HomeIconBean(CHARGE_RECORD, R.mipmap.ic_charge_record));
        middleTop.add(new HomeIconBean(BILL_DETAILS, R.mipmap.ic_bill_details));
        middleTop.add(new HomeIconBean(INVOICE_MANAGE, R.mipmap.ic_invoice_manage));
        middleTop.add(new HomeIconBean(RECHARGE_REFUND, R.mipmap.ic_recharge_refund));
        middleTop.add(new HomeIconBean(MEMBER_CENTER, R.mipmap.ic_member_center));
        middleTop.add(new HomeIconBean(MY_DISCOUNTS, R.mipmap.ic_discounts));
        middleTop.add(new HomeIconBean(SIX_CENTER, R.mipmap.ic_collection));
        topList.add(middleTop);

        List<HomeIconBean> middleBottom = new ArrayList<>();
        // The second group holds a single entry, so a caller that lays out groups separately gets
        // a one-item row here.
        middleBottom.add(new HomeIconBean(MY_COLLECTION, R.mipmap.ic_collection));
        topList.add(middleBottom);

        return topList;
    }

    public static class HomeIconBean {

        /**
         * With the no-argument constructor, name stays null and resId stays 0 until the setters
         * are called.
         */
        public HomeIconBean(){

        }

        public HomeIconBean(String name,int resId){
            this.name = name;
            this.resId = resId;
        }

        private int resId;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }
}
