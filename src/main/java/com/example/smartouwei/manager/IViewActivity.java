/*
 * Base MVP screen that sets up layout, view binding and presenter in a fixed order during
 * onCreate, and undoes them in onDestroy. Subclasses supply the layout, the presenter, setup work
 * and resume work. Its message methods show toasts.
 */
package com.example.smartouwei.manager;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.smartouwei.base.BaseActivity;

public abstract class IViewActivity<P extends IPresenter> extends BaseActivity implements IView{


    protected  P mPresenter;
    Unbinder unbinder;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields would find no views.
        setContentView(layoutRes());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        this.mContext = this;
        unbinder = ButterKnife.bind(this);

        // The presenter may be null; every later use checks for that.
        mPresenter = onLoadPresenter();

        if (getPresenter() != null) {
            getPresenter().attachView(this.mContext,getSupportFragmentManager(),this);
        }
        // Runs last, so subclasses already have bound views and an attached presenter.
        initEventAndData(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onViewResume();
    }

    @Override
    public void onDestroy() {
        // Views are unbound before the presenter is detached, then the platform teardown runs.
        if (unbinder != null)
            unbinder.unbind();
        if (getPresenter() != null)
            getPresenter().detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * 进行P层的引用
     * @return
     */
    protected abstract P onLoadPresenter();

    /**
     * 进行布局的引用
     * @return
     */
    protected abstract int layoutRes();

    /**
     * 在 create 中
     * @param savedInstanceState
     */
    protected abstract void initEventAndData(Bundle savedInstanceState);

    /**
     * onResume中才加载的方法集合
     */
    protected abstract void onViewResume();

    @Override
    public void showMessage(String msg) {
    showToast(msg);
    }

    @Override
    public void showMessage(int stringId) {
    showToast(stringId);
    }
}
