/*
 * Wraps a downloaded Bitmap in an AVSResponse, so subclasses implement only the success and error
 * callbacks.
 */
package com.accenture.avs.sdk.net.api.listeners;

import android.graphics.Bitmap;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ResponseException;

public abstract class BaseImageListener extends ResponseListener<Bitmap, AVSResponse> {

    @Override
    public AVSResponse parse(String s, Bitmap bitmap) throws ResponseException {
        // The URL argument is not used; only the bitmap is wrapped.
        return new AVSResponse(bitmap);
    }
}
