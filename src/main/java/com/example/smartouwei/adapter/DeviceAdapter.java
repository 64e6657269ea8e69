/*
 * Shows a list of DeviceInfoCache entries as item_device rows in a ListView-style adapter. getView
 * reuses a recycled row's ViewHolder through the view tag, then fills in the name, "Mac：" plus the
 * MAC address, and a red or black name colour chosen by isNongError. It then shows one of three
 * state widgets, chosen by getOnLine. The list is held by reference, so callers can change it in
 * place and call updateList(), or hand over a new list with updateList(List).
 */
package com.example.smartouwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callatix.smasterFitment.data.DeviceInfoCache;

import gicisy.smartouwei.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    List<DeviceInfoCache> list;
    Context con;
    /**
     * Scratch fields overwritten on every getView call; they hold no per-row state between calls.
     */
    ViewHolder holder;
    DeviceInfoCache deviceInfo;
    int number = 0;
    public DeviceAdapter(List<DeviceInfoCache> list, Context con) {
        this.list = list;
        this.con = con;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    /**
     * Use after changing the shared list in place; the adapter keeps no copy to compare against.
     */
    public void updateList(){
        this.notifyDataSetChanged();
    }
    public void updateList(List<DeviceInfoCache> list){
        this.list =list;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.item_device, null);
            holder = new ViewHolder();
            holder.m_imgTyep = (ImageView) view.findViewById(R.id.imgType);
            holder.m_tvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
            holder.m_tvDeviceType = (TextView) view.findViewById(R.id.tvDeviceType);
            holder.m_tvState = (TextView) view.findViewById(R.id.tvState);
            holder.m_imgLock = (ImageView) view.findViewById(R.id.imgLock);
            holder.progressBar =  view.findViewById(R.id.progressBar);
            // Storing the holder on the row lets the else branch reuse its child views without
            // calling findViewById again.
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        deviceInfo = list.get(i);
        holder.m_tvDeviceName.setText(deviceInfo.getName());
        holder.m_tvDeviceType.setText("Mac："+deviceInfo.getMac());
        if(deviceInfo.isNongError()){
            holder.m_tvDeviceName.setTextColor(con.getResources().getColor(R.color.red));
        }else {
            holder.m_tvDeviceName.setTextColor(con.getResources().getColor(R.color.black1));
        }
        // getDeviceType() must not be null here, since equals is called on it; only type "A" sets
        // a type image, and any other type clears the one a recycled row may still show.
        if(list.get(i).getDeviceType().equals("A")){
            holder.m_imgTyep.setImageResource(R.drawable.img_test_type_a5);
        }else {
            holder.m_imgTyep.setImageDrawable(null);
        }
        // The online code picks which widget shows: -999 shows the lock only, 0 or 3 the progress
        // bar only, and 1 or 2 the state text with zai_xian or li_xian. For example, 3 hides the
        // lock and text and shows the progress bar. Any other value changes no visibility.
        if(list.get(i).getOnLine() == -999){
            holder.m_imgLock.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.m_tvState.setVisibility(View.GONE);
        }else if(list.get(i).getOnLine() == 0||list.get(i).getOnLine() == 3){
            holder.m_imgLock.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.m_tvState.setVisibility(View.GONE);
        }else if(list.get(i).getOnLine() == 1){
            holder.m_imgLock.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.m_tvState.setVisibility(View.VISIBLE);
            holder.m_tvState.setText(con.getString(R.string.zai_xian));
        }else if(list.get(i).getOnLine() == 2){
            holder.m_imgLock.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.m_tvState.setVisibility(View.VISIBLE);
            holder.m_tvState.setText(con.getString(R.string.li_xian));
        }

        return view;
    }

    /**
     * Holds the six child views of one row, so each view is looked up once per inflated row.
     */
    private class ViewHolder{
        private TextView m_tvDeviceName;
        private TextView m_tvDeviceType;
        private TextView m_tvState;
        private ImageView m_imgTyep;
        private ImageView m_imgLock;
        private ProgressBar progressBar;
    }

}
