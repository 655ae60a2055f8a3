/*
 * Connects a ContentDetailActivity to its layout. The constructor looks up every required view by
 * id, stores it in the matching activity field cast to the expected widget class, wires an edit
 * watcher and a click listener, and copies ten string resources into the activity. unbind reverses
 * the view part by nulling the view fields and detaching both listeners, but it leaves the string
 * fields set. The binding keeps the two listened-to views and the watcher so it can detach them
 * later. A missing id or a wrong view class makes the constructor throw at that lookup, which
 * leaves the fields assigned before it in place.
 */
package com.zalnono.vanilla.ui.details;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnono.vanilla.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ContentDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null by unbind; that null is how a second unbind is detected.
     */
    private ContentDetailActivity target;

    /**
     * Kept so unbind can remove otpEditTextWatcher from the same view it was added to.
     */
    private View otpEditTextView;
    private TextWatcher otpEditTextWatcher;
    /**
     * Kept so unbind can clear the click listener it carries.
     */
    private View assetQualityView;

    public ContentDetailActivity_ViewBinding(ContentDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set before
        // this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ContentDetailActivity_ViewBinding(final ContentDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // given class. The quoted text only names the field in that error message.
        target.wheelProgressBar = Utils.findRequiredViewAsType(source, R.id.wheel_progress_bar, "field 'wheelProgressBar'", ProgressBar.class);
        target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
        // findRequiredView returns a plain View, so fields bound this way accept any widget type
        // in the layout.
        target.primeTimeMark = Utils.findRequiredView(source, R.id.prime_time_mark, "field 'primeTimeMark'");
        target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_detail_title, "field 'contentTitle'", TextView.class);
        target.contentGenre = Utils.findRequiredViewAsType(source, R.id.content_genre, "field 'contentGenre'", TextView.class);
        target.parentalIcon = Utils.findRequiredViewAsType(source, R.id.parental_icon, "field 'parentalIcon'", ImageView.class);
        target.parentalText = Utils.findRequiredViewAsType(source, R.id.parental_text, "field 'parentalText'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingVod, "field 'ratingBar'", RatingBar.class);
        target.audio = Utils.findRequiredViewAsType(source, R.id.audio, "field 'audio'", TextView.class);
        target.pageLabelContainer = Utils.findRequiredView(source, R.id.page_label_container, "field 'pageLabelContainer'");
        target.loginButton = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton'");
        // The otpLayout field is bound to R.id.purchase_actions_layout. The field name and the id
        // differ, so search by id when changing the layout.
        target.otpLayout = Utils.findRequiredView(source, R.id.purchase_actions_layout, "field 'otpLayout'");
        target.otpInfo = Utils.findRequiredViewAsType(source, R.id.otp_info, "field 'otpInfo'", TextView.class);
        // Looked up once as a plain View and then cast, so the same object serves as the field and
        // as the host of the watcher. The description mentions both uses so a failure names both.
        otpEditTextView = Utils.findRequiredView(source, R.id.otp_edit_text, "field 'otpEditText' and method 'onOtpChanged'");
        target.otpEditText = Utils.castView(otpEditTextView, R.id.otp_edit_text, "field 'otpEditText'", EditText.class);
        // Only onTextChanged forwards to the activity, so onOtpChanged runs once per text change,
        // including changes made through setText; the other two callbacks do nothing.
        otpEditTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onOtpChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) otpEditTextView).addTextChangedListener(otpEditTextWatcher);
        // These buttons are typed as TextView, so any TextView subclass in the layout, Button
        // included, passes the cast.
        target.otpSubscribeButton = Utils.findRequiredViewAsType(source, R.id.otp_button_subscribe, "field 'otpSubscribeButton'", TextView.class);
        target.otpMediaButtons = Utils.findRequiredViewAsType(source, R.id.otp_media_buttons, "field 'otpMediaButtons'", LinearLayout.class);
        target.otpWatchButton = Utils.findRequiredViewAsType(source, R.id.otp_button_watch, "field 'otpWatchButton'", TextView.class);
        target.otpDownloadButton = Utils.findRequiredViewAsType(source, R.id.otp_button_download, "field 'otpDownloadButton'", TextView.class);
        target.otpPurchaseButtons = Utils.findRequiredViewAsType(source, R.id.otp_purchase_buttons, "field 'otpPurchaseButtons'", LinearLayout.class);
        target.otpSubmitButton = Utils.findRequiredViewAsType(source, R.id.otp_button_submit, "field 'otpSubmitButton'", TextView.class);
        target.otpResendButton = Utils.findRequiredViewAsType(source, R.id.otp_button_resend, "field 'otpResendButton'", TextView.class);
        target.txtTransactionStatus = Utils.findRequiredViewAsType(source, R.id.txt_transaction_status, "field 'txtTransactionStatus'", TextView.class);
        // The directors, actors and tags containers must be FlexboxLayout views in the layout, or
        // binding fails here.
        target.directorsLayout = Utils.findRequiredViewAsType(source, R.id.directors_layout, "field 'directorsLayout'", FlexboxLayout.class);
        target.actorsLayout = Utils.findRequiredViewAsType(source, R.id.actors_layout, "field 'actorsLayout'", FlexboxLayout.class);
        target.contentDescription = Utils.findRequiredViewAsType(source, R.id.content_description, "field 'contentDescription'", TextView.class);
        target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", FlexboxLayout.class);
        target.contentAvailability = Utils.findRequiredViewAsType(source, R.id.content_available_until, "field 'contentAvailability'", TextView.class);
        target.trailersSection = Utils.findRequiredViewAsType(source, R.id.content_detail_trailers_section, "field 'trailersSection'", LinearLayout.class);
        target.favoriteButton = Utils.findRequiredView(source, R.id.favourite_button, "field 'favoriteButton'");
        target.favouriteImage = Utils.findRequiredViewAsType(source, R.id.favourite_image, "field 'favouriteImage'", ImageView.class);
        target.rateImage = Utils.findRequiredViewAsType(source, R.id.rate_image, "field 'rateImage'", ImageView.class);
        target.subscriptionsLayout = Utils.findRequiredViewAsType(source, R.id.subscriptions_layout, "field 'subscriptionsLayout'", LinearLayout.class);
        // recommendationsLayout and viewAll stay plain Views, while recommendationsList must be a
        // RecyclerView.
        target.recommendationsLayout = Utils.findRequiredView(source, R.id.recommendations, "field 'recommendationsLayout'");
        target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
        target.recommendationsList = Utils.findRequiredViewAsType(source, R.id.recommendations_list, "field 'recommendationsList'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
        target.contentDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'contentDuration'", TextView.class);
        target.assetDownloadSize = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'assetDownloadSize'", TextView.class);
        // Same pattern as the edit field: one lookup serves both the assetQuality field and the
        // click listener.
        assetQualityView = Utils.findRequiredView(source, R.id.asset_quality, "field 'assetQuality' and method 'onVideoQualityClick'");
        target.assetQuality = Utils.castView(assetQualityView, R.id.asset_quality, "field 'assetQuality'", TextView.class);
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so rapid taps do not call onVideoQualityClick repeatedly.
        assetQualityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVideoQualityClick();
            }
        });
        target.assetSizeContainer = Utils.findRequiredViewAsType(source, R.id.quality_container, "field 'assetSizeContainer'", LinearLayout.class);
        target.webPurchaseContainer = Utils.findRequiredView(source, R.id.web_purchase_container, "field 'webPurchaseContainer'");
        target.webViewPurchase = Utils.findRequiredViewAsType(source, R.id.web_purchase, "field 'webViewPurchase'", WebView.class);
        target.webPurchaseProgress = Utils.findRequiredView(source, R.id.web_purchase_progress, "field 'webPurchaseProgress'");
        // These snake_case names must match the activity's field declarations exactly. Renaming
        // one there needs the same change here and in unbind.
        target.season_listing_container = Utils.findRequiredView(source, R.id.season_listing, "field 'season_listing_container'");
        target.episodes_text_title = Utils.findRequiredView(source, R.id.episodes_text, "field 'episodes_text_title'");
        target.seasonDetailEpisodes = Utils.findRequiredViewAsType(source, R.id.season_detail_layout_episodes, "field 'seasonDetailEpisodes'", RecyclerView.class);
        target.detailsContainer = Utils.findRequiredView(source, R.id.layout_content_detail, "field 'detailsContainer'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_app, "field 'toolbar'", Toolbar.class);

        // Strings are read from the source view's context, so they follow that context's
        // configuration, such as its locale.
        Resources res = source.getContext().getResources();
        // All ten strings are copied once at bind time. A later configuration change does not
        // refresh them unless the activity is bound again, and unbind does not clear them.
        target.TEXT_VIEW_DOWNLOADS = res.getString(R.string.view_downloads);
        target.DOWNLOAD_EXCL_DATA = res.getString(R.string.download_excl_data);
        target.DOWNLOAD_INCL_DATA = res.getString(R.string.download_incl_data);
        target.WATCH_EXCL_DATA = res.getString(R.string.watch_excl_data);
        target.WATCH_INCL_DATA = res.getString(R.string.watch_incl_data);
        target.BEST_QUALITY_STREAM = res.getString(R.string.best_quality_stream);
        target.MID_QUALITY_STREAM = res.getString(R.string.mid_quality_stream);
        target.LOW_QUALITY_STREAM = res.getString(R.string.low_quality_stream);
        target.RENTALS = res.getString(R.string.rentals);
        target.SUBSCRIPTIONS = res.getString(R.string.subscriptions);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field before anything else, so a repeated
        // call throws IllegalStateException instead of nulling the fields twice.
        ContentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field set in the constructor is nulled here, so the activity no longer holds
        // views after unbind.
        target.wheelProgressBar = null;
        target.contentImage = null;
        target.primeTimeMark = null;
        target.contentTitle = null;
        target.contentGenre = null;
        target.parentalIcon = null;
        target.parentalText = null;
        target.ratingBar = null;
        target.audio = null;
        target.pageLabelContainer = null;
        target.loginButton = null;
        target.otpLayout = null;
        target.otpInfo = null;
        target.otpEditText = null;
        target.otpSubscribeButton = null;
        target.otpMediaButtons = null;
        target.otpWatchButton = null;
        target.otpDownloadButton = null;
        target.otpPurchaseButtons = null;
        target.otpSubmitButton = null;
        target.otpResendButton = null;
        target.txtTransactionStatus = null;
        target.directorsLayout = null;
        target.actorsLayout = null;
        target.contentDescription = null;
        target.tagsLayout = null;
        target.contentAvailability = null;
        target.trailersSection = null;
        target.favoriteButton = null;
        target.favouriteImage = null;
        target.rateImage = null;
        target.subscriptionsLayout = null;
        target.recommendationsLayout = null;
        target.viewAll = null;
        target.recommendationsList = null;
        target.adContainer = null;
        target.contentDuration = null;
        target.assetDownloadSize = null;
        target.assetQuality = null;
        target.assetSizeContainer = null;
        target.webPurchaseContainer = null;
        target.webViewPurchase = null;
        target.webPurchaseProgress = null;
        target.season_listing_container = null;
        target.episodes_text_title = null;
        target.seasonDetailEpisodes = null;
        target.detailsContainer = null;
        target.toolbar = null;

        ((TextView) otpEditTextView).removeTextChangedListener(otpEditTextWatcher);
        // The references are dropped only after the watcher has been removed from the edit view,
        // so later text changes no longer reach onOtpChanged.
        otpEditTextWatcher = null;
        otpEditTextView = null;

        // Clearing the click listener keeps onVideoQualityClick from running on a target whose
        // view fields are already null.
        assetQualityView.setOnClickListener(null);
        assetQualityView = null;
    }
}
