/*
 * Lifecycle contract for presenters. IViewActivity calls attachView in onCreate and detachView in
 * onDestroy.
 */
package com.example.smartouwei.manager;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public interface IPresenter<T extends IView> {
    // 将View层传入
    void attachView(Context context, FragmentManager fm , T view);
    // 释放资源
    void detachView();
}
