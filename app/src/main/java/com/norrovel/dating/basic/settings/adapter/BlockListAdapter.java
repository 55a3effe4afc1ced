/*
 * A RecyclerView adapter that lists blocked users from a list the caller supplies. Each row shows
 * an avatar and username. Unless the profile is hidden, it also shows an "age, gender · address"
 * line and an abbreviated disability line. Row taps, unblock-button taps and long presses on the
 * flQuestion view are passed to an OnRecyclerViewListener with the row's bound position. Holder
 * fields and click handlers are wired through annotations on BlockViewHolder.
 */
package com.norrovel.dating.basic.settings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewholder.RecycleBaseViewHolder;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.annotation.OnLongClickEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private List<UserProfileItemBean> blockList = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public BlockListAdapter(Context context, List<UserProfileItemBean> blockList) {
        // The list is kept by reference, so changes the caller makes show only after the matching
        // notify call.
        this.blockList = blockList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_block_list, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BlockViewHolder holder = (BlockViewHolder) viewHolder;
        // The position is stored on the holder for its click handlers, so it is only as current as
        // the last bind.
        holder.position = position;

        UserProfileItemBean bean = blockList.get(position);
        PhotoLoader.setUserAvatar(holder.sdvPhoto, bean.getGender(), bean.getProfileHidden(), bean.getPicture());

        holder.tvUsername.setText(bean.getUsername());

        // Hidden profiles hide both detail lines and return early. Recycled holders still show
        // correctly because the non-hidden path sets both visibilities explicitly.
        if (bean.getProfileHidden()) {
            holder.tvAgeAndRegion.setVisibility(View.GONE);
            holder.tvLivingWith.setVisibility(View.GONE);
            return;
        }

        holder.tvAgeAndRegion.setVisibility(View.VISIBLE);

        // Disability values are joined with ",". An empty result hides the line whatever the
        // profile_living_with flag says.
        String result = MustacheManager.getInstance().getDisability().getMustacheDataAllAbbr(bean.getDisability(), ",", "");
        holder.tvLivingWith.setText(result);
        if (TextUtils.isEmpty(result)) {
            holder.tvLivingWith.setVisibility(View.GONE);
        } else {
            boolean isSupportLivingWith = ViewUtils.getBoolean(R.bool.profile_living_with);
            holder.tvLivingWith.setVisibility(isSupportLivingWith ? View.VISIBLE : View.GONE);
        }

        // Example: age "28", gender label G and address A give "28, G · A". With no age the text
        // starts with ", G".
        String ageAndRegion = "";
        if (!TextUtils.isEmpty(bean.getAge())) {
            ageAndRegion += bean.getAge();
        }

        String gender = MustacheManager.getInstance().getGender().getData(bean.getGender(), "");
        if (!TextUtils.isEmpty(gender)) {
            ageAndRegion += ", " + gender;
        }

        String address = StringUtils.getAddressString(bean.getCountry(), bean.getState(), bean.getCity());
        if (!TextUtils.isEmpty(address)) {
            ageAndRegion += " · " + address;
        }
        holder.tvAgeAndRegion.setText(ageAndRegion);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow a user when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return blockList.size();
    }

    class BlockViewHolder extends RecycleBaseViewHolder {
        @BindViewById
        public SimpleDraweeView sdvPhoto;
        @BindViewById
        public TextView tvUsername;
        @BindViewById
        public TextView tvAgeAndRegion;
        @BindViewById
        public TextView tvLivingWith;

        public int position;

        public BlockViewHolder(View itemView) {
            super(itemView);
        }

        @OnClickEvent(ids = {"lnlRootView", "btUnblock"})
        public void onClick(View v) {
            // Fast repeat clicks are ignored, and the view id picks between a row tap and the
            // unblock button.
            if (!ViewUtils.isFastClick()) {
                int id = v.getId();
                // 跳转
                if (id == R.id.lnlRootView) {
                    onRecyclerViewListener.onItemClick(position);
                } else if (id == R.id.btUnblock) {
                    onRecyclerViewListener.onButtonClick(position);
                }
            }
        }

        @OnLongClickEvent(ids = "flQuestion")
        public boolean onLongClick(View v) {
            boolean isLongClickEvent = false;
            if (onRecyclerViewListener != null) {
                isLongClickEvent = onRecyclerViewListener.onItemLongClick(position);
            }
            return isLongClickEvent;
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);

        void onButtonClick(int position);
    }
}
