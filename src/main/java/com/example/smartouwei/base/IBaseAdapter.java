/*
 * Base RecyclerView adapter over a public ArrayList, with helpers that edit the list and then send
 * a notify call. Row clicks reach the adapter as its View.OnClickListener and go on to one
 * OnRecyclerViewItemClickListener.
 */
package com.example.smartouwei.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public abstract class IBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    //定义列表数据单元
    public ArrayList<T> datas = new ArrayList<T>();

    private OnRecyclerViewItemClickListener mOnItemClickListener =null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    //获取所有列表数据
    public ArrayList<T> getAllItemData(){
        return datas;
    }

    //获取某项的数据单元
    public T getItemData(int pos){
        return datas.get(pos);
    }

    //添加更多的数据单元
    public void addMoreData(ArrayList<T> datalist){
        // end is the old size. With 5 items and 3 new ones, end is 5, and positions 5 to 7 are
        // reported as inserted.
        int end = datas.size();
        datas.addAll(datalist);
        notifyItemRangeInserted(end,datalist.size());
    }

    //完全刷新新数据单元
    public void refreshData(final ArrayList<T> datalist){
        datas.clear();
        datas.addAll(datalist);
        notifyDataSetChanged();
    }


    //刷新指定区域的数据单元
    public void refreshData(final ArrayList<T> datalist, int start){
        // The whole list is replaced, so the whole list is reported as changed.
        datas.clear();
        datas.addAll(datalist);
        notifyDataSetChanged();
    }

    //获取数据单元数量
    @Override
    public int getItemCount() {
        return datas.size();
    }

    //删除指定项的数据单元
    public void removeData(final int position){
        datas.remove(position);
        // Reports one removed row at position, so the following rows shift up.
        notifyItemRangeRemoved(position, 1);
    }

    //删除指定项的数据单元
    public void removeData(final T item){
        // Removes the first item equal to item and redraws everything; nothing changes if none
        // matches.
        datas.remove(item);
        notifyDataSetChanged();
    }




    //删除所有项的数据单元
    public void removeAll(){
        datas.clear();
        notifyDataSetChanged();
    }

    //点击事件转发给监听器，子类需在onBindViewHolder中调用 holder.itemView.setOnClickListener(this);
    @Override
    public void onClick(View v)
    {
        // Clicks before a listener is set are ignored.
        if (mOnItemClickListener!=null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
}
