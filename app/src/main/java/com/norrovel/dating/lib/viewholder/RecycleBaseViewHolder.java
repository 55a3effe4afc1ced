package com.norrovel.dating.lib.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/** A RecyclerView holder whose @BindViewById fields and click handlers are injected from its row. */
public class RecycleBaseViewHolder extends RecyclerView.ViewHolder {

    public RecycleBaseViewHolder(View itemView) {
        super(itemView);
        // Subclass field initializers run after this, so an annotated field given an initializer
        // loses its injected view.
        MasonViewUtils.getInstance(itemView.getContext()).inject(this, itemView);
    }
}
