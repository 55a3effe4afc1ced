/*
 * A popup menu of photo actions (default, make private, make public, edit caption, delete) that
 * sizes to its content, has a transparent background and closes on an outside touch. Taps on the
 * action rows go to one registered listener, filtered by a fast-click check. Callers build it, set
 * the listener, can change which rows show and the content's background and width, and then show
 * it with showAsDropDown. On API 24 the show methods first set the window height to the space
 * below the anchor. Tapping the content container or the cancel frame closes the window.
 */
package com.norrovel.dating.basic.profile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ViewUtils;

public class EditPhotoMorePopupWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout mContentView;
    private ItemClickLister mItemSelectListener;

    /**
     * These five action rows all send clicks to this class's onClick, so the listener tells them
     * apart by view id.
     */
    private View mDefaultPhoto, mPrivatePhoto, mPublicPhoto, mEditCaption, mDeletePhoto;

    private Context mContext;

    public EditPhotoMorePopupWindow(Context context) {
        super(context);
        mContext = context;
        setAnimationStyle(R.style.EditPhotoDialogPopWinAnimStyleRight);
        init();
    }

    public void setItemListener(ItemClickLister itemSelectListener) {
        this.mItemSelectListener = itemSelectListener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_more, null);
        setContentView(view);
        // Measuring with UNSPECIFIED specs gives the content its natural size, which callers can
        // read through getContentView() before the window is shown.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 设置弹窗的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹窗可获得焦点
        setFocusable(true);
        // Colour 0 is fully transparent. A non-null background drawable is what lets outside
        // touches close a PopupWindow on older platform versions.
        ColorDrawable dw = new ColorDrawable(0);
        // 为弹窗设置透明背景
        setBackgroundDrawable(dw);
        // 设置弹窗外部可点击
        setOutsideTouchable(true);

        mContentView = (LinearLayout) view.findViewById(R.id.lnlEditPhotoContentView);
        // Only taps on the container itself close the window here, for example in the side padding
        // that setContentWidth(float) adds. Child rows handle their own clicks.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDefaultPhoto = view.findViewById(R.id.tvDefaultPhoto);
        mPrivatePhoto = view.findViewById(R.id.tvMakePrivatePhoto);
        mPublicPhoto = view.findViewById(R.id.tvMakePublicPhoto);
        mEditCaption = view.findViewById(R.id.tvEditCaption);
        mDeletePhoto = view.findViewById(R.id.tvDeletePhoto);
        View cancel = view.findViewById(R.id.fl_edit_pop_photo);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDefaultPhoto.setOnClickListener(this);
        mPrivatePhoto.setOnClickListener(this);
        mPublicPhoto.setOnClickListener(this);
        mEditCaption.setOnClickListener(this);
        mDeletePhoto.setOnClickListener(this);
    }


    /**
     * 设置弹窗item的显隐
     * type 类型：0、1、2
     * visibility true为显示 false为隐藏
     */
    public void setPopupViewItemVisibility(int type, boolean visibility) {
        // The public row shows only for type 1 and is hidden for types 0 and 2. The private row is
        // left unchanged for type 0. The flag controls the default row, and also the private row
        // for types 1 and 2. Any other type changes nothing. Example: type 1 with false hides the
        // default and private rows and shows the public row.
        if (type == 0) {
            if (visibility) {
                mDefaultPhoto.setVisibility(View.VISIBLE);
            } else {
                mDefaultPhoto.setVisibility(View.GONE);
            }
            mPublicPhoto.setVisibility(View.GONE);
        } else if (type == 1) {
            if (visibility) {
                mDefaultPhoto.setVisibility(View.VISIBLE);
                mPrivatePhoto.setVisibility(View.VISIBLE);
            } else {
                mDefaultPhoto.setVisibility(View.GONE);
                mPrivatePhoto.setVisibility(View.GONE);
            }
            mPublicPhoto.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            if (visibility) {
                mDefaultPhoto.setVisibility(View.VISIBLE);
                mPrivatePhoto.setVisibility(View.VISIBLE);
            } else {
                mDefaultPhoto.setVisibility(View.GONE);
                mPrivatePhoto.setVisibility(View.GONE);
            }
            mPublicPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹窗内容背景色
     */
    public void setContentViewBackground(int resId) {
        mContentView.setBackgroundResource(resId);
    }

    /**
     * 设置弹窗内容宽度
     */
    public void setContentWidth(int width) {
        // Replaces the content's layout params with a fixed pixel width and MATCH_PARENT height,
        // discarding any earlier params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(layoutParams);
    }


    public void setContentWidth(float percent) {
        int width = ScreenUtils.getScreenWidth(App.getInstance());
        // Centers the content by padding it equally on both sides. Example: a 1080 px screen with
        // percent 0.8 gives (1080 × 0.2) / 2 = 108 px of padding per side, leaving 864 px for the
        // content.
        int padding = (int) (width * (1 - percent) / 2f);
        mContentView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        // The listener is called only when ViewUtils.isFastClick() returns false, and a tap is
        // dropped if no listener is set. The popup does not close here, so the listener must
        // dismiss it if that is wanted.
        boolean isFastClick = ViewUtils.isFastClick();
        if (!isFastClick) {
            if (null != mItemSelectListener) {
                mItemSelectListener.onClick(v);
            }
        }
    }

    public interface ItemClickLister {
        void onClick(View v);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API 24 only, the height becomes the display height minus the bottom of the anchor's
        // visible area, filling the space below it. Example: a 1920 px display with the anchor
        // bottom at 300 gives 1620. This height persists for later shows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same height adjustment as the overload with offsets.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
