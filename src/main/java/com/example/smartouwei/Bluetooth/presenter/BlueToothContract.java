/*
 * Declares the contract between the Bluetooth presenters and their views. The presenter interfaces
 * add nothing beyond IPresenter. The view interfaces list the callbacks a presenter makes after it
 * sends framed commands and parses replies.
 */
package com.example.smartouwei.Bluetooth.presenter;

import com.example.smartouwei.manager.IPresenter;
import com.example.smartouwei.manager.IView;
import com.callatix.smasterFitment.data.DeviceState;
import com.minew.modulekit.MTModule;

import java.util.List;

public interface BlueToothContract {

    interface BlueDeviceListPresenter extends IPresenter<BlueDeviceListView> {
    }

    /**
     * Besides dialogs and sending, this view receives the scanned modules and the password check
     * results.
     */
    interface BlueDeviceListView extends IView {
        void setDeviceListData(List<MTModule> dataList);

        void startCheckPwd(String pwd);
        void resetPwdSuccess();
        void resetPwdError();

        void showDialog();
        void dismissDialog();

        void sendData(String s);
        void sendTimeOut(MTModule mtModule);
        void stopSendByHandler();

    }

    interface BlueMainPresenter extends IPresenter<BlueMainView> {
    }

    /**
     * BlueMainPresenter calls sendData to send hex commands and stopSendByHandler whenever a reply
     * is parsed. It also calls one DeviceState callback for each read sub-id.
     */
    interface BlueMainView extends IView {

        void showDialog();
        void dismissDialog();

        void sendData(String s);
        void sendTimeOut(MTModule mtModule);
        void stopSendByHandler();

        void resetNameSuccess();
        void resetNameError();

        //显示时段列表
        void showWorkTimeDialog(DeviceState deviceState);
        /**
         * result is true when the device acknowledged the change with 41434b.
         */
        void dismissWorkDialog(boolean result);
        //显示频率按小时
        void showPinLvDialog(DeviceState deviceState);
        void dismissPinLvDialog(boolean result);

        //返回所有状态
        void allState(DeviceState deviceState);
        //返回时间信息
        void deviceTimeInfo(DeviceState deviceState);
        //返回风感信息
        void deviceFSState(DeviceState deviceState);
        //返回温感信息
        void deviceKGState(DeviceState deviceState);
        //返回当前运行状态信息
        void deviceWorkState(DeviceState deviceState);

        void deviceInfo(DeviceState deviceState);//返回信息

        void eleValue(DeviceState deviceState);//返回信息      当前电量
    }


}
