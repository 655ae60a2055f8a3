/*
 * Loads poster images into ImageViews, either from a content item whose picture URL is chosen by
 * shape or from a direct image URI, and lets callers stop pending loads.
 */
package com.zalnono.vanilla.net.images;

import android.widget.ImageView;

import com.accenture.avs.sdk.objects.IContent;

/**
 * Provider for loading poster images using {@link ImageView}'s as a target
 */
public interface PosterImagesProvider {
    void load(ImageView view, IContent content, PosterImageShape shape, boolean enableFitMode);

    /**
     * In the implementation, a positive width and height resize the image; zero for either leaves
     * it unsized.
     */
    void load(ImageView view, IContent content, PosterImageShape shape, int width, int height);

    void load(ImageView view, IContent content, PosterImageShape shape);

    void load(ImageView view, String imageUri, boolean enableFitMode);

    void load(ImageView view, String imageUri, PosterImageShape shape, boolean enableFitMode);

    void cancel();

    void cancelRequest(ImageView view);
}
