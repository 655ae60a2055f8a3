/*
 * Prepares app advertising in three forms: display-banner requests with per-user and per-content
 * targeting, banner placeholder strips inserted into a page's strip list, and a VMAP in-stream ad
 * URL for video playback. Banner requests and the VMAP URL both first resolve whether the user is
 * VIP through a network check that falls back to false. They then build their result from the user
 * profile, the content and stored preferences. Banner unit ids come from a static position-to-id
 * map filled by enableTestBanners, so every instance shares it and the last call wins.
 * setPageAdsDisabled and setUpCmsId set instance state that later getAdRequestFor and setupAds
 * calls read.
 */
package com.zalnono.vanilla.interactors.advertisement;

import android.text.TextUtils;
import android.util.Pair;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.advertisment.UserAdStatusResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.Profile;
import com.cyrarix.sdk.monitors.log.Logger;
import com.zalnono.vanilla.net.AdService;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.TimeUtils;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class AdUseCaseImpl implements AdUseCase {
    private static final String VMAP_TEST_URL ="https://pubads.g.doubleclick.net/gampad/ads?correlator=8823130006897&iu=/NETWORK_CODE/video_play&vpos=midroll&env=vp&gdfp_req=1&output=vmap&sz=640x480&description_url=&tfcd=0&npa=0&vpmute=1&vpa=1&hl=&url=http%3A%2F%2Fwww.mediaprovider.example&unviewed_position_start=1&cust_params=platform%3DPCTV%26vipFlag%3D%26type%3DVIDEO%26subType%3DEPISODE%26genre%3DDRAMA%26studioName%3DKM%3A%3AKMP%20MEDIA%20GROUP%26contentID%3D1200005912%26userID%3D10000000000000000001%26advertCues%3D00:00:00:000%7C00:12:02:000%7C00:29:19:000%26duration%3D1818&ad_rule=1&cmsid=TEST_CMS_ID&vid=vubiquity.co.uk::TITL0000000001586592::0001586592_SD";
    private static final String CMSID_DEFAULT = "CMS_ID";
    private static final String TAG = AdUseCaseImpl.class.getName();
    private static final String VAST_URL = "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE/video_play&vpos=&env=vp&gdfp_req=1&output=xml_vast3&sz=640x480&description_url=&tfcd=0&npa=0&vpmute=1&vpa=1&hl=&url=http%3A%2F%2Fwww.mediaprovider.example&unviewed_position_start=1&&cust_params=";
    private static final String AD_BASE_URL = "https://pubads.g.doubleclick.net/gampad/ads?";
    private static final String NO_ADVERTISEMENT = "";
    private static final String DEFAULT_PARENTAL_CONTROL_VALUE = " ";
    private static final String DEBUG_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String VIEW_TYPE_AD_BANNER = ViewType.AD_BANNER.name();
    private static final String VIEW_TYPE_LIVE = ViewType.LIVE.name();
    private static final String VIEW_TYPE_LARGE_CARDS = ViewType.LARGE_CARDS.name();
    private static final String VIEW_TYPE_SMALL_CARDS = ViewType.SMALL_CARDS.name();
    private static final String VIEW_TYPE_VERTICARDS = ViewType.verticards.name();
    /**
     * Static, so it is shared by all instances: whichever instance last called enableTestBanners
     * decides the ids every instance returns.
     */
    private static final Map<AdBannerPosition, String> AD_UNIT_IDS = new HashMap<>();
    private static final String AD_PREFIX = "/NETWORK_CODE/video_play/";
    private static final Random random = new Random();
    private static final AdType INSTREAM_AD_TYPE = AdType.VMAP;
    private static final String ENV_NON_PROD = "nonprod";
    private static final String ENVIROMENT_TEMPLATE = "&environment=%s";
    private static final String VAST_PARAMS_TEMPLATE ="correlator=%s&platform=Andriod&vipFlag=%s&type=%s&subTtype=%s&genre=%s&studioName=%s&contentID=%s&userID=%s&advertCues=%s&duration=%s&ParentalControlValue=%s" +
        "viewingTimeZone=%s&fullcountryname=%s&region=%s&studioCode=%s&paid=%s";
    private static final String UTF_8 = "UTF-8";

    /**
     * When true, getUnitId returns the literal "DISABLED" instead of a mapped unit id.
     */
    private boolean bannersDisabled;
    private final UserBO userBO;
    private final PreferencesManager preferencesManager;
    private final ConfigManager configManager;
    private final AdService adService;
    private final RequestFactory requestFactory;
    /**
     * Stays false until setUpCmsId receives a null or empty id, and nothing here sets it back.
     * While false, the VMAP URL carries environment=nonprod.
     */
    private boolean isProd = false;

    public AdUseCaseImpl(
        UserBO userBO,
        PreferencesManager preferencesManager,
        ConfigManager configManager,
        AdService adService,
        RequestFactory requestFactory) {
        this.userBO = userBO;
        this.preferencesManager = preferencesManager;
        this.configManager = configManager;
        this.adService = adService;
        this.requestFactory = requestFactory;
        // Fills the shared map with the prefixed ids, so creating any instance replaces debug ids
        // that another instance enabled earlier.
        enableTestBanners(false);
    }

    @Override
    public Single<AdDetails> getAdRequestFor(final AdBannerPosition position) {
        return getAdRequestFor(position, null);
    }

    @Override
    public Single<AdDetails> getAdRequestFor(final AdBannerPosition position, IContent content) {
        // The VIP lookup completes first, and its result, false when logged out or on error, feeds
        // the targeting keys.
        return isVipUser().flatMap(isVip -> getAdDetails(isVip,position,content));
    }

    private Single<AdDetails> getAdDetails(boolean isVip, AdBannerPosition position, IContent content) {
        String unitId = getUnitId(position);
        PublisherAdRequest.Builder builder = AdUtil.createRequest();
        AdDetails adDetails = new AdDetails(unitId, builder);
        addTargetingForLoggedInUser(builder, isVip);
        // Only the details-page position uses content targeting, so other positions accept null
        // content.
        if (AdBannerPosition.ON_DETAILS_BELOW_MORE_LIKE_THIS.equals(position)) {
            addTargetingForDetailsPage(builder, content);
        }
        return Single.just(adDetails);
    }

    private void addTargetingForLoggedInUser(PublisherAdRequest.Builder builder, boolean isVip) {
        int userId = userBO.getUserId();
        Profile currentUserProfile = userBO.getCurrentUserProfile();
        // A userId of zero or less counts as no user, and then neither vipFlag nor userID is sent,
        // whatever the VIP result.
        if (userId > 0) {
            AdUtil.addTargeting(builder, "vipFlag", String.valueOf(isVip));
            AdUtil.addTargeting(builder, "userID", String.valueOf(userId));
        }
        if (currentUserProfile != null) {
            int pcVod = currentUserProfile.getFilterValue();
            // A filter value of zero or less adds no ParentalControlValue key.
            if (pcVod > 0) {
                AdUtil.addTargeting(builder, "ParentalControlValue", String.valueOf(pcVod));
            }
        }
    }

    private void addTargetingForDetailsPage(PublisherAdRequest.Builder builder, IContent object) {
        // With null content the request still goes out, carrying only the user and base targeting.
        if (object == null) {
            Timber.w("No content for Ad targeting in Details page!");
            return;
        }

        String contentId = String.valueOf(object.getContentId());
        String type = object.getObjectType();
        String subType = object.getObjectSubtype();
        String genre = object.getGenre();
        String studioCode = object.getContentProvider();

        AdUtil.addTargeting(builder, "type", type);
        AdUtil.addTargeting(builder, "subType", subType);
        AdUtil.addTargeting(builder, "genre", genre);
        AdUtil.addTargeting(builder, "studioName", studioCode);
        AdUtil.addTargeting(builder, "contentID", contentId);
    }

    private Single<Boolean> isVipUser() {
        boolean isUserLoggedIn = userBO.isLoggedIn();
        // A logged-out user skips the network call and is treated as non-VIP.
        if (!isUserLoggedIn) {
            return Single.just(false);
        }

        final BaseRequest baseRequest = requestFactory.buildSimpleRequestLoggedIn();

        // The call runs on the io scheduler and the response is handled on computation. Any
        // failure becomes false, so callers never receive an error from this step.
        return adService
                .getAdVipStatus(
                        baseRequest.getTenant(),
                        baseRequest.getAppVersion(),
                        baseRequest.getCluster(),
                        baseRequest.getLocale(),
                        baseRequest.getChannel(),
                        baseRequest.getRegion()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(handleVipStatusCheckResponse())
                .onErrorResumeNext(Single.just(false));
    }

    private Func1<UserAdStatusResponse, Single<Boolean>> handleVipStatusCheckResponse() {
        return adStatusResponse -> {
            Boolean vipStatus = false;
            // An unsuccessful response yields false regardless of what isVip would report.
            if (adStatusResponse.isSuccessful()) {
                vipStatus = adStatusResponse.isVip();
            }
            return Single.just(vipStatus);
        };
    }

    @Override
    public void setPageAdsDisabled(boolean disabled) {
        // Only later getUnitId calls read this flag; requests already built keep their unit id.
        bannersDisabled = disabled;
    }

    @Override
    public void addBannersToPage(List<AvsStrip> strips) {
        // The given list is rewritten in place, so it must be mutable. An empty list is left
        // untouched.
        int totalPageSize = strips.size();
        if (totalPageSize == 0) return;

        // Running this again on a page that already has a banner strip adds no second set.
        if (isPageHasBanners(strips)) return;

        int railsCountCurrent = 0;

        // Banners are pushed bottom-first so that pops come out top, then below-fourth, then
        // bottom.
        Stack<AvsStrip> bannerStrips = new Stack<>();
        bannerStrips.add(getBannerStrip(AdBannerPosition.ON_PAGE_BOTTOM));
        bannerStrips.add(getBannerStrip(AdBannerPosition.ON_PAGE_BELOW_FOURTH_RAIL));
        bannerStrips.add(getBannerStrip(AdBannerPosition.ON_PAGE_TOP_BELOW_CAROUSEL));

        ArrayList<AvsStrip> newStripList = new ArrayList<>();

        // Example: [carousel, R1, R2, R3, R4, R5] becomes [carousel, TOP, R1, R2, R3, R4, FOURTH,
        // R5, BOTTOM].
        for (int i = 0; i < totalPageSize; i++) {
            AvsStrip strip = strips.get(i);
            if (isStripRail(strip)) {
                railsCountCurrent++;
            }
            // The count first reaches 1 at the first rail, so the top banner goes before that
            // rail. Bumping to 2 stops it matching again.
            if (railsCountCurrent == 1) {
                addFromStack(bannerStrips, newStripList);
                railsCountCurrent++;
            }
            newStripList.add(strip);
            // The count reaches 5 on the fourth rail, because the earlier bump added one. The
            // banner therefore lands after that rail, and bumping to 6 keeps it from repeating.
            if (railsCountCurrent == 5) {
                addFromStack(bannerStrips, newStripList);
                railsCountCurrent++;
            }
        }
        // With fewer than four rails the remaining banners are appended at the end in pop order.
        // With no rails at all, all three end up at the end.
        while (!bannerStrips.empty()) {
            addFromStack(bannerStrips, newStripList);
        }

        strips.clear();
        strips.addAll(newStripList);
    }

    private boolean isPageHasBanners(final List<AvsStrip> strips) {
        for (AvsStrip strip : strips) {
            if (strip.hasType(VIEW_TYPE_AD_BANNER))
                return true;
        }
        return false;
    }

    private void addFromStack(Stack<AvsStrip> bannerStrips, ArrayList<AvsStrip> newStripList) {
        // Popping from an empty stack would throw, so an empty stack makes this a no-op.
        if (!bannerStrips.isEmpty()) {
            newStripList.add(bannerStrips.pop());
        }
    }

    private AvsStrip getBannerStrip(final AdBannerPosition position) {
        // A placeholder strip holding only the banner view type and the position name. The UI
        // later resolves it into an ad request.
        AvsStrip avsStrip = AvsStrip.buildEmpty(VIEW_TYPE_AD_BANNER);
        avsStrip.setAdBannerPosition(position.name());
        return avsStrip;
    }

    private String getUnitId(final AdBannerPosition position) {
        if (bannersDisabled) {
            return "DISABLED";
        }
        // A position absent from the map yields null. Both branches of enableTestBanners map the
        // same twelve positions.
        final String unitId = AD_UNIT_IDS.get(position);
        if (AdUtil.PRINT_AD_REQUEST_DETAILS_TO_LOG) {
            Timber.d("PublisherAdRequest: unitID: " + unitId);
        }
        return unitId;
    }

    private static boolean isStripRail(AvsStrip strip) {
        // Only these four view types count as rails for banner placement; carousels and other
        // strips do not advance the count.
        return strip.hasType(VIEW_TYPE_LARGE_CARDS) ||
                strip.hasType(VIEW_TYPE_SMALL_CARDS) ||
                strip.hasType(VIEW_TYPE_VERTICARDS) ||
                strip.hasType(VIEW_TYPE_LIVE);
    }

    @Override
    public void enableTestBanners(boolean enable) {
        // true maps every position to the same debug unit id. false maps catalogue, details and
        // view-all style positions to prefixed ids.
        if (enable) {
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_TOP_BELOW_CAROUSEL, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_BELOW_FOURTH_RAIL, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_BOTTOM, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_DETAILS_BELOW_MORE_LIKE_THIS, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_SEARCH_RESULTS_ABOVE_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_SEARCH_RESULTS_BELOW_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_VIEW_ALL_ABOVE_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_VIEW_ALL_BELOW_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_EPG_ABOVE_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_EPG_BELOW_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_LIVE_ABOVE_GRID, DEBUG_AD_UNIT_ID);
            AD_UNIT_IDS.put(AdBannerPosition.ON_LIVE_BELOW_GRID, DEBUG_AD_UNIT_ID);
        } else {
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_TOP_BELOW_CAROUSEL, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_BELOW_FOURTH_RAIL, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_PAGE_BOTTOM, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_DETAILS_BELOW_MORE_LIKE_THIS, AD_PREFIX + "VPDetailApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_SEARCH_RESULTS_ABOVE_GRID, AD_PREFIX + "VPViewAllApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_SEARCH_RESULTS_BELOW_GRID, AD_PREFIX + "VPViewAllApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_VIEW_ALL_ABOVE_GRID, AD_PREFIX + "VPViewAllApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_VIEW_ALL_BELOW_GRID, AD_PREFIX + "VPViewAllApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_EPG_ABOVE_GRID, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_EPG_BELOW_GRID, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_LIVE_ABOVE_GRID, AD_PREFIX + "VPCatalogueApp");
            AD_UNIT_IDS.put(AdBannerPosition.ON_LIVE_BELOW_GRID, AD_PREFIX + "VPCatalogueApp");
        }
    }

    @Override
    public Single<Pair<String, AdType>> setupAds(IContent content) {
        // With in-stream ads off in configuration, no VIP check or URL building happens.
        if (configManager.isInstreamAdvertisingEnabledInAvsConfiguration()) {
            return isVipUser()
                    .subscribeOn(Schedulers.computation())
                    .flatMap(isVip -> createVmapAdUrl(isVip,content).observeOn(Schedulers.computation()));
        } else {
            // An empty URL paired with the VMAP type tells callers there is no advertisement to
            // play.
            Pair<String, AdType> urlAdPair = new Pair<>(NO_ADVERTISEMENT, INSTREAM_AD_TYPE);
            return Single.just(urlAdPair).subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation());
        }
    }

    private Single<Pair<String, AdType>> createVmapAdUrl(boolean isVip, IContent content) {
        // The emitter only ever signals success. A failure while building produces an empty URL
        // rather than an error.
        return Single.create(subscriber -> {
            String adUrl;
            try {
                UserSpecificParams userSpecificParams = getUserSpecificParams();
                String correlator = getCorrelator();
                String objectType = content.getObjectType();
                String objectSubtype = content.getObjectSubtype();
                String genre = content.getGenre();
                String contentProvider = content.getContentProvider();
                int contentId = content.getContentId();
                long duration = content.getDuration();
                String externalContentId = content.getExternalContentId();
                String cmsId = preferencesManager.getAdCmsid(CMSID_DEFAULT);
                String contentTypeStr = content.getContentType();
                String pcVod = userSpecificParams.parentalControlValue;
                String currentTimeZoneOffset = TimeUtils.getCurrentTimeZoneOffset();
                String fullCountryName = preferencesManager.getDetectedIsoCode();
                String region = preferencesManager.getCountryIsoCode();
                String paidInfo = content.getPaidId();
                // Null here means no environment parameter is added.
                String enviroment = isProd ? null : ENV_NON_PROD;
                String advTags = content.getAdvTags();

                AdUrlBuilder urlBuilder = new AdUrlBuilder(AD_BASE_URL);
                // Query params go at the top level of the URL, while the custom params are passed
                // through AdUrlBuilder's separate custom-param method.
                urlBuilder.addQueryParam("correlator",correlator)
                    .addQueryParam("iu","/NETWORK_CODE/video_play/vpza_video/vpza_vod_android")
                    .addQueryParam("env","vp")
                    .addQueryParam("gdfp_req",1L)
                    .addQueryParam("output","vmap")
                    .addQueryParam("sz","320x240%7C480x360%7C640x480")
                    .addQueryParam("description_url","https%3A%2F%2Fwatch.mediaprovider.example%2F")
                    .addQueryParam("tfcd",0L)
                    .addQueryParam("npa",0L)
                    .addQueryParam("vpmute",1L)
                    .addQueryParam("vpa",1L)
                    .addQueryParam("hl","")
                    .addQueryParamEncoded("url","http://www.mediaprovider.example")
                    .addQueryParam("unviewed_position_start",1L)
                    .addQueryParam("ad_rule",1L)
                    .addQueryParam("cmsid",cmsId)
                    .addQueryParam("vid",externalContentId)
                    .addQueryParam("ParentalControlValue",pcVod)
                    .addQueryParam("pp","Video%20Play")
                    .addQueryParam("impl","s")
                    .addCustomParam("platform","Android")
                    .addCustomParam("vipFlag",isVip)
                    .addCustomParam("type",objectType)
                    .addCustomParam("subType",objectSubtype)
                    .addCustomParam("genre",genre)
                    .addCustomParam("studioName",contentProvider)
                    .addCustomParam("contentID",contentId)
                    .addCustomParam("userID",userSpecificParams.accountUsername)
                    .addCustomParam("advertCues",advTags)
                    .addCustomParam("duration",duration)
                    .addCustomParam("contentType",contentTypeStr)
                    .addCustomParam("viewingTimeZone",currentTimeZoneOffset)
                    .addCustomParam("fullcountryname",fullCountryName)
                    .addCustomParam("region",region)
                    .addCustomParam("paid",paidInfo);
                // Only non-production setups get the environment custom parameter.
                if (enviroment != null){
                    urlBuilder.addCustomParam("environment", enviroment);
                }
                adUrl = urlBuilder.build();
            } catch (Exception e) {
                Timber.e(e);
                adUrl = NO_ADVERTISEMENT;
            }
            Timber.d("adUrl : "+adUrl);
            Logger.d(TAG, "adUrl : " + adUrl);
            subscriber.onSuccess(new Pair<>(adUrl, AdType.VMAP));
        });
    }

    private UserSpecificParams getUserSpecificParams() {
        Profile userProfile = userBO.getCurrentUserProfile();
        UserSpecificParams userSpecificParams = new UserSpecificParams();
        // Without a profile, the username and parental control value stay empty strings in the
        // URL.
        if (userProfile != null) {
            userSpecificParams.accountUsername = userProfile.getAccountUsername();
            userSpecificParams.parentalControlValue = userProfile.getUserPcLevelVod();
        }
        return userSpecificParams;
    }

    private String getCorrelator() {
        // nextInt(90000000) returns 0 to 89999999, so the correlator always has 8 digits, from
        // 10000000 to 99999999.
        return String.valueOf(Math.abs(10000000 + random.nextInt(90000000)));
    }

    @Override
    public void setUpCmsId(String cmsId) {
        // A null or empty id marks production and stores the default cmsid. A non-empty id is
        // stored as given and leaves isProd unchanged.
        if (cmsId == null || TextUtils.isEmpty(cmsId)) {
            isProd = true;
            cmsId = CMSID_DEFAULT;
        }
        preferencesManager.saveAdCmsidParam(cmsId);

    }

    /**
     * Both fields default to empty strings so that URL building has values even when there is no
     * profile.
     */
    static class UserSpecificParams {
        private String accountUsername = "";
        private String parentalControlValue = "";
    }
}
