/*
 * Loads an image for an ImageView through an AsyncTaskBase. doInBackground opens the URL and
 * decodes a bitmap, and onPostExecute puts it on the view and then calls the optional callback.
 * Any failure is logged in the background step and turns into a null result, which onPostExecute
 * ignores. load is the same call with no callback.
 */
package com.appbrain.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.appbrain.common.AsyncTaskBase;
import com.appbrain.common.Log2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads an image URL (http or file) off the main thread and sets it on its view on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(ImageView view, String url) {
        loadWithCallback(view, url, null);
    }

    /**
     * The callback runs after the image is set. A failed load is logged and calls nothing.
     */
    public void loadWithCallback(final ImageView view, final String url,
            final LoadCallback callback) {
        new AsyncTaskBase() {
            @Override
            protected Object doInBackground() {
                // URL.openStream handles http and file URLs alike, and try-with-resources closes
                // the stream on every path.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it can't decode. Throwing here sends that
                    // case through the same log-and-return-null path as a read error.
                    if (bitmap == null) {
                        throw new IOException("not an image");
                    }
                    return bitmap;
                } catch (Exception e) {
                    Log2.error("Couldn't load image " + url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // On failure the view keeps its old image and the callback is never called.
                if (result == null) {
                    return;
                }
                view.setImageBitmap((Bitmap) result);
                if (callback != null) {
                    // The callback receives the loaded Bitmap as its Object argument.
                    callback.onLoaded(result);
                }
            }
        }.execute();
    }
}
