/*
 * Base presenter holding its view, a model and a FragmentManager between attachView and
 * detachView. Subclasses must assign mModel, since nothing here sets it.
 */
package com.example.smartouwei.manager;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * 提供公共方法
 */

public abstract class BasePreenter<T extends IView,M extends IModel> implements IPresenter<T>{

    protected T mView;
    protected M mModel;
    //应用上下文
    protected Context mContext;
    //提供进行获取Frgment/v4的Fragment
    protected FragmentManager fragmentManager;


    @Override
    public void attachView(Context context,FragmentManager fm,T view) {
        this.mView = view;
        // Keeps the application context rather than the passed screen, so mContext outlives the
        // view.
        this.mContext = context.getApplicationContext();
        this.fragmentManager = fm;
    }
    @Override
    public void detachView() {
        // mView is null after this, so later callbacks must check it; mContext is kept.
        this.mView = null;
        this.fragmentManager = null;
    }

    public T getmView() {
        return mView;
    }
    public M getmModel() {
        return mModel;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
