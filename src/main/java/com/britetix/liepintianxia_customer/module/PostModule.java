/*
 * Bridges a presenter to the shared request layer: doWork passes the action and parameters to
 * RequestInter together with this module, and the outcome comes back through doWorkResults, which
 * forwards it to the presenter. The presenter is held only weakly, and cancelTask drops even that
 * reference, so results that arrive afterward are ignored.
 */
package com.britetix.liepintianxia_customer.module;

import com.britetix.liepintianxia_customer.inter.RequestInter;
import com.britetix.liepintianxia_customer.presenter.BaseModule;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PostModule extends BaseModule {

    WeakReference<PostPresenter> mPostPresenter;

    public PostModule(PostPresenter presenter) {
        this.mPostPresenter = new WeakReference<>(presenter);
    }

    /**
     * 开始请求数据
     *
     * @param action
     * @param map
     */
    @Override
    public void doWork(String action, Map<String, Object> map) {
        RequestInter.getInstance().getData(action, map, this);
    }

    /**
     * 请求结果
     *
     * @param baseResultEntity
     * @param success
     */
    @Override
    public void doWorkResults(BaseResponse baseResultEntity, boolean success) {
        // Both checks are needed: the field is null after cancelTask, and the referent is null
        // once the presenter has been collected.
        if (this.mPostPresenter != null && this.mPostPresenter.get() != null) {
            this.mPostPresenter.get().requestResults(baseResultEntity, success);
        }
    }

    /**
     * 释放对Presenter的引用
     */
    @Override
    public void cancelTask() {
        this.mPostPresenter = null;
    }
}
