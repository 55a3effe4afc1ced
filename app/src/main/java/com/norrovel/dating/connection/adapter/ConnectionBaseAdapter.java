/*
 * Binds each UserProfileItemBean to an item_connection row: the avatar through PhotoLoader, the
 * user name, an info line and an unseen dot. Subclasses only choose round or square avatars.
 * hidePoint flips a bean's seen flag and redraws just that row, so the dot goes without rebinding
 * the list.
 */
package com.norrovel.dating.connection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.connection.R;
import com.norrovel.dating.lib.adapter.BaseAdapter;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;

import java.util.List;

/** Connection rows: avatar, name, age and place, and a dot while the user is unseen. */
public class ConnectionBaseAdapter extends BaseAdapter<UserProfileItemBean> {

    private final Context mContext;
    private final boolean roundAvatar;

    protected ConnectionBaseAdapter(Context context, List<UserProfileItemBean> list, boolean roundAvatar) {
        super(list);
        mContext = context;
        this.roundAvatar = roundAvatar;
    }

    /** The row's user counts as seen: its dot goes. */
    public void hidePoint(int position) {
        // position must be a valid index into the adapter's list.
        mList.get(position).setSeen(true);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous holder; bindItem finds the row's views by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_connection, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, UserProfileItemBean item) {
        View row = holder.itemView;
        PhotoLoader.setUserAvatar((SimpleDraweeView) row.findViewById(R.id.sdvAvatar), item.getGender(),
                item.getPicture(), 200, roundAvatar, item.getProfileHidden());
        ((TextView) row.findViewById(R.id.tvName)).setText(item.getUsername());
        ((TextView) row.findViewById(R.id.tvInfo)).setText(item.getAge() + " · " + item.getCity() + ", " + item.getState());
        // Set on every bind because rows are recycled: a seen user's row must hide a dot left over
        // from an unseen one.
        row.findViewById(R.id.vUnseen).setVisibility(item.isSeen() ? View.GONE : View.VISIBLE);
    }
}
