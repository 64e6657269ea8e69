/*
 * A LinearLayout that shows one device group: it inflates item_group_devices, puts the group name
 * in a header and lists MTModule devices in a ListView. setData binds the group, the shared device
 * list and the listener, and builds the adapter, so it must run before any other method. Every
 * mutator edits that one list, pushes it to the adapter and then recomputes the ListView height so
 * all rows show without inner scrolling. Row clicks, long clicks and header clicks are passed to
 * the listener together with the group.
 */
package com.example.smartouwei.Bluetooth.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.smartouwei.Bluetooth.adapter.BLEDeviceAdapter;
import com.callatix.smasterFitment.data.GroupInfoCache;
import com.minew.modulekit.MTModule;

import gicisy.smartouwei.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MyBLEDeviceView extends LinearLayout {
    private TextView m_tvGroupName;
    private ListView m_lvDevice;
    private GroupInfoCache groupInfo;
    private  BLEDeviceAdapter adapter;
    /**
     * setData replaces this empty list with the caller's list object, so later adds and removes
     * change the caller's list too.
     */
    private List<MTModule> list=new ArrayList<>();
    private Context context;
    private MyBLEDeviceView.OnBLEDeviceItemListener deviceItemListener;
    public interface OnBLEDeviceItemListener{
        void onDeviceItemLongClick(GroupInfoCache groupInfo,MTModule bleDevice);
        void onDeviceItemClick(GroupInfoCache groupInfo,MTModule bleDevice);
        void onTitleClick(GroupInfoCache groupInfo,List<MTModule> moduleList);
    }
    public MyBLEDeviceView(Context context) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.item_group_devices,this,true);
        initUI();
    }

    public MyBLEDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.item_group_devices,this,true);
        initUI();
    }

    private void initUI() {
        m_tvGroupName=(TextView)findViewById(R.id.tvGroupName);
        m_lvDevice=(ListView) findViewById(R.id.lvDevice);
        // The position indexes straight into list, which lines up because the adapter is built
        // from that same list; the listener is null until setData runs.
        m_lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MTModule bleDevice=list.get(position);
                deviceItemListener.onDeviceItemClick(groupInfo,bleDevice);
            }
        });
        m_lvDevice.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MTModule bleDevice=list.get(position);
                deviceItemListener.onDeviceItemLongClick(groupInfo,bleDevice);
                // Returning true consumes the long press, so a normal click is not fired as well.
                return true;
            }
        });
        findViewById(R.id.rlTitle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceItemListener.onTitleClick(groupInfo,list);
            }
        });
    }

    public void setData(GroupInfoCache groupInfo, List<MTModule> list, MyBLEDeviceView.OnBLEDeviceItemListener listener){
        this.groupInfo=groupInfo;
        this.list=list;
        this.deviceItemListener=listener;
        // groupInfo.getName() is called directly, so a null group throws here.
        m_tvGroupName.setText(groupInfo.getName());
        adapter=new BLEDeviceAdapter(list,context);
        m_lvDevice.setAdapter(adapter);
        setPullLvHeight(m_lvDevice);
    }

    /**
     * Duplicates are found by exact, case-sensitive MAC equality, while removeDevice and the
     * lookups ignore case. The adapter is refreshed even when nothing was added.
     */
    public void addDevice(MTModule bleDevice){
        boolean has=false;

        for(MTModule existingDevice:list){
            if(existingDevice.getMacAddress().equals(bleDevice.getMacAddress())){
                has=true;
            }
        }
        if(!has){
            list.add(bleDevice);
        }

        adapter.updateList(list);
        setPullLvHeight(m_lvDevice);

    }

    /**
     * Every element is appended with no duplicate check.
     */
    public void addDevices(List<MTModule> list){
        for(MTModule bleDevice:list){
                this.list.add(bleDevice);
        }
        adapter.updateList(this.list);
        setPullLvHeight(m_lvDevice);
    }

    /**
     * Returns a new ArrayList, so structural changes by the caller do not reach the view's list;
     * the MTModule objects are shared.
     */
    public ArrayList<MTModule> getDeviceList(){
        ArrayList<MTModule> bleDeviceArrayList=new ArrayList<>();
        bleDeviceArrayList.addAll(this.list);
        return bleDeviceArrayList;
    }

    /**
     * Only the first case-insensitive match is removed; the break stops the loop right after the
     * removal.
     */
    public void removeDevice(String MacAddress){
        for(int i=0;i<list.size();i++){
            MTModule bleDevice=list.get(i);
            if(bleDevice.getMacAddress().equalsIgnoreCase(MacAddress)){
                list.remove(i);
                break;
            }
        }
        adapter.updateList(list);
        setPullLvHeight(m_lvDevice);

    }

    public boolean isHaveByMac(String MacAddress){
        boolean isHave=false;
        for(MTModule bleDevice:list){
            if(bleDevice.getMacAddress().equalsIgnoreCase(MacAddress)){
                isHave=true;
                break;
            }
        }
        return isHave;
    }

    /**
     * Returns null when no device matches.
     */
    public MTModule getBLEDeviceByMac(String MacAddress){
        MTModule foundDevice=null;
        for(int i=0;i<list.size();i++){
            MTModule bleDevice=list.get(i);
            if(bleDevice.getMacAddress().equalsIgnoreCase(MacAddress)){
                foundDevice=bleDevice;
                break;
            }
        }
        return foundDevice;
    }

    public void updateDeviceList(){
        adapter.updateList(list);
        setPullLvHeight(m_lvDevice);

    }

    /**
     * Clears and refills the existing list object, so the reference given in setData stays the one
     * the view holds.
     */
    public void updateDeviceList(List<MTModule> list){
        this.list.clear();
        this.list.addAll(list);
        adapter.updateList(list);
        setPullLvHeight(m_lvDevice);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message sent to this handler refreshes the adapter from list.
            adapter.updateList(list);
        }
    };

    /**
     * Measures each row with a 0,0 spec, which is UNSPECIFIED in both directions, and sums the
     * heights. It reads listView.getAdapter(), so it only works after setAdapter. Example: three
     * rows of 60 px with a 1 px divider give 180 + 1*(3-1) = 182 px, and no rows give 0 px.
     */
    private void setPullLvHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            height += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * Math.max(listView.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
