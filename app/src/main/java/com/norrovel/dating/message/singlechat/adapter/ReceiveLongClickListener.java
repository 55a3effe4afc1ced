/*
 * Relays a long press on a received text row to the adapter's recall callback, passing the body
 * TextView and the message. When no callback is set, nothing is shown. The method always returns
 * true, so the press counts as handled either way.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;

class ReceiveLongClickListener implements View.OnLongClickListener {

    final ReceiveAdapter adapter;
    final ReceiveAdapter.ReceiveViewHolder receiveViewHolder;

    ReceiveLongClickListener(ReceiveAdapter adapter, ReceiveAdapter.ReceiveViewHolder receiveViewHolder) {
        this.adapter = adapter;
        this.receiveViewHolder = receiveViewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.getRecallCallBack() != null) {
            adapter.getRecallCallBack().showRecall(receiveViewHolder.tvContent, adapter.getMsg());
        }
        return true;
    }
}
