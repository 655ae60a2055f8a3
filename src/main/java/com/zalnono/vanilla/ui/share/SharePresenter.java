/*
 * Holds the state for sharing one content item and turns it into either a Facebook Open Graph
 * share or the arguments for a tweet. bind() stores the view and applies the Facebook feature
 * toggle. setupWith() stores the content and sets the title, and both share methods then read that
 * content, log an analytics event and call back into the view. unbind() clears the view and
 * content, so shares between unbind() and the next setupWith() are ignored. Both share methods
 * build the link from the configured host, the content type and the content id.
 */
package com.zalnono.vanilla.ui.share;

import android.text.TextUtils;

import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.ui.BaseView;
import com.zalnono.vanilla.utils.Util;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;

import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import timber.log.Timber;

public final class SharePresenter implements ShareContract.Presenter {

    private final ConfigManager configManager;
    private final FeatureTogglesUseCase featureTogglesUseCase;

    /**
     * Null before bind() and after unbind(), so every callback into the view is guarded.
     */
    @Nullable private ShareContract.View view;
    @Nullable private IContent content;
    /**
     * Stays null until setupWith() runs with a view bound and then becomes the empty string, which
     * selects the hashtag branch when building the Facebook content.
     */
    private String hashTag = null;

    @Inject
    SharePresenter(final ConfigManager configManager, final FeatureTogglesUseCase featureTogglesUseCase) {

        this.configManager = configManager;
        this.featureTogglesUseCase = featureTogglesUseCase;
    }

    @Override
    public void bind(final BaseView baseView) {
        // Throws ClassCastException if the bound view does not implement ShareContract.View.
        view = (ShareContract.View) baseView;

        final boolean shouldShowFacebook = featureTogglesUseCase.isFacebookEnabled();
        view.setupFacebook(shouldShowFacebook);
    }

    @Override
    public void setupWith(@Nullable final IContent shareContent) {
        // A null item is logged and otherwise ignored, which leaves any earlier content in place.
        if (shareContent == null) {
            Timber.e("Cannot setup sharing for null content!");
            return;
        }
        content = shareContent;
        // The title comes from a localized format string with the content title filled in, and is
        // set only when a view is bound; ShareActivity calls bind() before setupWith() for this
        // reason.
        if (view != null) {
            final String shareTitle = view.getStringRes(R.string.share_content_title, shareContent.getContentTitle());
            view.setShareTitle(shareTitle);
            hashTag = "";
        }
    }

    @Override
    public void shareFacebook() {
        if (content == null) {
            return;
        }
        sendShareEvent("facebook", content);
        final String imageUrl = getContentImageUrl();
        // Joins the non-empty parts with commas and puts the short description on a new line; year
        // 2019, genre Drama and duration 5400 give "2019, Drama, 90 min" and then the description.
        String description = "";
        final String year = content.getYear();
        if (year != null && !year.isEmpty()) {
            description += year;
        }
        final String country = content.getCountry();
        if (country != null && !country.isEmpty()) {
            if (!description.isEmpty()) {
                description += ", ";
            }
            description += country;
        }
        final String genre = content.getGenre();
        if (genre != null && !genre.isEmpty()) {
            if (!description.isEmpty()) {
                description += ", ";
            }
            description += genre;
        }
        // The duration is divided by 60 with integer division, so 5430 also shows as "90 min", and
        // a value of 0 or less is left out.
        if (content.getDuration() > 0) {
            final String duration = String.format(Locale.US, "%d min",
                    content.getDuration() / 60);
            if (!description.isEmpty()) {
                description += ", ";
            }
            description += duration;
        }
        final String shortDescription = content.getDescription();
        if (shortDescription != null && !shortDescription.isEmpty()) {
            if (!description.isEmpty()) {
                description += "\n";
            }
            description += shortDescription;
        }
        final String title = content.getContentTitle();
        final String url = getContentUrl();
        // The Open Graph movie object carries the link, title, description and landscape image
        // URL.
        final ShareOpenGraphObject object =
                new ShareOpenGraphObject.Builder()
                        .putString("og:type", "video.movie")
                        .putString("og:url", url)
                        .putString("og:title", title)
                        .putString("og:description", description)
                        .putString("og:image", imageUrl)
                        .build();
        final ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("video.watches")
                .putObject("video:movie", object)
                .putObject("object", object)
                .build();
        ShareOpenGraphContent shareOpenGraphContent;
        // A non-null tag is attached even when it is empty; after setupWith() with a bound view
        // the tag is the empty string.
        if (hashTag != null) {
            final ShareHashtag shareHashTag = new ShareHashtag.Builder().setHashtag(hashTag).build();
            shareOpenGraphContent = new ShareOpenGraphContent.Builder()
                    .setPreviewPropertyName("video:movie")
                    .setAction(action)
                    .setShareHashtag(shareHashTag)
                    .build();
        } else {
            shareOpenGraphContent = new ShareOpenGraphContent.Builder()
                    .setPreviewPropertyName("video:movie")
                    .setAction(action)
                    .build();
        }
        if (view != null) {
            view.showFacebook(shareOpenGraphContent);
        }
    }

    private String getContentImageUrl() {
        // Reads the content field directly, so it is called only after the null check in the share
        // methods.
        return Util.getUriForBigLandscapeImage(content);
    }

    private String getContentUrl() {
        final String objectSubtype = content.getObjectSubtype();
        final String prefix;
        if (TextUtils.isEmpty(objectSubtype) || !"SEASON".equalsIgnoreCase(objectSubtype)) {
            prefix = "/detail/";
        } else {
            prefix = "/tvseries/";
        }
        return "https://" + configManager.getHost() + "/#!" + prefix + content.getContentId();
    }

    @Override
    public void shareTwitter() {
        // Content is null before setupWith() and after unbind(), and then the share does nothing
        // and logs no event.
        if (content == null) {
            return;
        }
        // The analytics event is sent before the view check, so it is recorded even if no view is
        // bound.
        sendShareEvent("twitter", content);
        if (view != null) {
            final String contentImageUrl = getContentImageUrl();
            final String contentUrl = getContentUrl();
            view.showTwitter(contentImageUrl, content.getContentTitle(), contentUrl, hashTag);
        }
    }

    @Override
    public void unbind() {
        // Clearing the content along with the view means a resumed screen must call setupWith()
        // again before it can share.
        view = null;
        content = null;
    }

    private void sendShareEvent(final String channel, final IContent shareContent) {
        // The event name "content_share" appears both as the log key and inside the event data,
        // together with the channel and the content title.
        TealiumAnalytics.logEvent("content_share",
                new TealiumEventBuilder()
                        .setContentShareChannel(channel)
                        .setProductName(shareContent.getContentTitle())
                        .setEventName("content_share")
                        .build()
                        .getEventData()
        );
    }
}
