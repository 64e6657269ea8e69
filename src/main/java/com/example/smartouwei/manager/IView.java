/*
 * Callbacks a presenter uses to report results, failures and messages to its screen.
 */
package com.example.smartouwei.manager;

public interface IView {
    void resultSuccess(int requestCode, Object data);
    void resultFail(int code /*错误信息代码*/);
    void showMessage(String msg);
    void showMessage(int stringId);
}
