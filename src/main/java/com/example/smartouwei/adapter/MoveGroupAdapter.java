/*
 * Shows GroupInfoCache entries as item_move_group rows, each with a name and a selection mark. The
 * mark's visibility follows isChecked on every bind, so callers change the checked flags and then
 * call updateList to redraw. Recycled rows keep their ViewHolder in the view tag.
 */
package com.example.smartouwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatix.smasterFitment.data.GroupInfoCache;

import gicisy.smartouwei.R;

import java.util.List;

public class MoveGroupAdapter extends BaseAdapter {

    List<GroupInfoCache> list;
    Context con;
    ViewHolder holder;
    GroupInfoCache groupInfo;

    public MoveGroupAdapter(List<GroupInfoCache> list, Context con) {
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

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the held reference, not a copy, and redraws every row.
     */
    public void updateList(List<GroupInfoCache> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(con).inflate(R.layout.item_move_group, null);
            holder = new ViewHolder();
            holder.m_tvName = (TextView) view.findViewById(R.id.tvName);
            holder.m_imgSelect = (ImageView) view.findViewById(R.id.imgSelect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        groupInfo = list.get(i);
        holder.m_tvName.setText(groupInfo.getName());
        if(groupInfo.isChecked()){
            holder.m_imgSelect.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or
            // not a row is checked.
            holder.m_imgSelect.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches the name and mark views of one inflated row.
     */
    private class ViewHolder {
        private TextView m_tvName;
        private ImageView m_imgSelect;
    }

}
