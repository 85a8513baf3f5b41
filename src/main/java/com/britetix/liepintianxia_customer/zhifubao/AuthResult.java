/*
 * Parses the map returned by an Alipay authorisation call. It keeps resultStatus and the raw
 * result string, then splits result on '&' and each pair at its first '=' to pick out result_code
 * and auth_code. Any field whose source is missing stays null.
 */
package com.britetix.liepintianxia_customer.zhifubao;

import java.util.Map;

/**
 * 支付宝授权结果：AuthTask.authV2返回的Map，其中result形如
 * success=true&auth_code=xxx&result_code=200&alipay_open_id=xxx&user_id=xxx
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets strips the quotes Alipay may put around each value (e.g. auth_code="xxx").
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all four fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs with no '=' are skipped; splitting at the first '=' keeps any later '=' inside the
        // value, and for a repeated key the last pair wins.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Quotes are stripped only when both ends carry one and the length is at least 2, so
            // auth_code="ab" becomes ab while a lone quote is left as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" means authorised.
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
