/*
 * Wraps the map returned by an Alipay pay call, keeping only resultStatus and result; a null map
 * leaves both null.
 */
package com.britetix.liepintianxia_customer.zhifubao;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2返回的Map（resultStatus、result、memo）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * "9000" means paid.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
