package com.britetix.liepintianxia_customer.presenter;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求结果：请求地址、原始返回内容和错误信息
 */
public class BaseResponse {

    private String url;
    /**
     * Public as well as settable; getCode reads it fresh on every call.
     */
    public String responseString;
    private String errMsg;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * The "code" of the reply's JSON envelope; 0 when there is no body (e.g. a network failure)
     * or the body is not such JSON.
     */
    public int getCode() {
        if (TextUtils.isEmpty(responseString)) return 0;
        try {
            // Parses the whole body on each call; a missing "code" key also gives 0.
            return new JSONObject(responseString).optInt("code");
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        // The full body goes into the string, so large replies make long log lines.
        return "BaseResponse{url='" + url + "', responseString='" + responseString + "', errMsg='" + errMsg + "'}";
    }
}
