/*
 * Serializable reply payload whose showType chooses between plain text, detail lines and a list of
 * charging stations.
 */
package com.welvito.easycharging.entity;

import java.io.Serializable;
import java.util.List;

public class VoiceResult implements Serializable {
    /**
     * 0 表示文字 1表示电站列表 2表示明细列表 3表示加载中 4表示密码错误 5表示设备
     */
    public int showType;
    public String voiceMessage;
    public List<String> detailMessage;
    public List<ChargeStationResult> list;
}
