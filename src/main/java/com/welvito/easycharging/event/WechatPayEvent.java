package com.welvito.easycharging.event;

/**
 * Posted when WeChat Pay reports a successful payment.
 */
public class WechatPayEvent {
}
