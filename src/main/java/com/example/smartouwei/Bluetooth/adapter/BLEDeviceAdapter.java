/*
 * Lists Bluetooth modules in a ListView, each row with the module's name and MAC address.
 */
package com.example.smartouwei.Bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minew.modulekit.MTModule;

import gicisy.smartouwei.R;

import java.util.List;

/**
 * One row per MTModule, using R.layout.item, with the name in tv_name and the MAC address in the
 * data view.
 */
public class BLEDeviceAdapter extends BaseAdapter {
    private List<MTModule> list;
    private Context context;

    public BLEDeviceAdapter(List<MTModule> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to it show after
     * the next redraw.
     */
    public void updateList(List<MTModule> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids follow the list order and change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused; a new one is inflated against the parent with attachToRoot
        // false, so the ListView adds it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getName());
        ((TextView) view.findViewById(R.id.data)).setText(list.get(i).getMacAddress());
        return view;
    }
}
