/*
 * Fragment base: onAttach keeps the host as both context and activity, and the injector needs that
 * context. Fields are bound from the created view before onCreateView returns, so viewCreated and
 * later code can use them. Hiding by the host flips isVisible and then calls the no-argument hook.
 */
package com.norrovel.dating.lib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/** createView() gives the view, its views and clicks are injected, then viewCreated() runs. */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    /** Whether the fragment is shown (not hidden by its host). */
    protected boolean isVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast assumes the host context is an Activity, as it is for a fragment inside a
        // FragmentActivity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Relies on mContext, which onAttach sets before onCreateView in the fragment lifecycle.
        MasonViewUtils.getInstance(mContext).inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void viewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is updated before the hook, so subclasses read the new state in it.
        isVisible = !hidden;
        onHiddenChanged();
    }

    protected void onHiddenChanged() {
    }

    public UserBean getUser() {
        return App.getCurrentUser();
    }

    public void openPage(String page, Bundle extras) {
        ActivityUtils.getInstance().openPage(mContext, page, extras);
    }
}
