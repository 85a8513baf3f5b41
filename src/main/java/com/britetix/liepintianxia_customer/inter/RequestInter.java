/*
 * Sends form POST requests with OkGo, with the user token as the authorization header, and hands
 * the replies back in one of two ways. The first getData stores a BaseModule and posts the result
 * to mHandler, whose callback calls that module's doWorkResults with true or false. The second
 * getData reports to a RequestListener set beforehand and also posts failures to mHandler for
 * whatever module is stored. When a checked reply's JSON "code" is one of six token-invalid codes,
 * both forms show a toast, log the user out and report nothing further. getInstance builds a new
 * object each call, so stored module and listener belong to that one object.
 */
package com.britetix.liepintianxia_customer.inter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.britetix.liepintianxia_customer.application.MyApplication;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseModule;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestInter {

    /**
     * Overwritten by each getInstance call, so it only holds the object made last.
     */
    private volatile static RequestInter mHttpService;
    /**
     * Read by mHandler when the message is handled, not when the request is sent, so two requests
     * started on one object both reach the module stored last.
     */
    private BaseModule mBaseModule;
    private RequestListener mRequestListener;
    /**
     * what values that tell mHandler whether a posted BaseResponse is a success or a failure.
     */
    private final int SUCCESS_CODE = 0;
    private final int FAILED_CODE = 1;

    /**
     * Returns a new object every time, so callers never share a stored module or listener.
     */
    public static RequestInter getInstance() {
        mHttpService = new RequestInter();
        return mHttpService;
    }

    //获取数据1
    public void getData(final String url, Map params, BaseModule baseModule) {

        mBaseModule = baseModule;

        // Every request of this form is sent as multipart, and tag(this) marks it with this
        // object.
        PostRequest<String> post = OkGo.<String>post(url)//
                .tag(this)//
                .isMultipart(true)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params);
        post.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String responseData = response.body();
                Logger.e(responseData);

                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setUrl(url);
                baseResponse.setResponseString(responseData);

                try {
                    // An empty body skips the token check and is still reported as a success; a
                    // body that is not JSON throws, is logged and is also reported as a success.
                    if (!TextUtils.isEmpty(responseData)) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt("code");
                        if (code == Constants.TOKEN_INVALID_1 || code == Constants.TOKEN_INVALID_2 || code == Constants.TOKEN_INVALID_3
                                || code == Constants.TOKEN_INVALID_4 || code == Constants.TOKEN_INVALID_5
                                || code == Constants.TOKEN_INVALID_6) {
                            Toast.makeText(MyApplication.getInstance(), "账户已在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginUtils.outOfLogin(MyApplication.getInstance());
                            // Returning here means no message is posted, so the module gets no
                            // doWorkResults call for this request.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result is handed to mHandler so doWorkResults runs on the handler's looper
                // thread instead of inside the OkGo callback.
                Message msg = Message.obtain();
                msg.what = SUCCESS_CODE;
                msg.obj = baseResponse;
                mHandler.sendMessage(msg);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String responseData = response.body();
                response.code();
                Throwable throwable = response.getException();
                String message = throwable.getMessage();
                response.headers();
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setUrl(url);
                baseResponse.setResponseString(responseData);
                baseResponse.setErrMsg(message);

                // Only a timeout shows a toast; other failures are passed on without a message to
                // the user. The match is on the exception's text, which includes its class name.
                if (null != throwable && !TextUtils.isEmpty(throwable.toString())) {
                    if (throwable.toString().contains("TimeoutException")) {
                        Toast.makeText(MyApplication.getInstance(), "请求超时，请检查网络是否畅通", Toast.LENGTH_SHORT).show();
                    } else if (throwable.toString().contains("UnknownHostException")) {
                    }
                }
                // The module receives the failure with false, carrying the body and the exception
                // message set above.
                Message msg = Message.obtain();
                msg.what = FAILED_CODE;
                msg.obj = baseResponse;
                mHandler.sendMessage(msg);

            }
        });

    }

    //获取数据2
    public void getData(final String url, Map params, final boolean isMultipart) {

        // Same request as the first form, except the caller chooses whether it is multipart and
        // results go to mRequestListener.
        PostRequest<String> post = OkGo.<String>post(url)//
                .tag(this)//
                .isMultipart(isMultipart)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params);
        post.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // With no listener set, start and success do nothing at all.
                if (null != mRequestListener) {
                    mRequestListener.startLoading();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                Logger.e(data);

                if (null != mRequestListener) {
                    // The raw body is passed on without the token-code check that error replies
                    // get here.
                    mRequestListener.parseData(data);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String responseData = response.body();
                Throwable throwable = response.getException();
                String message = throwable.getMessage();
                response.headers();

                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setUrl(url);
                baseResponse.setResponseString(responseData);
                baseResponse.setErrMsg(message);

                if (null != throwable && !TextUtils.isEmpty(throwable.toString())) {
                    if (throwable.toString().contains("TimeoutException")) {
                        Toast.makeText(MyApplication.getInstance(), "请求超时，请检查网络是否畅通", Toast.LENGTH_SHORT).show();
                    } else if (throwable.toString().contains("UnknownHostException")) {
                    }
                }
                // Here the token check runs only on error replies; on a match it returns before
                // both the handler message and parseErrorData.
                try {
                    if (!TextUtils.isEmpty(responseData)) {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt("code");
                        KLog.e("code---" + code);
                        if (code == Constants.TOKEN_INVALID_1 || code == Constants.TOKEN_INVALID_2 || code == Constants.TOKEN_INVALID_3
                                || code == Constants.TOKEN_INVALID_4 || code == Constants.TOKEN_INVALID_5
                                || code == Constants.TOKEN_INVALID_6) {
                            Toast.makeText(MyApplication.getInstance(), "账户已在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
                            LoginUtils.outOfLogin(MyApplication.getInstance());
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This reaches a module only if mBaseModule was set on this same object by the
                // first getData; otherwise mHandler finds null and drops it.
                Message msg = Message.obtain();
                msg.what = FAILED_CODE;
                msg.obj = baseResponse;
                mHandler.sendMessage(msg);

                if (null != mRequestListener) {
                    // The argument is the body joined to the exception's text; with a null body,
                    // for example, the string starts with "null".
                    mRequestListener.parseErrorData(responseData + throwable);
                }
            }
        });

    }


    /**
     * Built when the object is constructed, using that thread's looper; returning false lets the
     * Handler's own handleMessage run after this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_CODE:
                    BaseResponse baseResponse = (BaseResponse) msg.obj;
                    if (null != mBaseModule) {
                        mBaseModule.doWorkResults(baseResponse, true);
                    }
                    break;
                case FAILED_CODE:
                    BaseResponse response = (BaseResponse) msg.obj;
                    if (null != mBaseModule) {
                        mBaseModule.doWorkResults(response, false);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The callbacks read this field when they fire, so a listener set after getData but before the
     * reply still receives it.
     */
    public void setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
    }

    /**
     * Used only by the second getData: startLoading when the request starts, parseData with the
     * raw body on success, and parseErrorData on failure.
     */
    public interface RequestListener {
        /**
         * 开始加载
         */
        void startLoading();

        /**
         * 处理数据
         *
         * @param data
         */
        void parseData(String data);

        void parseErrorData(String data);
    }
}
