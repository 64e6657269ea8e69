/*
 * Callback that IBaseAdapter.onClick calls with the clicked view, once a listener has been
 * registered.
 */
package com.example.smartouwei.base;

import android.view.View;

/**
 * 自定义Recyclerview的Item的OnClickListener
 * 本质是在RecycleView的Adapter里实现回调，从而在activty或者Fragment里使用这个监听实现
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view);
}
