/*
 * Adapts a list to a RecyclerView. The subclass draws each row in bindItem, and this class adds a
 * click listener that reports the row's item and position. The list is held by reference, so the
 * caller's changes show once the adapter is notified.
 */
package com.norrovel.dating.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/** A RecyclerView adapter over a list whose rows report taps to an OnItemClickListener. */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    protected final List<T> mList;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(List<T> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the item in the row. */
    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem(holder, mList.get(position));
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // with none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
