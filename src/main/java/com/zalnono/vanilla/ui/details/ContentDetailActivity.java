package com.zalnono.vanilla.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.interactors.advertisement.AdDetails;
import com.zalnono.vanilla.interactors.authentication.AuthenticationUseCase;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.search.SearchAllResultsActivity;
import com.zalnono.vanilla.search.SearchConsumerActivity;
import com.zalnono.vanilla.ui.bundles.BuyBundleTimeConfirm;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.deviceregistration.DeviceRegistrationActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.favourite.FavouriteActivity;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.ui.rate.RateActivity;
import com.zalnono.vanilla.ui.share.DownloadTask;
import com.zalnono.vanilla.ui.subscriptions.SvodPackageDetailActivity;
import com.zalnono.vanilla.utils.Constants;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.StringUtils;
import com.zalnono.vanilla.utils.UserUIMode;
import com.zalnono.vanilla.utils.Util;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Detail page of one title (movie, episode, season or series) and the hub of its actions: buy,
 * watch, download, favourite, rate and share. The presenter decides every step; this screen draws
 * what it is told and hands each click back.
 */
public final class ContentDetailActivity extends SearchConsumerActivity implements ContentDetailContract.View {

    /**
     * Request codes: device registration as ActivityUtils opens it, and the watch and download
     * actions a time-bundle purchase resumes (the codes the presenter passes to
     * showBuyTimeConfirm).
     */
    private static final int REQUEST_DEVICE_REGISTRATION = 17;
    private static final int REQUEST_BUNDLE_FOR_WATCH = 123;
    private static final int REQUEST_BUNDLE_FOR_DOWNLOAD = 124;
    private static final int MIN_PIN_LENGTH = 4;

    @Inject
    AuthenticationUseCase authenticationUseCase;
    @Inject
    DeepLinksUseCase deepLinksUseCase;
    @Inject
    UserBO userBO;
    @Inject
    UserUIMode userUiMode;

    @BindView(R.id.wheel_progress_bar) ProgressBar wheelProgressBar;
    @BindView(R.id.content_image) ImageView contentImage;
    @BindView(R.id.prime_time_mark) View primeTimeMark;
    @BindView(R.id.content_detail_title) TextView contentTitle;
    @BindView(R.id.content_genre) TextView contentGenre;
    @BindView(R.id.parental_icon) ImageView parentalIcon;
    @BindView(R.id.parental_text) TextView parentalText;
    @BindView(R.id.ratingVod) RatingBar ratingBar;
    @BindView(R.id.audio) TextView audio;
    @BindView(R.id.page_label_container) View pageLabelContainer;
    @BindView(R.id.loginButton) View loginButton;
    @BindView(R.id.purchase_actions_layout) View otpLayout;
    @BindView(R.id.otp_info) TextView otpInfo;
    @BindView(R.id.otp_edit_text) EditText otpEditText;
    @BindView(R.id.otp_button_subscribe) TextView otpSubscribeButton;
    @BindView(R.id.otp_media_buttons) LinearLayout otpMediaButtons;
    @BindView(R.id.otp_button_watch) TextView otpWatchButton;
    @BindView(R.id.otp_button_download) TextView otpDownloadButton;
    @BindView(R.id.otp_purchase_buttons) LinearLayout otpPurchaseButtons;
    @BindView(R.id.otp_button_submit) TextView otpSubmitButton;
    @BindView(R.id.otp_button_resend) TextView otpResendButton;
    @BindView(R.id.txt_transaction_status) TextView txtTransactionStatus;
    @BindView(R.id.directors_layout) FlexboxLayout directorsLayout;
    @BindView(R.id.actors_layout) FlexboxLayout actorsLayout;
    @BindView(R.id.content_description) TextView contentDescription;
    @BindView(R.id.tags_layout) FlexboxLayout tagsLayout;
    @BindView(R.id.content_available_until) TextView contentAvailability;
    @BindView(R.id.content_detail_trailers_section) LinearLayout trailersSection;
    @BindView(R.id.favourite_button) View favoriteButton;
    @BindView(R.id.favourite_image) ImageView favouriteImage;
    @BindView(R.id.rate_image) ImageView rateImage;
    @BindView(R.id.subscriptions_layout) LinearLayout subscriptionsLayout;
    @BindView(R.id.recommendations) View recommendationsLayout;
    @BindView(R.id.view_all) View viewAll;
    @BindView(R.id.recommendations_list) RecyclerView recommendationsList;
    @BindView(R.id.ad_container) ViewGroup adContainer;
    @BindView(R.id.duration) TextView contentDuration;
    @BindView(R.id.download_size) TextView assetDownloadSize;
    @BindView(R.id.asset_quality) TextView assetQuality;
    @BindView(R.id.quality_container) LinearLayout assetSizeContainer;
    @BindView(R.id.web_purchase_container) View webPurchaseContainer;
    @BindView(R.id.web_purchase) WebView webViewPurchase;
    @BindView(R.id.web_purchase_progress) View webPurchaseProgress;
    @BindView(R.id.season_listing) View season_listing_container;
    @BindView(R.id.episodes_text) View episodes_text_title;
    @BindView(R.id.season_detail_layout_episodes) RecyclerView seasonDetailEpisodes;
    @BindView(R.id.layout_content_detail) View detailsContainer;
    @BindView(R.id.toolbar_app) Toolbar toolbar;

    @BindString(R.string.view_downloads) String TEXT_VIEW_DOWNLOADS;
    @BindString(R.string.download_excl_data) String DOWNLOAD_EXCL_DATA;
    @BindString(R.string.download_incl_data) String DOWNLOAD_INCL_DATA;
    @BindString(R.string.watch_excl_data) String WATCH_EXCL_DATA;
    @BindString(R.string.watch_incl_data) String WATCH_INCL_DATA;
    @BindString(R.string.best_quality_stream) String BEST_QUALITY_STREAM;
    @BindString(R.string.mid_quality_stream) String MID_QUALITY_STREAM;
    @BindString(R.string.low_quality_stream) String LOW_QUALITY_STREAM;
    @BindString(R.string.rentals) String RENTALS;
    @BindString(R.string.subscriptions) String SUBSCRIPTIONS;

    private ContentDetailContract.Presenter presenter;
    private IContent content;

    private SeasonListAdapter seasonListAdapter;
    private EpisodeListAdapter episodeListAdapter;
    private RecommendationsAdapter recommendationsAdapter;

    /**
     * True while the code field takes the purchase PIN (sent with the subscribe button), false
     * while it takes the one-time PIN from the SMS (sent with the submit button).
     */
    private boolean pinMode;
    /**
     * Set once the title is in the downloads: the download button then opens them.
     */
    private boolean contentInDownloads;
    /**
     * Set by a successful web payment, so that later exit URLs of the same page do not close it a
     * second time.
     */
    private boolean webPurchaseDone;

    /**
     * The content travels as the CONTENT_DETAIL_OBJECT extra, the one the adapters and Util put
     * themselves.
     */
    public static Intent createIntent(Context context, IContent content) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(Constants.CONTENT_DETAIL_OBJECT, content);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((VanillaApplication) getApplication()).getAppComponent().inject(this);
        setRootViewId(R.id.layout_content_detail);
        setContentView(R.layout.activity_content_detail);
        ButterKnife.bind(this);

        content = getIntent().getParcelableExtra(Constants.CONTENT_DETAIL_OBJECT);
        // Built on the main thread: the presenter's transaction poll posts to this thread's looper.
        presenter = new ContentDetailPresenter();

        loginButton.setOnClickListener(v -> startLoginActivity());
        otpWatchButton.setOnClickListener(v -> presenter.onOtpWatch());
        otpDownloadButton.setOnClickListener(v -> onDownloadClick());
        otpSubscribeButton.setOnClickListener(v -> presenter.onOtpSubscribe(getTypedCode()));
        otpSubmitButton.setOnClickListener(v -> presenter.onOtpSubmit(getTypedCode()));
        otpResendButton.setOnClickListener(v -> presenter.onOtpResend());
        rateImage.setOnClickListener(v -> presenter.rate());
        findViewById(R.id.shareButton).setOnClickListener(v -> presenter.startShareActivity());
        findViewById(R.id.share_with_facebook).setOnClickListener(v -> presenter.shareFacebook());
        findViewById(R.id.share_with_twitter).setOnClickListener(v -> presenter.shareTwitter());
        viewAll.setOnClickListener(v -> openMoreLikeThis());
    }

    /**
     * Bound while started, and the detail is asked again each time, so a return from login,
     * purchase, rating or favourites shows the current state.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.bind(this);
        if (content != null) {
            presenter.setupWith(content);
        }
    }

    @Override
    protected void onStop() {
        presenter.unbind();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DEVICE_REGISTRATION:
                // The registration screen hands back what was to be played or downloaded; the
                // presenter does it once the detail has loaded again.
                if (resultCode == RESULT_OK && data != null) {
                    presenter.setPostActionData(data.getExtras());
                }
                break;
            case REQUEST_BUNDLE_FOR_WATCH:
            case REQUEST_BUNDLE_FOR_DOWNLOAD:
                resumeAfterBundleCheck(requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.search_menu_item:
                showSearchWidgets();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes an open web payment first, then the search widgets, and only then the screen.
     */
    @Override
    public void onBackPressed() {
        if (webPurchaseContainer.getVisibility() == View.VISIBLE) {
            closeWebPurchase(false);
        } else if (!hideSearchWidgets()) {
            super.onBackPressed();
        }
    }

    //region Download callbacks (GenericActivity registers this screen while it is resumed)
    @Override
    public void onDownloadProgress(String downloadId, int downloadPersentage) {
        presenter.updateDownloadProgress(Integer.parseInt(downloadId), downloadPersentage);
    }

    @Override
    public void onDownloadStatus(DownloadState downloadState, String downloadId) {
        presenter.updateDownloadStatus(downloadState, downloadId);
    }

    @Override
    public void onError(DownloadError error, AVSException exception) {
        presenter.onError(error, exception);
    }
    //endregion

    //region ButterKnife listeners
    @OnTextChanged(R.id.otp_edit_text)
    void onOtpChanged() {
        // The button that sends the typed code is enabled once the code is long enough.
        final boolean complete = getTypedCode().length() >= MIN_PIN_LENGTH;
        if (pinMode) {
            otpSubscribeButton.setEnabled(complete);
        } else {
            otpSubmitButton.setEnabled(complete);
        }
    }

    @OnClick(R.id.asset_quality)
    void onVideoQualityClick() {
        presenter.onQualityClick();
    }
    //endregion

    private String getTypedCode() {
        return otpEditText.getText().toString();
    }

    private void onDownloadClick() {
        if (contentInDownloads) {
            Intent intent = new Intent(this, NavigationDrawerActivity.class);
            intent.putExtra("OPEN MY DOWNLOADS", true);
            startActivity(intent);
        } else {
            presenter.onDownload();
        }
    }

    /**
     * Called when the time-bundle prompt is left (bought or continued): the watch or download
     * that asked for the balance goes on.
     */
    private void resumeAfterBundleCheck(int requestCode) {
        if (requestCode == REQUEST_BUNDLE_FOR_WATCH) {
            presenter.otpWatch();
        } else if (requestCode == REQUEST_BUNDLE_FOR_DOWNLOAD) {
            presenter.download();
        }
    }

    private void openMoreLikeThis() {
        Intent intent = new Intent(this, SearchAllResultsActivity.class);
        intent.putExtra(SearchAllResultsActivity.SEARCH_CONTENT_ITEM, content);
        intent.putExtra(SearchAllResultsActivity.SEARCH_CONTENT_TITLE, getString(R.string.more_like_this));
        startActivity(intent);
    }

    /**
     * Fills a flexbox with an optional label and one text per item; no items hide it.
     */
    private void fillFlexbox(FlexboxLayout layout, String label, List<String> items) {
        layout.removeAllViews();
        if (items == null || items.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (label != null) {
            layout.addView(createFlexboxText(label));
        }
        for (String item : items) {
            layout.addView(createFlexboxText(item));
        }
    }

    private TextView createFlexboxText(String text) {
        TextView textView = new TextView(this);
        final int padding = Util.dpToPixel(this, 4);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    private static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides every part of the purchase area; each state then shows its own.
     */
    private void resetPurchaseViews() {
        otpInfo.setVisibility(View.GONE);
        otpEditText.setVisibility(View.GONE);
        otpSubscribeButton.setVisibility(View.GONE);
        otpMediaButtons.setVisibility(View.GONE);
        otpPurchaseButtons.setVisibility(View.GONE);
        txtTransactionStatus.setVisibility(View.GONE);
    }

    private void showPurchaseStatus(int messageId) {
        resetPurchaseViews();
        txtTransactionStatus.setText(messageId);
        txtTransactionStatus.setVisibility(View.VISIBLE);
    }

    private void showCodeField(int hintId) {
        otpEditText.setVisibility(View.VISIBLE);
        otpEditText.setEnabled(true);
        otpEditText.setHint(hintId);
        otpEditText.getEditableText().clear();
        // The send button stays off while the field is empty.
        onOtpChanged();
    }

    /**
     * The rental's purchase options: one line per product, with its data label and its price.
     */
    private void openPurchaseOptionsMenu(String title, List<ProductDetail> productDetails, String withData,
                                         String withoutData, boolean download) {
        final String[] labels = new String[productDetails.size()];
        for (int i = 0; i < labels.length; i++) {
            final ProductDetail productDetail = productDetails.get(i);
            final String label = productDetail.isContainsData() ? withData : withoutData;
            labels[i] = String.format("%s - R%s", label, StringUtils.priceToString(productDetail.getFinalPrice()));
        }
        showProductChoice(title, productDetails, labels, download);
    }

    private void showProductChoice(String title, List<ProductDetail> productDetails, String[] labels, boolean download) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> {
                    // The presenter knows its products by the index it gave them, not by position.
                    final int index = productDetails.get(which).getIndex();
                    if (download) {
                        presenter.confirmPurchaseForDownload(index);
                    } else {
                        presenter.confirmPurchaseForStreaming(index);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openParentalPin(ParentalControlDialogFragment.VerifiedParentalControlListeners listener) {
        ParentalControlDialogFragment dialog = ParentalControlDialogFragment.newInstance();
        dialog.setListener(listener);
        dialog.show(getSupportFragmentManager(), "pin_dialog");
    }

    /**
     * The payment page ends on a success URL (the purchase is then checked with the server) or on
     * one of the exit URLs back to the store (nothing was bought).
     */
    private final WebViewClient webPurchaseClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            webViewPurchase.setVisibility(View.VISIBLE);
            webPurchaseProgress.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/payment/success")) {
                webPurchaseDone = true;
                // The success page stays in sight for a moment before the screen comes back.
                webViewPurchase.postDelayed(() -> closeWebPurchase(true), 3000);
            } else if ((url.contains("/#!/livetv")
                    || url.contains("/#!/detail/")
                    || url.contains("/#!/selfcare?section=8")) && !webPurchaseDone) {
                closeWebPurchase(false);
            }
            return false;
        }
    };

    private void closeWebPurchase(boolean paid) {
        if (webPurchaseContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        webPurchaseContainer.setVisibility(View.GONE);
        webViewPurchase.stopLoading();
        if (paid) {
            // The transaction status leads the presenter to the new rights and the post-purchase
            // download or playback.
            presenter.getTransactionStatus(content.getContentId());
        } else {
            presenter.updatePurchaseLayout();
        }
    }

    //region ContentDetailContract.View
    @Override
    public void initRecommendationsViews() {
        if (recommendationsAdapter == null) {
            recommendationsAdapter = new RecommendationsAdapter(imagesProvider, item -> Util.openContentDetail(this, item));
            recommendationsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recommendationsList.setAdapter(recommendationsAdapter);
        }
    }

    @Override
    public void setViewBackground(int viewBackgroundColor) {
        userUiMode.setBgColor(detailsContainer, viewBackgroundColor);
    }

    @Override
    public void setParentalAdvisory(String parentalAdvisory) {
        setTextOrHide(parentalText, parentalAdvisory);
    }

    @Override
    public void setOtpWatchEnabled(boolean enabled) {
        otpWatchButton.setEnabled(enabled);
    }

    @Override
    public void setTitle(String titleText) {
        contentTitle.setText(titleText);
    }

    @Override
    public void setTitleBg(int backgroundColor) {
        userUiMode.setBgColor(toolbar, backgroundColor);
    }

    @Override
    public void setDescription(String description) {
        setTextOrHide(contentDescription, description);
    }

    @Override
    public void hideDescription() {
        contentDescription.setVisibility(View.GONE);
    }

    /**
     * The tags are the category names; the category ids that come with them are not shown.
     */
    @Override
    public void setTags(List<String> tagsList, List<Integer> parentalGuides) {
        fillFlexbox(tagsLayout, null, tagsList);
    }

    @Override
    public void setGenres(String genresList) {
        setTextOrHide(contentGenre, genresList);
    }

    @Override
    public void setDuration(String duration) {
        setTextOrHide(contentDuration, duration);
    }

    /**
     * The label comes as HTML with its style sheet; links to the app's deep links open in the app.
     */
    @Override
    public void showPageLabel(String pageLabel) {
        if (TextUtils.isEmpty(pageLabel)) {
            pageLabelContainer.setVisibility(View.GONE);
            return;
        }
        pageLabelContainer.setVisibility(View.VISIBLE);
        pageLabelContainer.findViewById(R.id.label_image).setVisibility(View.GONE);
        pageLabelContainer.findViewById(R.id.label_text).setVisibility(View.GONE);
        pageLabelContainer.findViewById(R.id.web_container).setVisibility(View.VISIBLE);
        pageLabelContainer.findViewById(R.id.close).setOnClickListener(v -> pageLabelContainer.setVisibility(View.GONE));

        WebView webView = pageLabelContainer.findViewById(R.id.web_page);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("/dl")) {
                    deepLinksUseCase.openDeepLink(ContentDetailActivity.this, url);
                    return false;
                }
                return true;
            }
        });
        webView.loadData(pageLabel, "text/html", "UTF-8");
    }

    @Override
    public void setActors(String actorsLabelText, List<String> actors) {
        fillFlexbox(actorsLayout, actorsLabelText, actors);
    }

    @Override
    public void setContentImage(IContent content) {
        imagesProvider.load(contentImage, content, PosterImageShape.BIG_LANDSCAPE, true);
    }

    /**
     * The state before a purchase: the rent (watch) and download buttons with their titles, and the
     * subscribe button. The presenter then hides the ones the content type does not use.
     */
    @Override
    public void setBeforePurchase(boolean buttonEnabled, boolean downloadEnabled, String watchTitle, String downloadTitle) {
        resetPurchaseViews();
        contentInDownloads = false;
        otpMediaButtons.setVisibility(View.VISIBLE);
        otpWatchButton.setText(watchTitle);
        otpWatchButton.setEnabled(buttonEnabled);
        otpDownloadButton.setText(downloadTitle);
        otpDownloadButton.setEnabled(buttonEnabled);
        otpDownloadButton.setVisibility(downloadEnabled ? View.VISIBLE : View.GONE);
        otpSubscribeButton.setText(R.string.subscribe);
        otpSubscribeButton.setEnabled(buttonEnabled);
        otpSubscribeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called for SVOD content: it is subscribed to, not rented, so the rent and download buttons go.
     */
    @Override
    public void hideSVODButtons() {
        otpMediaButtons.setVisibility(View.GONE);
    }

    /**
     * Called for TVOD content: it is rented, so the subscribe button goes.
     */
    @Override
    public void hideTVODButtons() {
        otpSubscribeButton.setVisibility(View.GONE);
    }

    /**
     * Owned: watch, and download while the download is allowed.
     */
    @Override
    public void setPurchased(boolean downloadEnabled) {
        resetPurchaseViews();
        contentInDownloads = false;
        otpMediaButtons.setVisibility(View.VISIBLE);
        otpWatchButton.setText(R.string.watch);
        otpWatchButton.setEnabled(true);
        otpDownloadButton.setText(R.string.download);
        otpDownloadButton.setVisibility(View.VISIBLE);
        otpDownloadButton.setEnabled(downloadEnabled);
    }

    @Override
    public void showPurchase(boolean show) {
        otpLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTrailers(List<? extends IVariant> variants) {
        trailersSection.setVisibility(View.VISIBLE);
        RecyclerView trailersList = trailersSection.findViewById(R.id.content_detail_trailers_list);
        if (trailersList.getLayoutManager() == null) {
            trailersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        trailersList.setAdapter(new TrailersSectionAdapter(variants, () -> presenter.startTrailer(), imagesProvider));
    }

    @Override
    public void hideTrailers() {
        trailersSection.setVisibility(View.GONE);
    }

    @Override
    public void setDirectors(String directorsTitle, List<String> directors) {
        fillFlexbox(directorsLayout, directorsTitle, directors);
    }

    @Override
    public void setSeasons(List<IContent> content) {
        seasonListAdapter.setContentList(content);
        season_listing_container.findViewById(R.id.season_list).setVisibility(View.VISIBLE);
        season_listing_container.findViewById(R.id.season_empty_text).setVisibility(View.GONE);
    }

    @Override
    public void clearEpisodes() {
        if (episodeListAdapter != null) {
            episodeListAdapter.clear();
        }
    }

    @Override
    public void setParentalControlRateIcon(ParentalControlUseCase parentalControlUseCase, String parentalRate) {
        if (TextUtils.isEmpty(parentalRate)) {
            parentalIcon.setVisibility(View.GONE);
            return;
        }
        parentalIcon.setVisibility(View.VISIBLE);
        parentalIcon.setContentDescription(getString(parentalControlUseCase.getRateLabel(parentalRate)));
        parentalControlUseCase.setRateIcon(parentalIcon, parentalRate);
    }

    /**
     * Login starts from its default state; coming back, onStart loads the detail for the user.
     */
    @Override
    public void startLoginActivity() {
        authenticationUseCase.resetToLoginDefaultState();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showDialog(String message) {
        // A null title gives a message-only dialog.
        showDialog(null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        DialogViewer.show(this, DialogViewer.GENERIC_ERROR_ID, title, message);
    }

    @Override
    public void showLoginDialog(String title, String message) {
        // The message is the text of the button that leads to the login.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(message, (dialog, which) -> startLoginActivity())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void initSeasonList() {
        season_listing_container.setVisibility(View.VISIBLE);
        if (seasonListAdapter == null) {
            seasonListAdapter = new SeasonListAdapter(item -> presenter.setSeason(item));
            RecyclerView seasonList = season_listing_container.findViewById(R.id.season_list);
            seasonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            seasonList.setAdapter(seasonListAdapter);
        }
    }

    @Override
    public void setEpisodes(List<IContent> content) {
        // A copy, so that the list differ sees a new list even when the season's list is the same.
        episodeListAdapter.setContentList(new ArrayList<>(content));
    }

    @Override
    public void setAvailableDate(String availableDate) {
        setTextOrHide(contentAvailability, availableDate);
    }

    @Override
    public void showRecommendationsList(IContent content, List<IContent> recommendationList) {
        if (recommendationList == null || recommendationList.isEmpty()) {
            recommendationsLayout.setVisibility(View.GONE);
            return;
        }
        recommendationsLayout.setVisibility(View.VISIBLE);
        recommendationsAdapter.setContentList(recommendationList);
    }

    /**
     * The episodes of the shown season: watch and download go to the presenter, opening one shows
     * its own detail, and expanding one asks for its rights.
     */
    @Override
    public void initSeasonDetailEpisodes() {
        episodes_text_title.setVisibility(View.VISIBLE);
        seasonDetailEpisodes.setVisibility(View.VISIBLE);
        if (episodeListAdapter == null) {
            episodeListAdapter = new EpisodeListAdapter(
                    episodes -> presenter.watchSeasonOrSeriesEpisode(episodes),
                    episode -> Util.openContentDetail(this, episode),
                    contentId -> presenter.downloadEpisode(contentId),
                    (contentId, isDownloadable) -> presenter.getRights(contentId, isDownloadable));
            seasonDetailEpisodes.setLayoutManager(new LinearLayoutManager(this));
            seasonDetailEpisodes.setAdapter(episodeListAdapter);
        }
    }

    @Override
    public void initRateForTablet(boolean isLoggedIn) {
        initRate(isLoggedIn);
    }

    @Override
    public void initRateForPhone(boolean isLoggedIn) {
        initRate(isLoggedIn);
    }

    /**
     * Only a signed-in user rates.
     */
    private void initRate(boolean isLoggedIn) {
        rateImage.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initLogin(boolean isLoggedIn) {
        loginButton.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Tablets share straight to Facebook (where enabled) and Twitter.
     */
    @Override
    public void initShareForTablet(boolean facebookEnabled) {
        findViewById(R.id.shareButton).setVisibility(View.GONE);
        findViewById(R.id.share_with_facebook).setVisibility(facebookEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.share_with_twitter).setVisibility(View.VISIBLE);
    }

    /**
     * Phones open the share screen.
     */
    @Override
    public void initShareForPhone() {
        findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
        findViewById(R.id.share_with_facebook).setVisibility(View.GONE);
        findViewById(R.id.share_with_twitter).setVisibility(View.GONE);
    }

    @Override
    public void showRate(IContent content) {
        startActivity(RateActivity.createRateIntent(this, content));
    }

    @Override
    public void setSubtitlesAndLanguages(String subtitlesAndLangTitle) {
        setTextOrHide(audio, subtitlesAndLangTitle);
    }

    /**
     * The average rating fills the stars; the rate icon shows whether the title has been rated.
     */
    @Override
    public void updateRating(long averageRating, boolean rated) {
        ratingBar.setRating(averageRating);
        rateImage.setImageResource(rated ? R.drawable.ic_rating_star_red_48dp : R.drawable.ic_rating_star_grey);
    }

    @Override
    public void openPurchaseOptionsMenuForTvodDownload(List<ProductDetail> productDetails) {
        openPurchaseOptionsMenu(RENTALS, productDetails, DOWNLOAD_INCL_DATA, DOWNLOAD_EXCL_DATA, true);
    }

    @Override
    public void openPurchaseOptionsMenuForTvodStreaming(List<ProductDetail> productDetails) {
        openPurchaseOptionsMenu(RENTALS, productDetails, WATCH_INCL_DATA, WATCH_EXCL_DATA, false);
    }

    @Override
    public void openParentalPinForPostPurchaseDownloading() {
        openParentalPin(() -> presenter.startDownloadingAfterPurchase());
    }

    /**
     * The balance is too low for the title: the prompt offers a time bundle or going on anyway;
     * either way the action that asked (request code 123 watch, 124 download) goes on after it.
     */
    @Override
    public void showBuyTimeConfirm(int requestCode, long contentDuration, long remainingTime) {
        BuyBundleTimeConfirm buyBundleTimeConfirm = new BuyBundleTimeConfirm(this, requestCode,
                (code, resultCode) -> resumeAfterBundleCheck(code));
        buyBundleTimeConfirm.setContentDuration(contentDuration);
        buyBundleTimeConfirm.showBalanceMessage(remainingTime);
    }

    @Override
    public boolean isNetworkOn() {
        return NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    public void showNetworkError() {
        DialogViewer.show(this, DialogViewer.NO_CONNECTION_ERROR_ID, null, (String) null);
    }

    @Override
    public void setRightsRecheck() {
        showPurchaseStatus(R.string.purchase_rights_recheck);
    }

    @Override
    public void setEpisodeRights(boolean hasRights) {
        if (episodeListAdapter != null) {
            episodeListAdapter.setEpisodeRights(hasRights);
        }
    }

    @Override
    public void showRegistrationScreen(IContent content, boolean downloadLater) {
        startActivityForResult(DeviceRegistrationActivity.createIntent(this, content, downloadLater), REQUEST_DEVICE_REGISTRATION);
    }

    @Override
    public void setConfirmationPurchase(String title) {
        resetPurchaseViews();
        otpInfo.setText(title);
        otpInfo.setVisibility(View.VISIBLE);
        otpSubscribeButton.setText(R.string.confirm_purchase);
        otpSubscribeButton.setEnabled(true);
        otpSubscribeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The code field stays in sight, locked, when the purchase went with a PIN.
     */
    @Override
    public void setAwaitingPurchaseResponse(String message, boolean pinShown) {
        resetPurchaseViews();
        otpInfo.setText(message);
        otpInfo.setVisibility(View.VISIBLE);
        otpEditText.setVisibility(pinShown ? View.VISIBLE : View.GONE);
        otpEditText.setEnabled(false);
        otpSubscribeButton.setEnabled(false);
        otpSubscribeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAdvertisement(AdDetails adDetails) {
        WidgetUtil.loadAdBanner(adContainer, adDetails);
    }

    @Override
    public void setEmptySeasons(String message) {
        season_listing_container.setVisibility(View.VISIBLE);
        season_listing_container.findViewById(R.id.season_list).setVisibility(View.GONE);
        setTextOrHide(season_listing_container.findViewById(R.id.season_empty_text), message);
        episodes_text_title.setVisibility(View.GONE);
    }

    @Override
    public void openPurchaseOptionsMenuForSVOD(List<ProductDetail> productDetails) {
        final String[] labels = new String[productDetails.size()];
        for (int i = 0; i < labels.length; i++) {
            final ProductDetail productDetail = productDetails.get(i);
            labels[i] = String.format("%s - R%s", productDetail.itemTitle, StringUtils.priceToString(productDetail.getFinalPrice()));
        }
        showProductChoice(SUBSCRIPTIONS, productDetails, labels, false);
    }

    @Override
    public void setEnterPin() {
        resetPurchaseViews();
        pinMode = true;
        otpInfo.setText(R.string.pin_title_confirm);
        otpInfo.setVisibility(View.VISIBLE);
        otpSubscribeButton.setText(R.string.submit);
        otpSubscribeButton.setVisibility(View.VISIBLE);
        showCodeField(R.string.pin_hint);
    }

    /**
     * The one-time PIN from the SMS; resending is offered while the presenter allows more tries.
     */
    @Override
    public void setEnterOneTimePin(boolean resendEnabled) {
        resetPurchaseViews();
        pinMode = false;
        otpInfo.setText(R.string.otp_title_enter);
        otpInfo.setVisibility(View.VISIBLE);
        otpPurchaseButtons.setVisibility(View.VISIBLE);
        otpResendButton.setEnabled(resendEnabled);
        showCodeField(R.string.otp_enter_title);
    }

    @Override
    public void setAwaitingOneTimePinResendConfirmation() {
        otpEditText.setEnabled(false);
        otpSubmitButton.setEnabled(false);
        otpResendButton.setEnabled(false);
    }

    @Override
    public void openParentalPinForDownload() {
        openParentalPin(() -> presenter.downloadParentalConfirmed());
    }

    @Override
    public void setTransactionPending() {
        showPurchaseStatus(R.string.transaction_pending_desc_no_html);
    }

    @Override
    public void openParentalPinForWatch() {
        openParentalPin(() -> presenter.streamingParentalConfirmed());
    }

    @Override
    public void showPurchaseConfirmationDialogBeforeWatch(String title) {
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton(R.string.watch, (dialog, which) -> presenter.otpWatch())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.putExtra("EXTRA_OPEN_MENU_ITEM", getString(R.string.title_settings));
        startActivity(intent);
    }

    @Override
    public void hideSubscriptionDetails() {
        subscriptionsLayout.removeAllViews();
        subscriptionsLayout.setVisibility(View.GONE);
    }

    /**
     * One line per subscription that includes the title; it opens the package's titles.
     */
    @Override
    public void addSubscriptionDetails(String description, String name, String titles, String itemId) {
        TextView subscription = createFlexboxText(String.format("%s %s %s", description, name, titles));
        subscription.setOnClickListener(v -> {
            presenter.setOfferId(itemId);
            Intent intent = new Intent(this, SvodPackageDetailActivity.class);
            intent.putExtra(SvodPackageDetailActivity.EXTRA_TITLE, name);
            intent.putExtra(SvodPackageDetailActivity.EXTRA_SOLUTION_OFFER, itemId);
            startActivity(intent);
        });
        subscriptionsLayout.addView(subscription);
        subscriptionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initFavourite(boolean isShown, int contentId, String contentType, List<FavouritesFolder> folderModelList) {
        favoriteButton.setVisibility(isShown ? View.VISIBLE : View.GONE);
        // The list is the presenter's own, filled when the folders arrive.
        favoriteButton.setOnClickListener(v -> startActivity(
                FavouriteActivity.createFavouriteIntent(this, contentId, contentType, folderModelList)));
    }

    @Override
    public void updateFavouritesIcon(boolean isFavourite) {
        favouriteImage.setImageResource(isFavourite ? R.drawable.ic_star_green_24dp : R.drawable.ic_star_gray_24dp);
    }

    /**
     * Free (advertising-funded) content: a guest gets the watch button too.
     */
    @Override
    public void initAVODContent(boolean isLoggedIn) {
        if (!isLoggedIn) {
            otpLayout.setVisibility(View.VISIBLE);
            resetPurchaseViews();
            otpMediaButtons.setVisibility(View.VISIBLE);
            otpWatchButton.setText(R.string.watch);
            otpWatchButton.setEnabled(true);
            otpDownloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRegistrationScreen(String vodType) {
        startActivityForResult(DeviceRegistrationActivity.createIntent(this, vodType), REQUEST_DEVICE_REGISTRATION);
    }

    /**
     * The payment page opens over the detail with the store's cookies set for it.
     */
    @Override
    public void startWebPurchase(String url, Set<String> cookies) {
        webPurchaseDone = false;
        webPurchaseContainer.setVisibility(View.VISIBLE);

        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();

        WebSettings webSettings = webViewPurchase.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webViewPurchase.setVisibility(View.INVISIBLE);
        webPurchaseProgress.setVisibility(View.VISIBLE);
        webViewPurchase.setWebViewClient(webPurchaseClient);
        webViewPurchase.loadUrl(url);
    }

    @Override
    public void setAssetSize(String assetSize, String videoQuality) {
        assetDownloadSize.setText(assetSize);
        if (PreferencesManager.Quality.HIGH.equals(videoQuality)) {
            assetQuality.setText(BEST_QUALITY_STREAM);
        } else if (PreferencesManager.Quality.LOW.equals(videoQuality)) {
            assetQuality.setText(LOW_QUALITY_STREAM);
        } else {
            assetQuality.setText(MID_QUALITY_STREAM);
        }
    }

    /**
     * Sets up the code field: the keyboard's done key sends the code as the matching button would.
     */
    @Override
    public void initOtpViews(boolean purchaseByPin) {
        pinMode = purchaseByPin;
        resetPurchaseViews();
        otpEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (pinMode) {
                    presenter.onOtpSubscribe(getTypedCode());
                } else {
                    presenter.onOtpSubmit(getTypedCode());
                }
            }
            return true;
        });
    }

    @Override
    public void setOtpDownloadEnabled(boolean isDownloadOtpEnabled) {
        otpDownloadButton.setEnabled(isDownloadOtpEnabled);
    }

    @Override
    public void setOtpEnableDownloadEpisode(boolean enabled) {
        if (episodeListAdapter != null) {
            episodeListAdapter.setEpisodeDownloadEnabled(enabled);
        }
    }

    @Override
    public void setOtpEnableWatchEpisode(boolean enabled) {
        if (episodeListAdapter != null) {
            episodeListAdapter.setEpisodeWatchEnabled(enabled);
        }
    }

    @Override
    public void hideAssetSizeContainer() {
        assetSizeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAssetSizeContainer() {
        assetSizeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrimeTimeMarkVisible(boolean visible) {
        primeTimeMark.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * In the downloads (queued, running or done): the download button leads to them.
     */
    @Override
    public void setupButtonsForContentInDownloads() {
        contentInDownloads = true;
        otpDownloadButton.setText(TEXT_VIEW_DOWNLOADS);
    }

    @Override
    public void watch() {
        PlayerUtil.openPlayerContainer(this);
    }

    @Override
    public void showLoading(boolean show) {
        wheelProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFacebook(ShareContent shareContent) {
        if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
            ShareDialog.show(this, shareContent);
        }
    }

    @Override
    public void showTwitter(String contentImageUrl, String title, String contentUrl, String hashTag) {
        new DownloadTask(this).execute(contentImageUrl, title, contentUrl, hashTag);
    }
    //endregion
}
