/*
 * Wide, serializable result record that many kinds of response share: live charging readings,
 * orders and fees, vehicles, invoices and bank details, refunds, comments and discounts. It has no
 * methods. Callers read only the fields that matter for their response and leave the rest at their
 * defaults. Numbers default to zero and booleans to false.
 */
package com.welvito.easycharging.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicResult implements Serializable {
    public double discountFee;//优惠总签约(分账金额)
    public double electricFee;//电费
    public double serviceFee;//服务费
    public double paymentAmount;//支付总金额
    public double price;//充电单价
    public int power;//充电功率
    public int soc;//剩余电量
    public float cur;//电流
    public float vol;//电压
    public boolean artificialFlag;//是否人工结束
    /**
     * Every String field in this class starts as an empty string, so an unset text value reads as
     * "" and not null.
     */
    public String type = "";
    public int id;
    public String rejectionReason = "";
    public String vehicleId = "";
    public int status;
    public String qrCode = "";
    public String chargeStation = "";
    public String chargeDuration = "";
    public String beginTime = "";
    public String endTime = "";
    public String chargePileName = "";
    public String license = "";
    public String pictureUrl = "";
    public String vehicleImage = "";
    public String color = "";
    public String manufacturer = "";
    public String oid = "";
    public String model = "";
    public String tradeAmt = "";
    public String tradeTime = "";
    public String orderNo = "";
    public double chargingFee;
    public double totalFee;
    public double totalAmount;
    /**
     * Java field names are case-sensitive, so electricFee, electric_Fee and electric_fee are three
     * separate fields. The same is true of the three service fee fields. A value stored in one is
     * not visible through the others.
     */
    public double electric_Fee;
    public double service_Fee;
    public String stationName = "";
    public String name = "";
    public String address = "";
    public String recordID = "";
    public String applytime = "";
    /**
     * Typed as Object so it can carry any payload. Readers must check or cast its runtime type
     * before use.
     */
    public Object data;
    public boolean jumpFlag;
    public String content = "";
    public String receiver = "";
    public String phone = "";
    public String title = "";
    public String titleContent = "";
    public boolean isSelected;
    public String autoID = "";
    public String commentContent = "";
    public String commentTime = "";
    public int payType;
    public String pictureName = "";
    public String carOID = "";
    public String chargeType = "";
    public String licencePlate = "";
    public String pileOID = "";
    public String gunIndex = "";
    public String logTransID = "";
    public String chargingFullTime = "";
    public String chargingTime = "";
    public String taxID = "";
    public String regAddress = "";
    public String officeTel = "";
    public String bankcard = "";
    public String bank = "";
    public String bankCode = "";
    public String branch = "";
    public String bankAccount = "";
    public String connectorName = "";
    public String linkPath = "";
    public String invoiceType = "";
    public String refundID = "";
    public int managementState;
    public String replyPerson = "";
    public String replyContent = "";
    public String createDate = "";
    public String imageUrl = "";
    public String discountName = "";
    public String tradeNo = "";
    public double electricity;
    public double chargingPower;
    public String msg = "";
    public int tradeStatus;

    public int beginSoc;//订单开始电量
    public int endSoc;//订单结束电量

    public int tradeType;//订单类型 0 --正常充电订单 ; 1--预约订单  2--- 自动预约订单
    public int workState;//工作状态 0 正常   其他值不正常
    public double electric_fee;
    public double service_fee;
    public double discountServicePrice;//优惠充电单价
    public int electricalType;//是否打折  1 表示打折   0 表示不打折
    public double discountTotalPrice;//优惠结束后的总金额 结束时的最后一段总金额
    public int discountShowType;//优惠展示类型；0：展示整个电站最大优惠；1：展示当前单枪最大优惠
    public String operateState = "";
    public double refundFee;
    public int refundStatus;
    /**
     * Holds raw fastjson JSONObject entries with no fixed schema. It starts null, unlike
     * selectedIDs, so readers must check for null.
     */
    public List<JSONObject> discountList;
    public String province = "";
    public String city = "";
    public String sercetKey = "";
    public String lName = "";
    public String subBranchKey = "";
    public String addr = "";
    /**
     * Each instance gets its own empty list, so IDs can be added right away without a null check.
     */
    public List<String> selectedIDs = new ArrayList<>();

    /**
     * These discount amounts are stored separately. Nothing in this class derives one from another
     * or from the fee fields.
     */
    public double discount;
    public double discountAmount;
    public double discountTotalAmount;
    public double discountSrvFee;
    public double discountServiceFee;
}
