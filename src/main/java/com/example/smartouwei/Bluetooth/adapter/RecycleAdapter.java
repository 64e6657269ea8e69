/*
 * Feeds a RecyclerView with two sections of Bluetooth modules: a my-devices title followed by
 * saved modules, then a search title followed by the latest scan results. Saved modules are
 * recognised by MAC address through MyDeviceHash, which the constructor fills from
 * MyApp.sourceBlue and which addMyDevice and removeMyDevice (taking MyBluetoothDeviceBean) keep
 * current. Each addSeachDevice call pulls saved modules out of the scan list, places them under
 * the first title through addMyDevice(List), and replaces the previous scan rows under the second
 * title. Positions passed to click listeners and to getData also count the title rows.
 */
package com.example.smartouwei.Bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.smartouwei.AppDatabase.InfoSource;
import com.example.smartouwei.Bluetooth.bean.MyDeviceTitle;
import com.example.smartouwei.Bluetooth.bean.SearchDeviceTitle;
import com.example.smartouwei.base.BaseRecycleViewAdapter;
import com.example.smartouwei.base.MyApp;
import com.example.smartouwei.bean.MyBluetoothDeviceBean;
import com.minew.modulekit.MTModule;

import gicisy.smartouwei.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecycleAdapter extends BaseRecycleViewAdapter<MTModule> {
    /**
     * Saved-device rows inserted by the last addMyDevice(List) call; they are removed by equality
     * before the next batch goes in.
     */
    List<MTModule> oldmyDevices = new ArrayList<>();
    /**
     * View types returned by getItemViewType; onCreateViewHolder switches on the same values.
     */
    private static final int MYDEVICE_TITLE = 0x10000002;   //我的设备标题类型
    private static final int SEARCHDEVICE_TITLE = 0x10000003;   //搜索的设备标题类型
    private static final int MY_DEVICE = 0x10000004;   //我的设备类型
    private static final int SEARCH_DEVICE = 0x10000005;   //我搜索的设备类型
    private MyDeviceTitle myDeviceTitle = new MyDeviceTitle();
    private SearchDeviceTitle searchDeviceTitle = new SearchDeviceTitle();
    /**
     * Saved devices keyed by MAC address; a scanned module counts as saved when its
     * getMacAddress() is a key here.
     */
    private HashMap<String, MyBluetoothDeviceBean> MyDeviceHash;
    public RecycleAdapter(Context context) {
        super(context);
        // The title rows start at positions 0 and 1, and every later insert is placed relative to
        // these objects, which are found with indexOf.
        mData.add(0, myDeviceTitle);
        mData.add(1, searchDeviceTitle);
        MyDeviceHash = new HashMap<>();
        //得到我的模块列表
        MyApp.sourceBlue.getInfoList(new InfoSource.LoadInfoListCallBack() {
            @Override
            public void onLoadSuccess(List<MyBluetoothDeviceBean> infoList) {
                for (MyBluetoothDeviceBean deviceBean:infoList){
                    // A later entry with the same mac replaces an earlier one.
                    MyDeviceHash.put(deviceBean.mac,deviceBean);
                }
            }
            @Override
            public void onDataNoAvailable() {

            }
        });
    }

    //将蓝牙从我的设备表中去掉，之后搜索到它会显示在搜索模块下
    public void removeMyDevice(MyBluetoothDeviceBean deviceBean){
        // Only affects how later scans are sorted; rows already shown stay where they are.
        MyDeviceHash.remove(deviceBean.mac);
    }
    //将蓝牙加入我的设备表，之后搜索到它会显示在我的模块下
    public void addMyDevice(MyBluetoothDeviceBean deviceBean){
        MyDeviceHash.put(deviceBean.mac,deviceBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // Both titles use TitleHolder and differ only in layout, while both device types
            // inflate R.layout.item into the same ViewHolder; an unknown viewType leaves holder
            // null.
            case MYDEVICE_TITLE:  //我的设备标题
                holder = new TitleHolder(inflater.inflate(R.layout.item_bluetooth_my, parent, false));
                break;
            case SEARCHDEVICE_TITLE:  //搜索设备标题
                holder = new TitleHolder(inflater.inflate(R.layout.item_bluetooth_search, parent, false));
                break;
            case MY_DEVICE:  //我的设备
                holder = new ViewHolder(inflater.inflate(R.layout.item, parent, false));
                break;
            case SEARCH_DEVICE:  //我搜索的设备
                holder = new ViewHolder(inflater.inflate(R.layout.item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * pos is an adapter position, so it can return a title object as well as a device.
     */
    public MTModule getData(int pos){
        return mData.get(pos);
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Number of scan rows currently under the search title, used by the next addSeachDevice to
     * remove exactly those rows.
     */
    int Size;

    public void addMyDevice(List<MTModule> myDevice) {
        if (myDevice == null) return;
        // removeAll drops every element equal to one in the old batch, so rows are matched by
        // equals, not by position.
        mData.removeAll(oldmyDevices);
        oldmyDevices = myDevice;
        // Example: with titles at 0 and 1 and no saved rows, index is 1, so a batch of two lands
        // at 1 and 2 and the search title moves to 3.
        int index = mData.indexOf(myDeviceTitle) + 1;
        mData.addAll(index, myDevice);
        notifyItemRangeChanged(index, myDevice.size());
    }

    public void addSeachDevice(List<MTModule> seachDevice) {
        if (seachDevice == null) return;
        //把搜索到的我的设备移到我的设备下面
        if (seachDevice.size()>0){
            List<MTModule> newDeviceTem = new ArrayList<>();
            for (int i=0;i<seachDevice.size();i++){
                // Saved modules are moved from seachDevice into newDeviceTem, which changes the
                // caller's list.
                if (MyDeviceHash.get(seachDevice.get(i).getMacAddress())!=null){
                    newDeviceTem.add(seachDevice.get(i));
                    seachDevice.remove(i);
                    // Stepping i back after remove keeps the element that shifted into slot i from
                    // being skipped.
                    i--;
                }
            }
            // Runs even when no saved module was found; the empty batch then replaces, and so
            // clears, the saved rows shown before.
            addMyDevice(newDeviceTem);
        }


        //先找到搜索标题的位置，搜索所得的设备放在它下面
        int index = mData.indexOf(searchDeviceTitle) + 1;

        //将上次搜索到的列表移除
        for(int i = index; i < Size + index;i ++){
            mData.remove(index);
        }
        mData.addAll(index, seachDevice);
        notifyDataSetChanged();
        // Counts only the modules left after the saved ones were taken out, matching what was just
        // inserted.
        Size = seachDevice.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        MTModule mtModule = mData.get(position);
        // Title objects are matched by type first; any other MTModule row maps to MY_DEVICE.
        if (mtModule instanceof MyDeviceTitle) {
            //我的设备标题
            type = MYDEVICE_TITLE;
        } else if (mtModule instanceof SearchDeviceTitle) {
            //搜索设备标题
            type = SEARCHDEVICE_TITLE;

        } else if (mtModule instanceof MTModule) {
            type = MY_DEVICE;
        } else if (mtModule instanceof MTModule){
            type = SEARCH_DEVICE;
        } else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only device rows get data and listeners; title rows stay as inflated.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setDataAndUi(mData.get(position));

            // Listeners are attached at bind time, so a listener set afterwards reaches only rows
            // bound later.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the position follows the
                        // row's current place, title rows included.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });


            }
        } else if (holder instanceof TitleHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        /**
         * 构造方法
         */
        public TitleHolder(View itemView) {
            super(itemView);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView data,tv_name;
        public ViewHolder(View itemView) {
            super(itemView);
            // Both IDs are looked up in R.layout.item, the layout that both device view types
            // inflate.
            data = (TextView) itemView.findViewById(R.id.data);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void setDataAndUi(MTModule data) {
            // The row shows the MAC address in the data view and the module name in tv_name.
            this.data.setText(data.getMacAddress());
            tv_name.setText(data.getName());
        }

    }
}
