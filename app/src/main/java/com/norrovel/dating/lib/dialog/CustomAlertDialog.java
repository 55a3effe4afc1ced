/*
 * Wraps a platform AlertDialog behind setters that each return this. builder() creates the dialog,
 * so it must come before any setter or show(), which all act on mDialog. Labels and the message
 * are looked up from string resources through the stored context.
 */
package com.norrovel.dating.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A question with up to two buttons: new CustomAlertDialog(ctx).builder().setMsg(..)...show(). */
public class CustomAlertDialog {

    private final Context mContext;
    private AlertDialog mDialog;

    public CustomAlertDialog(Context context) {
        mContext = context;
    }

    public CustomAlertDialog builder() {
        mDialog = new AlertDialog.Builder(mContext).create();
        return this;
    }

    public CustomAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CustomAlertDialog setTitle(int resId) {
        mDialog.setTitle(resId);
        return this;
    }

    public CustomAlertDialog setMsg(int resId) {
        mDialog.setMessage(mContext.getString(resId));
        return this;
    }

    public CustomAlertDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, resId, listener);
    }

    public CustomAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, resId, listener);
    }

    /** The dialog closes after the listener has run. */
    private CustomAlertDialog setButton(int which, int resId, View.OnClickListener listener) {
        // The platform click callback becomes a View listener by passing the dialog's own Button
        // for that slot, so a caller can tell which button was pressed from the view it receives.
        mDialog.setButton(which, mContext.getString(resId), (dialog, w) -> listener.onClick(mDialog.getButton(w)));
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
