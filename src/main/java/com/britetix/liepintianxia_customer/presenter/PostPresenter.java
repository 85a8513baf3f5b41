/*
 * Sends a request from a PostView through its own PostModule and reports the outcome to the view
 * as success or failure. The module calls requestResults when a request finishes. Once release has
 * run, doNetworkTask does nothing and late results are dropped.
 */
package com.britetix.liepintianxia_customer.presenter;

import com.britetix.liepintianxia_customer.module.PostModule;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PostPresenter extends BasePresenter {

    private PostView mPostView;
    private PostModule mPostModule;

    public PostPresenter(PostView postView) {
        super(postView);
        this.mPostView = postView;
        // WeakReference(this).get() returns this same presenter here; the module keeps its own
        // weak reference to it.
        this.mPostModule = new PostModule(new WeakReference<>(this).get());
    }

    /**
     * 创建网络请求
     *
     * @param action
     * @param map
     */
    @Override
    public void doNetworkTask(String action, Map<String, Object> map) {
        if (this.mPostModule == null) {
            return;
        }
        this.mPostModule.doWork(action, map);
    }

    /**
     * 请求结果
     *
     * @param baseResultEntity
     * @param success
     */
    @Override
    public void requestResults(BaseResponse baseResultEntity, boolean success) {
        // Exceptions thrown by the view's callbacks are printed here instead of propagating back
        // into the module.
        try {
            if (this.mPostView == null) {
                return;
            }
            if (success) {
                this.mPostView.success(baseResultEntity);
            } else {
                this.mPostView.failed(baseResultEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 清理资源
     */
    @Override
    public void release() {
        // Cancelling first clears the module's presenter reference, so a request still in flight
        // delivers nothing.
        this.mPostModule.cancelTask();
        this.mPostModule = null;
        this.mPostView = null;
    }
}
