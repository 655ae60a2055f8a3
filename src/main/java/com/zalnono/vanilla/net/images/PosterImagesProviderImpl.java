/*
 * Loads poster images with the shared Picasso instance, choosing a URL and placeholder by shape.
 * Content loads go through loadImageWithAlternate, which stores the URL that actually displayed in
 * the view's tag so that a repeat request for the same image is skipped. For episodes, seasons and
 * series it falls back to a series image when the main one fails or is missing. Every request
 * carries the TAG value, so cancel() stops them all at once.
 */
package com.zalnono.vanilla.net.images;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Implementation of {@link PosterImagesProvider} based on Picasso
 */
public final class PosterImagesProviderImpl implements PosterImagesProvider {
    public static final String TAG = "posters";
    private final Picasso picasso = Picasso.get();

    public PosterImagesProviderImpl(final Context context) {

    }

    @Override
    public void load(final ImageView view, final String uri, final boolean enableFitMode) {
        // This path sets no placeholder and clears the view tag, so a later tagged load never treats this
        // image as already shown. Its tag still lets cancel() stop it.
        view.setTag(null);
        final RequestCreator request = picasso.load(uri).tag(TAG);

        if (enableFitMode) {
            request.fit();
        }

        request.into(view);
    }

    @Override
    public void load(final ImageView view, final IContent content, PosterImageShape shape) {
        // Zero size means no resize; fit is off in this overload.
        load(view, content, shape, 0, 0, false);
    }

    @Override
    public void load(final ImageView view, final IContent content, final PosterImageShape shape, int width, int height) {
        load(view, content, shape, width, height, false);
    }

    @Override
    public void load(ImageView view, IContent content, PosterImageShape shape, boolean enableFitMode) {
        load(view, content, shape, 0, 0, enableFitMode);
    }

    @Override
    public void load(ImageView view, String imageUri, PosterImageShape shape, boolean enableFitMode) {

        // Gets a shape placeholder and the tag check, but has no series fallback.
        loadImage(view, imageUri, getPlaceholder(shape), 0, 0, enableFitMode);
    }

    /**
     * Example: an episode with an empty picture id and series id "12" shows the placeholder, then
     * requests Util.getUriForSeries("12-vs").
     */
    private void load(final ImageView view, final IContent content, PosterImageShape shape, int width, int height, boolean enableFitMode) {
        final ObjectSubType objectSubType = ObjectSubType.get(content.getObjectSubtype());
        final String asset = getUrlFor(content, shape);
        final int placeholder = getPlaceholder(shape);

        final String alternateSeries;
        // Only series-like subtypes get a fallback; every other subtype loads the main image
        // alone.
        switch (objectSubType) {
            case EPISODE:
            case SEASON:
            case SERIES:
                alternateSeries = getSeriesUrlFor(content);
                break;
            default:
                alternateSeries = null;
        }

        loadImageWithAlternate(view, asset, alternateSeries, placeholder, width, height, enableFitMode);
    }

    @Override
    public void cancel() {
        picasso.cancelTag(TAG);
    }

    @Override
    public void cancelRequest(ImageView poster) {
        picasso.cancelRequest(poster);
    }

    private int getPlaceholder(final PosterImageShape shape) {
        switch (shape) {
            case BIG_LANDSCAPE:
            case SMALL_LANDSCAPE:
                return R.drawable.ic_default_image_horizontal;
            default:
                return R.drawable.ic_default_image_vertical;
        }
    }

    private String getUrlFor(final IContent content, PosterImageShape shape) {
        final String pictureId = content.getPictureId();

        if (TextUtils.isEmpty(pictureId)) {
            // An empty URL makes loadImageWithCallback skip the request, show the placeholder
            // and try the series fallback.
            return "";
        }

        // SMALL_PORTRAIT, the one shape not listed, falls to default.
        switch (shape) {
            case BIG_LANDSCAPE:
                return Util.getUriForBigLandscapeImage(pictureId);
            case SMALL_LANDSCAPE:
                return Util.getUriForSmallLandscapeImage(pictureId);
            case BIG_PORTRAIT:
                return Util.getUriForBigPortraitImage(pictureId);
            default:
                return Util.getUriForSmallPortraitImage(pictureId);
        }
    }

    private String getSeriesUrlFor(final IContent content) {
        final String seriesId = content.getSeriesId();

        if (!TextUtils.isEmpty(seriesId)) {
            return Util.getUriForSeries(seriesId + "-vs");
        }

        return null;
    }

    private void loadImage(final ImageView view, final String asset, final int placeholder, int width, int height, boolean enableFitMode) {
        loadImageWithAlternate(view, asset, null, placeholder, width, height, enableFitMode);
    }

    private void loadImageWithAlternate(final ImageView view, final String asset, final String alternate, final int placeholder, final int width, final int height, final boolean enableFitMode) {
        // Example: if the tag is "A" and the asset is "A", nothing is requested and the view keeps
        // its image.
        if (isImageLoadedAndDisplayed(view, asset, alternate)) {
            return;
        }
        // Clears the old tag first, so that while this load runs or after it fails, the view is
        // not taken to still show the previous image.
        view.setTag(null);

        final Callback.EmptyCallback secondaryCallback = new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                // After a fallback succeeds, the tag holds the alternate URL, so the next call
                // with the same pair is skipped.
                view.setTag(alternate);
            }
        };
        loadImageWithCallback(view, asset, placeholder, width, height, enableFitMode, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                view.setTag(asset);
            }

            @Override
            public void onError(Exception e) {
                // The fallback runs only when the primary fails; a failed fallback uses the empty
                // callback and stops there.
                if (alternate != null) loadImageWithCallback(view, alternate, placeholder, width, height, enableFitMode, secondaryCallback);
            }
        });
    }

    private boolean isImageLoadedAndDisplayed(final ImageView target, final String asset, final String alternate) {
        final String currentTag = (String) target.getTag();
        // A missing tag means nothing is recorded, so the image is always loaded; a null alternate
        // never matches.
        if (TextUtils.isEmpty(currentTag)) {
            return false;
        } else {
            return currentTag.equals(asset) || currentTag.equals(alternate);
        }
    }

    private void loadImageWithCallback(ImageView target, String asset, int placeholder, int width, int height, boolean enableFitMode, Callback.EmptyCallback callback) {
        // An empty URL starts no request; the placeholder is shown and the callback reports an error.
        if (TextUtils.isEmpty(asset)) {
            // Cancelling stops an earlier pending request from later drawing over the placeholder.
            picasso.cancelRequest(target);
            target.setImageResource(placeholder);
            // Runs synchronously, so for a primary load the series fallback starts immediately.
            callback.onError(null);
            return;
        }
        final RequestCreator request = picasso.load(asset).placeholder(placeholder).tag(TAG);

        // Resize takes priority over fit; with width 300 and height 0, fit is used only when
        // enabled.
        if (width > 0 && height > 0) {
            request.resize(width, height);
        } else if (enableFitMode) {
            request.fit();
        }

        request.into(target, callback);
    }
}
