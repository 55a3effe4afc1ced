/*
 * Fetches a decoded image through Fresco's pipeline and hands the caller a bitmap, a failure or a
 * cancellation, instead of binding the image to a view.
 */
package com.norrovel.dating.lib.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/** Loads images through Fresco's pipeline for use outside views. */
public class FrescoLoadUtil {

    private static final FrescoLoadUtil INSTANCE = new FrescoLoadUtil();

    public static FrescoLoadUtil getInstance() {
        return INSTANCE;
    }

    /** Loads and decodes the image at url; the callback gets a copy it may keep. */
    public void loadImageBitmap(String url, final FrescoBitmapCallback<Bitmap> callback) {
        final Uri uri = Uri.parse(url);
        // The subscriber runs on Fresco's UI-thread executor, which calls it directly when already
        // on the main thread, so each callback method runs on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Fresco recycles its bitmap once this returns
                if (bitmap == null) {
                    // A result without a bitmap is reported as a failure with a null cause, so
                    // onFailure must accept a null throwable.
                    callback.onFailure(uri, null);
                } else {
                    // The copy is immutable, keeps the source's pixel config and stays valid after
                    // the pipeline releases its own bitmap.
                    callback.onSuccess(uri, bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onFailure(uri, dataSource.getFailureCause());
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onCancel(uri);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
