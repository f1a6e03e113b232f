/*
 * Holds one member's record as plain serializable fields with getters and setters, plus a nested
 * Rule that carries its own benefit and discount lists. The three nested classes are non-static
 * inner classes, so each instance is tied to an enclosing MemberInfo, and serializing one also
 * writes that enclosing object. No method validates, copies or converts anything: setters store
 * what they get, including null, and getters hand back the same references. A list obtained here
 * and changed by a caller therefore changes this object too.
 */
package com.welvito.easycharging.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and any change to
 * the fields alters it.
 */
public class MemberInfo implements Serializable {

    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller; nothing here checks
     * its format.
     */
    private String chargeDiscount;
    /**
     * The time fields are plain strings; this class does no date parsing and imposes no order
     * between them.
     */
    private String effectiveTime;
    private String expirationTime;
    private String insertTime;
    private String loginName;
    /**
     * Numeric fields default to 0 when never set, so a 0 here cannot be told apart from a value
     * that was never supplied.
     */
    private int memberId;
    private int memberLevel;
    private String memberName;
    /**
     * memberState and memberLevel are raw ints with no range check, so any value the source
     * supplies is kept.
     */
    private int memberState;
    private String name;
    private int recordId;
    /**
     * Holds a Rule whose own ruleId is separate from the ruleId field below; nothing here keeps
     * the two equal.
     */
    private Rule rule;
    private int ruleId;
    private String updateTime;
    private String userId;
    /**
     * A separate list from Rule's benefitList; the two are stored independently and are not kept
     * in sync.
     */
    private List<BenefitList> benefitList;

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show
     * through getBenefitList.
     */
    public void setBenefitList(List<BenefitList> benefitList) {
        this.benefitList = benefitList;
    }

    /**
     * Returns the live field, which is null if it was never set.
     */
    public List<BenefitList> getBenefitList() {
        return benefitList;
    }

    public void setChargeDiscount(String chargeDiscount) {
        this.chargeDiscount = chargeDiscount;
    }

    public String getChargeDiscount() {
        return chargeDiscount;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberState(int memberState) {
        this.memberState = memberState;
    }

    public int getMemberState() {
        return memberState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId() {
        return recordId;
    }

    /**
     * Rule is an inner class, so callers build one as memberInfo.new Rule(), and the outer
     * instance need not be this object.
     */
    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * As an inner class, an instance exists only with an enclosing MemberInfo. Serialization works
     * only because that enclosing class is Serializable too.
     */
    public class BenefitList implements Serializable {

        private int benefitId;
        private String benefitName;
        private int couponCategory;
        private int couponId;
        private String couponName;
        private int couponNumber;
        /**
         * The only floating-point field in this class; the other counts and ids are ints.
         */
        private double couponValue;
        private String insertTime;
        private int ruleId;
        private String updateTime;

        public void setBenefitId(int benefitId) {
            this.benefitId = benefitId;
        }

        public int getBenefitId() {
            return benefitId;
        }

        public void setBenefitName(String benefitName) {
            this.benefitName = benefitName;
        }

        public String getBenefitName() {
            return benefitName;
        }

        public void setCouponCategory(int couponCategory) {
            this.couponCategory = couponCategory;
        }

        public int getCouponCategory() {
            return couponCategory;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponNumber(int couponNumber) {
            this.couponNumber = couponNumber;
        }

        public int getCouponNumber() {
            return couponNumber;
        }

        /**
         * Accepts any double, including NaN or negative values, without checks.
         */
        public void setCouponValue(double couponValue) {
            this.couponValue = couponValue;
        }

        public double getCouponValue() {
            return couponValue;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public int getRuleId() {
            return ruleId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * Its benefitList uses the same BenefitList type as MemberInfo's own list, while discountList
     * is held only here.
     */
    public class Rule implements Serializable {

        private String benefitDesc;
        private String constraintDesc;
        /**
         * constraintType and constraintValue are plain ints with no mapping in this class; their
         * meaning is set by whatever code reads them.
         */
        private int constraintType;
        private int constraintValue;
        private int createdBy;
        private String deleteTime;
        private int deletedBy;
        private String insertTime;
        /**
         * An int flag stored beside deleteTime and deletedBy; nothing in this class ties the three
         * together.
         */
        private int isDeleted;
        private int memberId;
        private String onlineTime;
        /**
         * Stored as an int, unlike chargeDiscount and discountRatio, which are strings.
         */
        private int price;
        private String priceDiscountDesc;
        private String ruleDescription;
        private int ruleId;
        private int state;
        private String updateTime;
        private List<BenefitList> benefitList;
        /**
         * Null until setDiscountList is called, so callers iterating it should expect that.
         */
        private List<DiscountList> discountList;

        public void setBenefitDesc(String benefitDesc) {
            this.benefitDesc = benefitDesc;
        }

        public String getBenefitDesc() {
            return benefitDesc;
        }

        /**
         * Replaces the reference. A list fetched earlier through getBenefitList keeps its contents
         * but no longer belongs to this Rule.
         */
        public void setBenefitList(List<BenefitList> benefitList) {
            this.benefitList = benefitList;
        }

        public List<BenefitList> getBenefitList() {
            return benefitList;
        }

        public void setConstraintDesc(String constraintDesc) {
            this.constraintDesc = constraintDesc;
        }

        public String getConstraintDesc() {
            return constraintDesc;
        }

        public void setConstraintType(int constraintType) {
            this.constraintType = constraintType;
        }

        public int getConstraintType() {
            return constraintType;
        }

        public void setConstraintValue(int constraintValue) {
            this.constraintValue = constraintValue;
        }

        public int getConstraintValue() {
            return constraintValue;
        }

        public void setCreatedBy(int createdBy) {
            this.createdBy = createdBy;
        }

        public int getCreatedBy() {
            return createdBy;
        }

        public void setDeleteTime(String deleteTime) {
            this.deleteTime = deleteTime;
        }

        public String getDeleteTime() {
            return deleteTime;
        }

        public void setDeletedBy(int deletedBy) {
            this.deletedBy = deletedBy;
        }

        public int getDeletedBy() {
            return deletedBy;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public void setDiscountList(List<DiscountList> discountList) {
            this.discountList = discountList;
        }

        public List<DiscountList> getDiscountList() {
            return discountList;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }

        public void setPriceDiscountDesc(String priceDiscountDesc) {
            this.priceDiscountDesc = priceDiscountDesc;
        }

        public String getPriceDiscountDesc() {
            return priceDiscountDesc;
        }

        public void setRuleDescription(String ruleDescription) {
            this.ruleDescription = ruleDescription;
        }

        public String getRuleDescription() {
            return ruleDescription;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public int getRuleId() {
            return ruleId;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * Each entry holds a threshold number and a ratio side by side; nothing here sorts the entries
     * of a list or checks them against each other.
     */
    public class DiscountList implements Serializable {

        private int discountId;
        /**
         * A String, so parsing it to a number is left to the reader.
         */
        private String discountRatio;
        private String insertTime;
        private int ruleId;
        private int thresholdNumber;
        private String updateTime;


        public void setDiscountId(int discountId) {
            this.discountId = discountId;
        }

        public int getDiscountId() {
            return discountId;
        }

        public void setDiscountRatio(String discountRatio) {
            this.discountRatio = discountRatio;
        }

        public String getDiscountRatio() {
            return discountRatio;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public int getRuleId() {
            return ruleId;
        }

        /**
         * Accepts any int, negatives included, and does not reject the same threshold appearing in
         * other entries.
         */
        public void setThresholdNumber(int thresholdNumber) {
            this.thresholdNumber = thresholdNumber;
        }

        public int getThresholdNumber() {
            return thresholdNumber;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

    }
}
