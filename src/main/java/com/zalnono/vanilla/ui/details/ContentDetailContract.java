/*
 * Declares the contract between the content detail screen and its presenter as two nested
 * interfaces. View lists what the screen can be told to show, hide, open or report, such as
 * titles, tags, purchase menus, PIN prompts, download state and favourites. Presenter lists the
 * actions and callbacks a presenter must handle, such as purchase confirmation, rights checks,
 * downloads, rating and one-time PIN steps. Presenter is typed as ShareContract.Presenter of this
 * View, so share handling works against the same View. View also inherits ShareContract.View and
 * CastView, and Presenter inherits CastPresenter. No behavior is defined here; the call order
 * between the halves belongs to the classes that implement them.
 */
package com.zalnono.vanilla.ui.details;

import android.os.Bundle;

import com.accenture.avs.sdk.data_layer.models.response.product.details.ProductDetail;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.IVariant;
import com.accenture.avs.sdk.player.download.DownloadError;
import com.accenture.avs.sdk.player.download.model.DownloadState;
import com.zalnono.vanilla.interactors.advertisement.AdDetails;
import com.zalnono.vanilla.interactors.chromecast.CastPresenter;
import com.zalnono.vanilla.interactors.chromecast.CastView;
import com.zalnono.vanilla.interactors.parental.ParentalControlUseCase;
import com.zalnono.vanilla.net.model.favourites.FavouritesFolder;
import com.zalnono.vanilla.ui.share.ShareContract;

import java.util.List;
import java.util.Set;

/**
 * The outer interface has no access modifier, so only types in com.zalnono.vanilla.ui.details can
 * name or implement it. Its nested View and Presenter are implicitly public and static, as
 * interface members always are.
 */
interface ContentDetailContract {

    /**
     * An implementer must also provide every method of ShareContract.View and CastView. The share
     * and cast features can therefore drive the same screen object without casting it.
     */
    interface View extends ShareContract.View, CastView {

        void initRecommendationsViews();

        void setViewBackground(int viewBackgroundColor);

        /**
         * Set parental advisory tag.
         */
        void setParentalAdvisory(String parentalAdvisory);

        void setOtpWatchEnabled(boolean enabled);

        /**
         * Content Name or title
         */
        void setTitle(String titleText);

        /**
         * Title bg
         */
        void setTitleBg(int backgroundColor);

        /**
         * Description of the content
         */
        void setDescription(String description);

        void hideDescription();

        /**
         * Set Tags
         */
        void setTags(List<String> tagsList, List<Integer> parentalGuides);

        /**
         * Set Genres list
         */
        void setGenres(String genresList);

        /**
         * Set Content Duration
         */
        void setDuration(String duration);

        /**
         * Show page label
         *
         * @param pageLabel  The label text
         */
        void showPageLabel(String pageLabel);

        /**
         * The label text travels separately from the names, so the caller decides the heading and
         * the view only lays it out beside the list.
         */
        void setActors(String actorsLabelText, List<String> actors);

        void setContentImage(IContent content);

        /**
         * Init purchase options
         */
        void setBeforePurchase(boolean isFree, boolean isLoggedIn, String id, String uri);

        /**
         * Hide SVOD buttons layout
         */
        void hideSVODButtons();

        /**
         * Hide TVOD buttons layout
         */
        void hideTVODButtons();

        /**
         * Set purchased content if user has bought it
         */
        void setPurchased(boolean purchased);

        /**
         * Show purchase options
         */
        void showPurchase(boolean isCampaignEnabled);

        /**
         * Set trailers available for content if it has
         *
         * @param variants  List of trailers
         */
        void setTrailers(List<? extends IVariant> variants);

        /**
         * Hide trailers
         */
        void hideTrailers();

        /**
         * Set directors list
         */
        void setDirectors(String directorsTitle, List<String> directors);

        void setSeasons(List<IContent> content);

        /**
         * Clear episodes list
         */
        void clearEpisodes();

        /**
         * The use case is handed in with the rate string rather than held by the view, so the view
         * needs no injected dependency to resolve the icon.
         */
        void setParentalControlRateIcon(ParentalControlUseCase parentalControlUseCase, String parentalRate);

        void startLoginActivity();

        void showDialog(String title, String message);

        void showLoginDialog(String title, String message);

        void initSeasonList();

        void setEpisodes(List<IContent> content);

        /**
         * Set available date for content
         */
        void setAvailableDate(String availableDate);

        void showRecommendationsList(IContent content, List<IContent> recommendationList);

        void initSeasonDetailEpisodes();

        void initRateForTablet(boolean isTitleBar);

        void initRateForPhone(boolean isTitleBar);

        void initLogin(boolean isTitleBar);

        void initShareForTablet(boolean isTitleBar);

        void initShareForPhone();

        void showRate(IContent content);

        void setSubtitlesAndLanguages(String subtitlesAndLangTitle);

        void updateRating(long numVotes, boolean rated);

        /**
         * Streaming and download purchases each have their own entry point, although both take the
         * same list of ProductDetail, so the view can tell which flow a chosen product belongs to.
         */
        void openPurchaseOptionsMenuForTvodDownload(List<ProductDetail> productDetails);

        void openPurchaseOptionsMenuForTvodStreaming(List<ProductDetail> productDetails);

        void openParentalPinForPostPurchaseDownloading();

        void showBuyTimeConfirm(int titleRes, long pricePeriod, long rentPeriod);

        /**
         * isNetworkOn is one of the few View members that return a value; the rest are one-way
         * commands from the presenter to the screen.
         */
        boolean isNetworkOn();

        void showNetworkError();

        void setRightsRecheck();

        void setEpisodeRights(boolean hasRights);

        /**
         * Overloaded with the String version further down; Java picks the overload from the
         * argument types, so a null literal argument would be ambiguous at compile time.
         */
        void showRegistrationScreen(IContent content, boolean isAvod);

        void setConfirmationPurchase(String title);

        void setAwaitingPurchaseResponse(String message, boolean showLoading);

        void initAdvertisement(AdDetails adDetails);

        void setEmptySeasons(String message);

        void openPurchaseOptionsMenuForSVOD(List<ProductDetail> productDetails);

        void setEnterPin();

        void setEnterOneTimePin(boolean isDownload);

        void setAwaitingOneTimePinResendConfirmation();

        void openParentalPinForDownload();

        void setTransactionPending();

        void openParentalPinForWatch();

        void showPurchaseConfirmationDialogBeforeWatch(String title);

        void openSettings();

        void hideSubscriptionDetails();

        void addSubscriptionDetails(String customerName, String price, String date, String description);

        void initFavourite(boolean isTitleBar, int imageToBeUsed, String imgUrl, List<FavouritesFolder> folderModelList);

        void updateFavouritesIcon(boolean isRemove);

        void initAVODContent(boolean avod);

        void showRegistrationScreen(String message);

        void startWebPurchase(String itemId, Set<String> uris);

        @Override
        void invalidateOptionsMenu();

        void setAssetSize(String assetSize, String availableHeight);

        void initOtpViews(boolean setForScreen);

        void setOtpDownloadEnabled(boolean isDownloadOtpEnabled);

        void setOtpEnableDownloadEpisode(boolean enabled);

        void setOtpEnableWatchEpisode(boolean enabled);

        void hideAssetSizeContainer();

        void showAssetSizeContainer();

        void setPrimeTimeMarkVisible(boolean visible);

        void setupButtonsForContentInDownloads();

        void watch();
    }

    /**
     * Binding ShareContract.Presenter to this View means the inherited share methods receive a
     * ContentDetailContract.View rather than a generic share view.
     */
    interface Presenter extends ShareContract.Presenter<View>, CastPresenter {

        void setPostActionData(Bundle postActionData);

        void openDeepLink(String url);

        /**
         * This no-argument setPurchased is distinct from View.setPurchased(boolean); the two
         * interfaces declare separate methods that merely share a name.
         */
        void setPurchased();

        void updatePurchaseLayout();

        void setOfferId(String offerId);

        void startDownloadingAfterPurchase();

        /**
         * The streaming and download confirmations, getRights and getTransactionStatus all key on
         * the same int productId, so callers must pass one id consistently through a purchase
         * flow.
         */
        void confirmPurchaseForStreaming(int productId);

        void confirmPurchaseForDownload(int productId);

        void watchSeasonOrSeriesEpisode(List<IContent> episodes);

        void getRights(int productId, boolean isDownload);

        void executePostPurchaseActions();

        void getTransactionStatus(int productId);

        void startShareActivity();

        void download();

        void cancelDownload(IContent content);

        /**
         * Progress identifies the variant by its int index, while updateDownloadStatus below
         * identifies it by its String id, so an implementer needs both mappings.
         */
        void updateDownloadProgress(int progress, int variantIndex);

        void updateDownloadStatus(DownloadState state, String variantId);

        void setSeason(IContent content);

        void downloadEpisode(int episodeId);

        void streamingParentalConfirmed();

        void downloadParentalConfirmed();

        void rate();

        void startTrailer();

        void getRating();

        void onDownload();

        /**
         * Takes both the download-specific error and the SDK exception, so either argument may
         * carry the detail an implementer reports.
         */
        void onError(DownloadError error, AVSException e);

        void onOtpWatch();

        void onOtpSubscribe(String onOtpSubscribe);

        void onOtpSubmit(String code);

        void onOtpResend();

        void otpWatch();

        void onQualityClick();

        void prepareOfflinePlayback(String variantId, String contentId);
    }
}
