/*
 * Serializable holder for one user's account data (login and token, identity, balance, payment and
 * agreement settings, gesture-lock state), read and written through public fields with no logic of
 * its own.
 */
package com.welvito.easycharging.entity;

import java.io.Serializable;

public class Account implements Serializable {
    /**
     * String fields start as empty strings so readers can use them without null checks, except
     * guesturePassword, which starts null.
     */
    public String loginName = "";
    public String userToken = "";
    public int payType;
    public String nickName = "";
    public String name = "";
    public String identityCardNumber = "";
    public String phoneNumber = "";
    public String balance = "";
    public String addInfo = "";
    public String pictureName = "";
    public String registerTime = "";
    public String userType = "";
    public boolean register;
    public boolean isUnlocked;
    public boolean isOpenGuesture;
    public boolean wxPaySuccess;
    public String guesturePassword;
    public int alipayWithholding;//签约状态
    public String agreementNo = "";//协议号
    public int scoreBalance;
}
