/*
 * A tab header view that inflates an indicator layout, binds its image and text views through
 * annotation injection, and fills them according to the tab_position XML attribute (0 photos, 1
 * details, 2 about). The photos tab can show a numeric badge on its top image, with a request
 * count read from the app's cached notice bean. showNumRedPoint creates or reuses a BadgeView kept
 * as the target view's tag and sets the badge's width, text and visibility from the count.
 * onTabSelected switches the selection icon.
 */
package com.norrovel.dating.basic.profile.widget.taurus;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.lib.widget.BadgeView;

public class CustomTabLayoutTaurus extends LinearLayout {
    @BindViewById(id = "img_top")
    private ImageView mImgTop;

    @BindViewById(id = "text1")
    private TextView mTextView;

    @BindViewById(id = "icon")
    private ImageView mImgIcon;
    private Context mContext;
    /**
     * Stays -1 when the attribute is missing. In that case initUI sets nothing and both pointer
     * methods do nothing.
     */
    private int tabPosition = -1;

    protected BadgeView lastNumBadgeView = null;
    /**
     * Badge sizes in dp, converted with dip2px. The 16 dp size is used when the
     * top_tab_red_point_with_circle flag is true.
     */
    private static final int NORMAL_BADGE_VIEW_HEIGHT = 14;
    private static final int CIRCLE_BADGE_VIEW_HEIGHT = 16;

    public static final int RED_POINT_NUM_TEN = 10;
    public static final int RED_POINT_NUM_NINETY_NINE = 99;

    public CustomTabLayoutTaurus(Context context) {
        this(context, null);
    }

    public CustomTabLayoutTaurus(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayoutTaurus(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tablayout_indicator, null, false);
        // Injection fills mImgTop, mTextView and mImgIcon, so it must run before initUI. The
        // layout is inflated without a parent, so the layout params on its root in XML are not
        // applied.
        MasonViewUtils.getInstance(context).inject(CustomTabLayoutTaurus.this, view);
        addView(view);

        TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTabLayoutTaurus);
        tabPosition = attrsArray.getInt(R.styleable.CustomTabLayoutTaurus_tab_position, -1);
        attrsArray.recycle();
        initUI();
    }

    private void initUI() {
        switch (tabPosition) {
            case 0:
                mImgTop.setImageDrawable(ViewUtils.getDrawable(R.drawable.mm_photo));
                mTextView.setText(R.string.label_photos_taurus);
                // At creation, the photos tab shows the private-album request count only when this
                // resource flag is set.
                if (ViewUtils.getBoolean(R.bool.is_need_show_private_photo_request)) {
                    showPointerForPrivatePhoto();
                }
                break;
            case 1:
                mImgTop.setImageDrawable(ViewUtils.getDrawable(R.drawable.mm_details));
                mTextView.setText(R.string.label_details_taurus);
                break;
            case 2:
                mImgTop.setImageDrawable(ViewUtils.getDrawable(R.drawable.mm_about));
                mTextView.setText(R.string.label_about_taurus);
                break;
        }
    }

    public void onTabSelected(boolean onTabSelected) {
        // INVISIBLE keeps the icon's space, so the tab's layout does not shift when selection
        // changes.
        mImgIcon.setVisibility(onTabSelected ? View.VISIBLE : View.INVISIBLE);
    }

    public void showPointerForPrivatePhoto() {
        // Both pointer methods badge mImgTop and so share one badge. Calling either one replaces
        // the count the other showed.
        if (tabPosition == 0) {
            int privateRequestNum = App.getInstance().cache_noticeBean.getRequested_private_album_count();
            showNumRedPoint(mImgTop, privateRequestNum);
        }
    }

    public void showPointerForPublicPhoto() {
        if (tabPosition == 0) {
            int publicRequestNum = App.getInstance().cache_noticeBean.getNew_request_my_photo_num();
            showNumRedPoint(mImgTop, publicRequestNum);
        }
    }

    protected BadgeView showNumRedPoint(View targetView, int num) {
        if (lastNumBadgeView != null) {
            lastNumBadgeView.hide();
        }
        // The badge is kept in the target's tag, so repeated calls reuse one BadgeView instead of
        // stacking new ones.
        BadgeView numBadgeView = (BadgeView) targetView.getTag();
        if (numBadgeView == null) {
            numBadgeView = createNumBadgeView(mContext, targetView);
        }
        // Counts from 1 to 9 get a fixed width. Otherwise, if the previous text is a number below
        // 10 (which had that fixed width), a new badge replaces the old one so multi-digit text is
        // not held to that width. Example: previous "5", now 23, so the old badge is hidden and a
        // new one is stored in the tag. Text containing "+" skips the parse.
        if (num < RED_POINT_NUM_TEN && num > 0) {
            int width = ScreenUtils.dip2px(mContext, NORMAL_BADGE_VIEW_HEIGHT);
            if (ViewUtils.getBoolean(R.bool.top_tab_red_point_with_circle)) {
                width = ScreenUtils.dip2px(mContext, CIRCLE_BADGE_VIEW_HEIGHT);
            }
            numBadgeView.setWidth(width);

        } else if (!TextUtils.isEmpty(numBadgeView.getText()) && !numBadgeView.getText().toString().contains("+")) {
            if (Integer.parseInt(numBadgeView.getText().toString()) < RED_POINT_NUM_TEN) {
                numBadgeView.hide();
                numBadgeView = createNumBadgeView(mContext, numBadgeView.getTarget());
            }
        }
        // Counts above 99 show the message_number_max string instead of the digits.
        if (num <= RED_POINT_NUM_NINETY_NINE) {
            numBadgeView.setText("" + num);
        } else {
            numBadgeView.setText(R.string.message_number_max);
        }
        // A count of zero or less hides the badge while keeping it in the tag for reuse.
        if (num > 0) {
            numBadgeView.show();
        } else {
            numBadgeView.hide();
        }
        return numBadgeView;
    }

    protected BadgeView createNumBadgeView(Context context, View targetView) {
        BadgeView numBadgeView = new BadgeView(context, targetView);
        // showNumRedPoint looks up the badge through this tag, and setting it overwrites any
        // earlier tag on the target view.
        targetView.setTag(numBadgeView);
        numBadgeView.setBadgePosition(2);
        numBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        numBadgeView.setGravity(Gravity.CENTER);
        // The height is fixed at 14 dp, or 16 dp when the circle flag is on. Width is set by
        // showNumRedPoint only for single digits.
        int width = ScreenUtils.dip2px(mContext, NORMAL_BADGE_VIEW_HEIGHT);
        numBadgeView.setHeight(width);
        numBadgeView.setBadgeMargin(0, 0);
        if (ViewUtils.getBoolean(R.bool.top_tab_red_point_with_circle)) {
            width = ScreenUtils.dip2px(mContext, CIRCLE_BADGE_VIEW_HEIGHT);
            numBadgeView.setHeight(width);
            numBadgeView.setHasCircle(true);
        }
        return numBadgeView;
    }
}
