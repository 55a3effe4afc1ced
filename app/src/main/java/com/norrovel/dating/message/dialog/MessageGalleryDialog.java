/*
 * newInstance keeps only each picture's URI and the starting position in the arguments bundle, so
 * the fragment can be rebuilt from them alone. onCreateView builds a ViewPager whose adapter makes
 * one SimpleDraweeView per page from those URIs. Pages are created and removed as the pager asks,
 * and a tap on any page dismisses the dialog.
 */
package com.norrovel.dating.message.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.message.model.Picture;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a conversation, full screen, one a page; a tap closes it. */
public class MessageGalleryDialog extends DialogFragment {

    private static final String POSITION = "position";
    private static final String URIS = "uris";

    /**
     * Opens at the picture at position. userId (whose pictures) and blockByMe are taken as the
     * chat rows give them; this build's gallery only shows the pictures.
     */
    public static MessageGalleryDialog newInstance(int position, List<Picture> pictures, String userId, boolean blockByMe) {
        // The order is kept, so position points at the same picture in uris as in pictures.
        ArrayList<String> uris = new ArrayList<>();
        for (Picture picture : pictures) {
            uris.add(picture.getUri());
        }
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putStringArrayList(URIS, uris);
        MessageGalleryDialog dialog = new MessageGalleryDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen black theme without a title bar, applied to the dialog's window.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> uris = getArguments().getStringArrayList(URIS);
        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, since instantiateItem returns the view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pages, int position) {
                SimpleDraweeView page = new SimpleDraweeView(pages.getContext());
                page.setImageURI(uris.get(position));
                page.setOnClickListener(v -> dismiss());
                // The adapter has to add the page to the container itself, because the pager only
                // keeps the returned object.
                pages.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pages, int position, Object object) {
                // This removes the view that instantiateItem added, once the pager no longer keeps
                // that page near the current one.
                pages.removeView((View) object);
            }
        });
        // This is set after the adapter so the count is known; ViewPager clamps a position past
        // the last picture to the last one.
        pager.setCurrentItem(getArguments().getInt(POSITION));
        return pager;
    }
}
