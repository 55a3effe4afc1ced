package com.norrovel.dating.lib.event;

/** Posted when photos imported from Instagram or Facebook have been uploaded. */
public class PhotoUploadSuccessWithInsAndFbEvent {
}
