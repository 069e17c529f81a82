/*
 * Pulls the status and result strings out of a raw result map, so callers can compare resultStatus
 * without touching the map.
 */
package com.dorlaria.ydx.passenger.beta.model.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果，resultStatus 为 "9000" 时支付成功
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // Keys other than resultStatus and result are skipped, and a missing key leaves its field
        // null; rawResult must not be null because keySet is called on it directly.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
