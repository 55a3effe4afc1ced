package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.bean.PictureBean;

/** A photo of the signed-in user was removed; carries the removed picture. */
public class PhotoUpdateMomentsEvent {
    /**
     * The removed picture. The field is final, but the bean itself can still be changed.
     */
    public final PictureBean picture;

    public PhotoUpdateMomentsEvent(PictureBean picture) {
        this.picture = picture;
    }
}
