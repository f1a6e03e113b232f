package com.welvito.easycharging.entity;

import java.util.Map;

/**
 * Wraps the map returned by the Alipay SDK's PayTask.payV2. resultStatus "9000" means paid and
 * "6001" means cancelled by the user.
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
