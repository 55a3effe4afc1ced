package com.norrovel.dating.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.event.PhotoUploadSuccessEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The photo picker: album or camera through the system's apps, whose answer comes back to the
 * page's onActivityResult, then the upload of the picked image as the user's photo.
 */
public class UploadPhotoUtil {

    /**
     * onActivityResult tells the answers apart by code alone, so these must differ from any other
     * request code the page uses.
     */
    public static final int REQUEST_ALBUM = 0x5101;
    public static final int REQUEST_CAMERA = 0x5102;

    interface Service {
        @POST("{session}/upload_photo")
        Call<UploadPhotoBean> uploadPhoto(@Path("session") String session, @Body RequestBody image);
    }

    /** The upload's answer: the user with the new photo, and whether it awaits approval. */
    static class UploadPhotoBean extends BaseBean {
        boolean need_pending;
        UserBean user;
    }

    /**
     * Built on the first upload and reused afterwards.
     */
    private static Service service;

    /**
     * Choose from album / take a photo / cancel. The bundle tells where the picker was opened
     * from (ImageSelectorCallFrom, UploadPhotoFrom, UploadPhotoWithoutDesc); every caller here
     * uploads one photo without a description.
     */
    public static void showUploadPhotoDialog(Context context, Bundle bundle) {
        // The context must be an Activity, because the picker answers to its onActivityResult;
        // anything else throws ClassCastException.
        final Activity page = (Activity) context;
        String[] items = {page.getString(R.string.upload_photo_album), page.getString(R.string.upload_photo_camera),
                page.getString(R.string.upload_photo_cancel)};
        new AlertDialog.Builder(page).setItems(items, (dialog, which) -> {
            // Item 2 is Cancel; picking it only closes the dialog.
            if (which < 2) {
                startPicker(page, which == 0 ? REQUEST_ALBUM : REQUEST_CAMERA);
            }
        }).show();
    }

    /** Opens the album (REQUEST_ALBUM) or the camera (REQUEST_CAMERA); the image comes back to onActivityResult. */
    public static void startPicker(Activity page, int requestCode) {
        page.startActivityForResult(requestCode == REQUEST_ALBUM ? new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /** For the page's onActivityResult: uploads the image the album or the camera gave back. */
    public static void onActivityResult(Activity page, int requestCode, int resultCode, Intent data) {
        byte[] image = readImage(page, requestCode, resultCode, data);
        if (image != null) {
            upload(image);
        }
    }

    /** The image the album or the camera gave back, or null. */
    public static byte[] readImage(Activity page, int requestCode, int resultCode, Intent data) {
        // A cancelled picker or an answer without an intent gives null, and nothing is uploaded.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try {
            if (requestCode == REQUEST_ALBUM) {
                // getData is the content Uri the album picked; the stream is closed on every path.
                try (InputStream in = page.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read blocks until it has at least one byte, else returns -1, so this stops
                    // only at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        image.write(buffer, 0, n);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // without an output file the camera answers with a small bitmap
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, image);
            } else {
                // Any other request code is not an answer to this picker.
                return null;
            }
        } catch (IOException e) {
            // An unreadable image is reported once, and nothing is uploaded.
            toast(page.getString(R.string.upload_photo_unreadable));
            return null;
        }
        return image.toByteArray();
    }

    private static void upload(byte[] image) {
        if (service == null) {
            service = RestClient.createHttpService(Service.class, RestClient.builder);
        }
        service.uploadPhoto(RestClient.pathWithSession(), RequestBody.create(MediaType.parse("image/*"), image))
                .enqueue(new CustomCallBack<UploadPhotoBean>() {
                    @Override
                    public void onSuccess(Call<UploadPhotoBean> call, UploadPhotoBean response) {
                        // App's user is replaced before the event goes out, so listeners reading
                        // it already see the new photo.
                        App.setUser(response.user);
                        EventUtils.post(new PhotoUploadSuccessEvent(response.need_pending));
                    }

                    @Override
                    public void onError(BaseBean errorBean) {
                        // A rejection by the server shows the server's own message.
                        toast(errorBean.getMsg());
                    }

                    @Override
                    public void onFailure(Call<UploadPhotoBean> call, Throwable t) {
                        toast(ViewUtils.getString(R.string.network_offline_msg));
                        // The base class handles the failure too, after the toast.
                        super.onFailure(call, t);
                    }
                });
    }

    private static void toast(String text) {
        // The application context lets this run after the page has closed.
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
