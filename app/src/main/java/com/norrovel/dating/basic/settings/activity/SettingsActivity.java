package com.norrovel.dating.basic.settings.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.model.BlockListBean;
import com.norrovel.dating.basic.settings.adapter.BlockListAdapter;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/** Settings: the blocked members; a row opens the member's profile, Unblock unblocks. */
@BindLayoutById(layoutId = "activity_settings")
public class SettingsActivity extends ToolbarActivity implements BlockListAdapter.OnRecyclerViewListener {

    @BindViewById
    private RecyclerView rvBlockList;
    @BindViewById
    private TextView tvEmpty;

    private final List<UserProfileItemBean> mBlocked = new ArrayList<>();
    private BlockListAdapter mAdapter;

    @Override
    protected void initUI() {
        setCenterTitle(R.string.label_blocked_members);
        mAdapter = new BlockListAdapter(this, mBlocked);
        mAdapter.setListener(this);
        rvBlockList.setLayoutManager(new LinearLayoutManager(this));
        rvBlockList.setAdapter(mAdapter);
        HttpApiClient.getBlockList().enqueue(new Answer<BlockListBean>() {
            @Override
            public void onSuccess(Call<BlockListBean> call, BlockListBean response) {
                mBlocked.addAll(response.getResults());
                showList();
            }
        });
    }

    private void showList() {
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mBlocked.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        IntentUtils.toUserProfile(this, mBlocked.get(position));
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onButtonClick(int position) {
        UserProfileItemBean member = mBlocked.get(position);
        HttpApiClient.unblock(member.getUsr_id()).enqueue(new Answer<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                mBlocked.remove(member);
                showList();
            }
        });
    }

    /** A server error is shown as a toast. */
    private abstract class Answer<T extends BaseBean> extends CustomCallBack<T> {
        @Override
        public void onError(BaseBean errorBean) {
            Toast.makeText(mContext, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
