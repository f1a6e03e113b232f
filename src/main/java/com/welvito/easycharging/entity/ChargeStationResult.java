/*
 * Serializable record for one charging station: its details, location, current and next-period
 * prices, discount display settings and free versus total connector counts. Fields are public and
 * set directly. The one method builds a thumbnail URL from the first stored picture. String fields
 * start empty, so the thumbnail helper can be called on a fresh instance.
 */
package com.welvito.easycharging.entity;

import java.io.Serializable;

public class ChargeStationResult implements Serializable {
    public String pictureUrl = "";
    public String facility = "";
    public String parkingFee = "";
    public String businessHours = "";
    public String phone = "";
    public String discount = "";
    public String stationID = "";
    public String name = "";
    public String stationName = "";
    public String location = "";
    public String city = "";
    public double latitude;
    public double longitude;
    public double posX;
    public double posY;
    public String environmentImg = "";
    public String phoneNumber = "";
    public String parm11 = "";
    public int chargeTemplateType;//充电模板类型；1：按充电度数收费，2：按充电时长收费，3：按充电度数收费，时长免费，4充电时长收费，投币收费'
    public double electric_Price;
    public double service_Price;
    public double total_Price;
    public double crossed_Price;
    public double ele_Currt_Price;
    public double srv_Currt_Price;
    public double current_TotalPrice;
    public double current_CrossedPrice;
    public String ele_Currt_StartTime = "";
    public String ele_Currt_EndTime = "";
    public double discountServicePrice;
    public double discountTotalPrice;
    public String startTime = "";
    public String endTime = "";
    public String dataSource = "";
    public double next_Price;
    public String next_ele_StartTime = "";


    public int timeType;//是否有下一个时段；0：没有下一个时段；1：有下一个时段
    public double next_discountTotalPrice;


    public int dcTotalFreeNum;
    public int acTotalFreeNum;

    public int discountShowType;//优惠展示类型；0：展示整个电站最大优惠；1：展示当前单枪最大优惠

    public int dcTotalNum;
    public int acTotalNum;
    public boolean isSelected;

    public String oid = "";
    public int owner;//管理员标示 运营商标示 个人标示

    public double distance;
    public double distance1;
    public String district = "";

    /**
     * Returns a thumbnail URL for the first picture, or an empty string when there is no picture.
     */
    public String getChargeStationImage() {
        // On a fresh instance pictureUrl is empty, so this takes the else branch and returns "".
        if (!pictureUrl.isEmpty()) {
            // pictureUrl may hold several URLs separated by semicolons, and only the first is
            // used. For "a.jpg;b.jpg" this gives "a.jpg". A value with no semicolon is returned
            // whole.
            String imgUrl = pictureUrl.split(";")[0];
            // Appends an image-processing query asking for a 200 by 200 resize at quality 60. For
            // "a.jpg" the result is "a.jpg?x-image-process=image/resize,w_200,h_200/quality,Q_60".
            return imgUrl + "?x-image-process=image/resize,w_200,h_200/quality,Q_60";
        } else {
            return "";
        }
    }
}
