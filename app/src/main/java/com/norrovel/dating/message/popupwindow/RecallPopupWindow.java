package com.norrovel.dating.message.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.Msg;

/** The "Recall" choice shown over a long-pressed own message. */
public class RecallPopupWindow extends PopupWindow {

    /** Implemented by the chat screen: a long press on an own message's bubble (anchor). */
    public interface RecallCallBack {
        void showRecall(View anchor, Msg msg);
    }

    /** A tap on "Recall" closes the popup and calls onRecall. */
    public RecallPopupWindow(Context context, final View.OnClickListener onRecall) {
        super(context);
        TextView recall = new TextView(context);
        recall.setText(R.string.message_recall);
        // These paddings are raw pixels, not dp.
        recall.setPadding(40, 24, 40, 24);
        recall.setBackgroundResource(R.color.lightgray);
        // The popup is dismissed before onRecall runs, so it is already gone whatever the recall
        // does next.
        recall.setOnClickListener(v -> {
            dismiss();
            onRecall.onClick(v);
        });
        setContentView(recall);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the back key closes the popup.
        setFocusable(true);
    }

    /** Shows the choice just above the anchor. */
    public void show(View anchor) {
        // The content has no measured height until it is first shown, and the offset below needs
        // it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The popup drops below the anchor and is then lifted by both heights. For example, a
        // 100px anchor and a 60px popup give y = -160, so the popup's bottom meets the anchor's
        // top.
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }
}
