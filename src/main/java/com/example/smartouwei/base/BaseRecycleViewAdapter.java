/*
 * Base RecyclerView adapter for MTModule items that owns an ArrayList and reports each edit to the
 * view with the matching notify call. Subclasses supply the view holders and binding.
 */
package com.example.smartouwei.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.minew.modulekit.MTModule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T extends MTModule> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> mData;

    public BaseRecycleViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public void addData(int position, T moduleInfo){
        mData.add(position,moduleInfo);
        notifyItemInserted(position);
    }

    /**
     * position must already exist; set replaces the item and does not add one.
     */
    public void setData(int position, T moduleInfo){
        mData.set(position,moduleInfo);
        notifyItemChanged(position);
    }

    public void setDatas(List<T> datas){
        // The clear is reported as a full change before addDatas reports the new items as inserted
        // starting at position 0.
        mData.clear();
        notifyDataSetChanged();
        addDatas(datas);
    }

    public void addDatas(List<T> datas){
        mData.addAll(datas);
        notifyItemRangeInserted(mData.size()-datas.size(),datas.size());
    };

    /**
     * Returns the live list, so changes made through it reach the view only after a notify call.
     */
    public List<T> getData(){
        return mData;
    };

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
