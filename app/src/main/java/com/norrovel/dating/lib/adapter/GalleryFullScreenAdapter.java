/*
 * Feeds a ViewPager with one SimpleDraweeView per picture, built when the pager asks for a page
 * and removed when the pager drops it. The view itself serves as the page key: instantiateItem
 * returns the view it added, and isViewFromObject matches by identity.
 */
package com.norrovel.dating.lib.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.bean.PictureBean;
import com.norrovel.dating.lib.manager.PhotoLoader;

import java.util.LinkedList;

/** One full-screen page per picture of the given (live) list; a tap on a page runs onTap. */
public class GalleryFullScreenAdapter extends PagerAdapter {

    private final FragmentActivity mActivity;
    private final LinkedList<PictureBean> mPictures;
    private final Runnable mOnTap;

    public GalleryFullScreenAdapter(FragmentActivity activity, LinkedList<PictureBean> pictures, Runnable onTap) {
        mActivity = activity;
        mPictures = pictures;
        mOnTap = onTap;
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(mActivity);
        PhotoLoader.setUserAvatar(view, null, mPictures.get(position).getPicture(), 720, false, false);
        // Every page runs the same onTap, whatever its position.
        view.setOnClickListener(v -> mOnTap.run());
        // The pager shows only views the adapter has put into the container, so the page is added
        // before its key is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it takes the page out of
        // the pager.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt on every change, as pictures may have been removed from the list. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
