package com.norrovel.dating.basic.main.listener;

import android.view.View;

/** Implemented by the page that hosts the upload-photo fragment. */
public interface OnInitUserProfileListener {
    /** The photo was uploaded (told a moment later, after its success text was shown). */
    void onPhotoUploadedSuccessful();

    /**
     * Called when the user skips, after the skip flag is saved; view is the tapped skip view.
     */
    void onSkipClickListener(View view);
}
