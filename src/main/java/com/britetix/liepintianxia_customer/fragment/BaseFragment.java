package com.britetix.liepintianxia_customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.britetix.liepintianxia_customer.common.NullEvent;
import com.britetix.liepintianxia_customer.presenter.BaseView;
import com.britetix.liepintianxia_customer.view.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Common base for the app's fragments. It inflates the subclass layout, binds views, registers
 * with EventBus and then runs the subclass hooks initView, initData and setListener in that order,
 * each time the view is created.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Null until onAttach runs, so the toast and loading helpers must not be used before then.
     */
    protected Activity mActivity;
    private UIHelper uiHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding must come before the hooks, because they use the bound view fields.
        ButterKnife.bind(this, view);
        // The view is created again when a pager brings the fragment back, while the fragment
        // itself stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData reruns whenever the view is rebuilt, so loading in it repeats each time.
        initView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded register in onCreateView: one registration per fragment instance,
        // removed here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        // Resolves the string through the host activity, so this also needs onAttach to have run.
        Toast.makeText(mActivity, mActivity.getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Each call creates a new helper. dismissLoading only closes the dialog from the latest
        // call.
        uiHelper = new UIHelper();
        uiHelper.showDialogForLoading(mActivity, "加载中...");
    }

    @Override
    public void dismissLoading() {
        // Does nothing before the first showLoading.
        if (uiHelper != null)
            uiHelper.dismissLoading();
    }

    @Override
    public void showErrorDialog(String title, String msg) {

    }

    /**
     * This is an empty subscriber, kept so that EventBus.register succeeds for every subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNullEvent(NullEvent event) {
    }

    /**
     * Must return a layout ID. It is inflated before any view lookup or binding.
     */
    public abstract int getLayout();

    /**
     * Runs after binding and registration, before initData.
     */
    public abstract void initView();

    public abstract void initData();

    /**
     * Runs last, after data loading has started.
     */
    public abstract void setListener();
}
