/*
 * Collects the attributes of one analytics event for AVA and turns them into a flat key/value map
 * for logging. Callers chain setters on the nested AVAEventBuilder, starting from a category and
 * an initiator, and then call build(). The AVAEvent constructor copies every builder field into
 * the event. toHashmap then reads the event's values and writes only the non-null ones into a
 * single map that the event owns, with keys taken from Android string resources. The enums at the
 * end supply the names that the Enum-typed builder inputs turn into strings.
 */
package com.accenture.avs.sdk.analytics_ava;

import android.content.Context;
import android.text.TextUtils;

import com.accenture.avs.R;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.objects.Profile;
import com.torlelor.asset.pipeline.message.Application;
import com.torlelor.asset.pipeline.message.Identifiers;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.PipelineContext;
import com.torlelor.asset.pipeline.message.Stream;
import com.torlelor.asset.pipeline.message.UserEntry;
import com.torlelor.asset.pipeline.state.BitRate;
import com.torlelor.asset.pipeline.state.Download;
import com.torlelor.asset.pipeline.state.Modal;
import com.torlelor.asset.pipeline.view.CurrentPage;
import com.torlelor.asset.pipeline.view.SortAndFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * AVAEvent is a class that contains the event information to log to AVA.
 *
 */
public class AVAEvent {

    /**
     * One map per event that toHashmap clears and refills on every call. Each call returns this
     * same object, so a map returned earlier changes when toHashmap is called again on the same
     * event.
     */
    private final HashMap<String, Object> hashMap = new HashMap<>();
    /**
     * Holds the toString() of the Enum passed to the builder constructor, which is the constant's
     * name for the enums declared below (CATEGORY.playback gives "playback").
     */
    private String mCategory;
    private PipelineContext mContext;
    private Integer mContextCurrentStep;
    private String mContextName;
    private Integer mContextNumberOfSteps;
    /**
     * The initiator enum's name, with ": " and the current account username appended when the
     * builder constructor finds one. INITIATEDBY.user with username "viewer1" gives "user:
     * viewer1".
     */
    private String mInitiatedBy;
    private String mCampaign;
    private String mCommodityCode;
    private Integer mNumber;
    private String mTitle;
    /**
     * A raw Map that holds the builder's reference unchanged, so later edits to that map show
     * through getVast().
     */
    private Map mVast;
    private Identifiers mIdentifiers;
    private String mIdentifiersId;
    private String mIdentifiersIdType;
    private String mIdentifiersSeriesId;
    private String mIdentifiersSeriesIdType;
    private Operation mOperation;
    private Boolean mOperationSuccess;
    private String mOperationType;
    private Stream mStream;
    private Integer mStreamBookmarkPosition;
    private Boolean mStreamClosedCaptioningCapable;
    private String mStreamContentFormat;
    private String mStreamContentUri;
    private String mStreamDrmType;
    private Integer mStreamEndTimestamp;
    private Boolean mStreamEntitled;
    private Boolean mStreamFavorited;
    private String mStreamLicenseType;
    private Boolean mStreamParentallyBlocked;
    private String mStreamPrice;
    private String mStreamScrubbingCapability;
    private Long mStreamStartTimestamp;
    private String mStreamType;
    private String mStreamViewId;
    private UserEntry mOperationUserEntry;
    private String mOperationUserEntryText;
    private String mOperationUserEntryType;
    private Integer mScrubSpeed;
    private Integer mScrubStartPosition;
    private String mScrubType;
    private BitRate mBitRate;
    private Double mBitRateCurrentBitRate;
    private Operation mOperationSelected;
    private Integer mOperationSelectedIndex;
    private String mOperationSelectedViewElementName;
    private Boolean mOperationToggleState;
    private Application mApplication;
    private String mCode;
    private String mDetails;
    private com.torlelor.asset.pipeline.message.Error mError;
    private String mType;
    private CurrentPage mCurrentPage;
    private String mCurrentPageDisplayType;
    /**
     * The array given to the builder, stored by reference. toHashmap puts this same array into the
     * map, not a string form of it.
     */
    private String[] mCurrentPageElements;
    private Integer mCurrentPageElementsEntitledItems;
    private String mCurrentPageElementsName;
    private Integer mCurrentPageElementsNumberOfItems;
    private Integer mCurrentPageElementsParentallyBlockedItems;
    private String mCurrentPageElementsType;
    private String mCurrentPageName;
    private String mCurrentPagePageId;
    private Long mCurrentPagePageLoadTime;
    private String mCurrentPagePageNumber;
    private String mCurrentPageSearchText;
    private String mCurrentPageSection;
    /**
     * A raw Map stored by reference from the builder and placed into the toHashmap result as a
     * single value.
     */
    private Map mCurrentPageSettings;
    private SortAndFilter mCurrentPageSortAndFilter;
    private String mCurrentPageSortAndFilterAppliedFilters;
    private String mCurrentPageSortAndFilterAppliedSorts;
    private String mCurrentPageSubSection;
    private String mCurrentPageType;
    private Double mBreakLengthSeconds;
    private Integer mBreakNumber;
    /**
     * Null when scrubEndPosition was never called on the AVAEventBuilder. Otherwise the builder's
     * primitive long is boxed on copy.
     */
    private Long mScrubEndPosition;
    private String mApiName;
    private String mHost;
    private String mHttpVerb;
    private String mQueryParameters;
    private String mResponseCode;
    /**
     * Boxed so that null can mean "not given". toHashmap writes the flag only when it is non-null,
     * so false is still logged.
     */
    private Boolean mTimeoute;
    private String mPath;
    /**
     * This field and the device fields below are plain Strings. toHashmap adds them through
     * putNotNull rather than through inline null checks.
     */
    private String userName;
    /**
     * Download, mDownloadContentWindow and mModal are copied from the builder like every other
     * field. Of these three, only mDownload has a getter in this class.
     */
    private Download mDownload;
    private Long mDownloadContentWindow;
    private Modal mModal;
    /**
     * channel and the device and app fields after it have no getter here. toHashmap is the only
     * place in this class that reads them.
     */
    private String channel;
    private String deviceType;
    private String accountDeviceId;
    private String accountDeviceModel;
    private String deviceVendor;
    private String deviceFirmVersion;
    private String appVersion;
    private String deviceYear;

    /**
     * Copies each builder field straight into the event. The only conversion is the scrub end
     * position, which is boxed from a long or set to null. Objects, maps and the page-elements
     * array are shared with the builder, not duplicated, so changes made through the builder's
     * references after build() also change this event. The constructor is public, so an event can
     * also be made by passing a builder directly instead of calling build().
     */
    public AVAEvent(AVAEventBuilder builder) {
        mCategory = builder.mCategory;
        mContext = builder.mContext;
        mContextCurrentStep = builder.mContextCurrentStep;
        mContextName = builder.mContextName;
        mContextNumberOfSteps = builder.mContextNumberOfSteps;
        mInitiatedBy = builder.mInitiatedBy;
        mCampaign = builder.mCampaign;
        mCommodityCode = builder.mCommodityCode;
        mNumber = builder.mNumber;
        mTitle = builder.mTitle;
        mVast = builder.mVast;
        mIdentifiers = builder.mIdentifiers;
        mIdentifiersId = builder.mIdentifiersId;
        mIdentifiersIdType = builder.mIdentifiersIdType;
        mIdentifiersSeriesId = builder.mIdentifiersSeriesId;
        mIdentifiersSeriesIdType = builder.mIdentifiersSeriesIdType;
        mOperation = builder.mOperation;
        mOperationSuccess = builder.mOperationSuccess;
        mOperationType = builder.mOperationType;
        mStream = builder.mStream;
        mStreamBookmarkPosition = builder.mStreamBookmarkPosition;
        mStreamClosedCaptioningCapable = builder.mStreamClosedCaptioningCapable;
        mStreamContentFormat = builder.mStreamContentFormat;
        mStreamContentUri = builder.mStreamContentUri;
        mStreamDrmType = builder.mStreamDrmType;
        mStreamEndTimestamp = builder.mStreamEndTimestamp;
        mStreamEntitled = builder.mStreamEntitled;
        mStreamFavorited = builder.mStreamFavorited;
        mStreamLicenseType = builder.mStreamLicenseType;
        mStreamParentallyBlocked = builder.mStreamParentallyBlocked;
        mStreamPrice = builder.mStreamPrice;
        mStreamScrubbingCapability = builder.mStreamScrubbingCapability;
        mStreamStartTimestamp = builder.mStreamStartTimestamp;
        mStreamType = builder.mStreamType;
        mStreamViewId = builder.mStreamViewId;
        mOperationUserEntry = builder.mOperationUserEntry;
        mOperationUserEntryText = builder.mOperationUserEntryText;
        mOperationUserEntryType = builder.mOperationUserEntryType;
        mScrubSpeed = builder.mScrubSpeed;
        mScrubStartPosition = builder.mScrubStartPosition;
        mScrubType = builder.mScrubType;
        mBitRate = builder.mBitRate;
        mBitRateCurrentBitRate = builder.mBitRateCurrentBitRate;
        mOperationSelected = builder.mOperationSelected;
        mOperationSelectedIndex = builder.mOperationSelectedIndex;
        mOperationSelectedViewElementName = builder.mOperationSelectedViewElementName;
        mOperationToggleState = builder.mOperationToggleState;
        mApplication = builder.mApplication;
        mCode = builder.mCode;
        mDetails = builder.mDetails;
        mError = builder.mError;
        mType = builder.mType;
        mCurrentPage = builder.mCurrentPage;
        mCurrentPageDisplayType = builder.mCurrentPageDisplayType;
        mCurrentPageElements = builder.mCurrentPageElements;
        mCurrentPageElementsEntitledItems = builder.mCurrentPageElementsEntitledItems;
        mCurrentPageElementsName = builder.mCurrentPageElementsName;
        mCurrentPageElementsNumberOfItems = builder.mCurrentPageElementsNumberOfItems;
        mCurrentPageElementsParentallyBlockedItems = builder.mCurrentPageElementsParentallyBlockedItems;
        mCurrentPageElementsType = builder.mCurrentPageElementsType;
        mCurrentPageName = builder.mCurrentPageName;
        mCurrentPagePageId = builder.mCurrentPagePageId;
        mCurrentPagePageLoadTime = builder.mCurrentPagePageLoadTime;
        mCurrentPagePageNumber = builder.mCurrentPagePageNumber;
        mCurrentPageSearchText = builder.mCurrentPageSearchText;
        mCurrentPageSection = builder.mCurrentPageSection;
        mCurrentPageSettings = builder.mCurrentPageSettings;
        mCurrentPageSortAndFilter = builder.mCurrentPageSortAndFilter;
        mCurrentPageSortAndFilterAppliedFilters = builder.mCurrentPageSortAndFilterAppliedFilters;
        mCurrentPageSortAndFilterAppliedSorts = builder.mCurrentPageSortAndFilterAppliedSorts;
        mCurrentPageSubSection = builder.mCurrentPageSubSection;
        mCurrentPageType = builder.mCurrentPageType;
        mBreakLengthSeconds = builder.mBreakLengthSeconds;
        mBreakNumber = builder.mBreakNumber;
        // Boxes the builder's primitive long. An unset scrubEndPosition becomes null here, not 0L.
        mScrubEndPosition = builder.mScrubEndPositionSet ? builder.mScrubEndPosition : null;
        mApiName = builder.mApiName;
        mHost = builder.mHost;
        mHttpVerb = builder.mHttpVerb;
        mQueryParameters = builder.mQueryParameters;
        mResponseCode = builder.mResponseCode;
        mTimeoute = builder.mTimeoute;
        mPath = builder.mPath;
        userName = builder.userName;
        mDownload = builder.mDownload;
        mDownloadContentWindow = builder.mDownloadContentWindow;
        mModal = builder.mModal;
        channel = builder.channel;
        deviceType = builder.deviceType;
        accountDeviceId = builder.accountDeviceId;
        accountDeviceModel = builder.accountDeviceModel;
        deviceVendor = builder.deviceVendor;
        deviceFirmVersion = builder.deviceFirmVersion;
        appVersion = builder.appVersion;
        deviceYear = builder.deviceYear;
    }

    /**
     * Returns the category name taken from the builder constructor's first argument. Only
     * toString() runs on it, so any Enum's name can appear here.
     */
    public String getCategory() {
        return mCategory;
    }

    public PipelineContext getContext() {
        return mContext;
    }

    public Integer getContextCurrentStep() {
        return mContextCurrentStep;
    }

    public String getContextName() {
        return mContextName;
    }

    public Integer getContextNumberOfSteps() {
        return mContextNumberOfSteps;
    }

    /**
     * May carry a ": username" suffix added by the builder constructor, so compare it with a
     * prefix test rather than equality against INITIATEDBY names.
     */
    public String getInitiatedBy() {
        return mInitiatedBy;
    }

    public String getCampaign() {
        return mCampaign;
    }

    public String getCommodityCode() {
        return mCommodityCode;
    }

    public Integer getNumber() {
        return mNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the same Map instance given to the builder, or null if vast was never set.
     */
    public Map getVast() {
        return mVast;
    }

    public Identifiers getIdentifiers() {
        return mIdentifiers;
    }

    public String getIdentifiersId() {
        return mIdentifiersId;
    }

    public String getIdentifiersIdType() {
        return mIdentifiersIdType;
    }

    public String getIdentifiersSeriesId() {
        return mIdentifiersSeriesId;
    }

    public String getIdentifiersSeriesIdType() {
        return mIdentifiersSeriesIdType;
    }

    public Operation getOperation() {
        return mOperation;
    }

    /**
     * Returns null when no success flag was given, so callers should null-check before unboxing to
     * boolean.
     */
    public Boolean isOperationSuccess() {
        return mOperationSuccess;
    }

    public String getOperationType() {
        return mOperationType;
    }

    public Stream getStream() {
        return mStream;
    }

    public Integer getStreamBookmarkPosition() {
        return mStreamBookmarkPosition;
    }

    public Boolean isStreamClosedCaptioningCapable() {
        return mStreamClosedCaptioningCapable;
    }

    public String getStreamContentFormat() {
        return mStreamContentFormat;
    }

    public String getStreamContentUri() {
        return mStreamContentUri;
    }

    public String getStreamDrmType() {
        return mStreamDrmType;
    }

    public Integer getStreamEndTimestamp() {
        return mStreamEndTimestamp;
    }

    public Boolean isStreamEntitled() {
        return mStreamEntitled;
    }

    public Boolean isStreamFavorited() {
        return mStreamFavorited;
    }

    public String getStreamLicenseType() {
        return mStreamLicenseType;
    }

    public Boolean isStreamParentallyBlocked() {
        return mStreamParentallyBlocked;
    }

    public String getStreamPrice() {
        return mStreamPrice;
    }

    public String getStreamScrubbingCapability() {
        return mStreamScrubbingCapability;
    }

    public Long getStreamStartTimestamp() {
        return mStreamStartTimestamp;
    }

    public String getStreamType() {
        return mStreamType;
    }

    /**
     * Returns the view id string exactly as given to streamViewId, or null.
     */
    public String getStreamViewId() {
        return mStreamViewId;
    }

    public UserEntry getOperationUserEntry() {
        return mOperationUserEntry;
    }

    public String getOperationUserEntryText() {
        return mOperationUserEntryText;
    }

    public String getOperationUserEntryType() {
        return mOperationUserEntryType;
    }

    public Integer getScrubSpeed() {
        return mScrubSpeed;
    }

    public Integer getScrubStartPosition() {
        return mScrubStartPosition;
    }

    /**
     * Holds the name of the Enum passed to scrubType, such as "fast_forward" for
     * SCRUB_TYPE.fast_forward.
     */
    public String getScrubType() {
        return mScrubType;
    }

    public BitRate getBitRate() {
        return mBitRate;
    }

    public Double getBitRateCurrentBitRate() {
        return mBitRateCurrentBitRate;
    }

    public Operation getOperationSelected() {
        return mOperationSelected;
    }

    public Integer getOperationSelectedIndex() {
        return mOperationSelectedIndex;
    }

    public String getOperationSelectedViewElementName() {
        return mOperationSelectedViewElementName;
    }

    public Boolean isOperationToggleState() {
        return mOperationToggleState;
    }

    public Application getApplication() {
        return mApplication;
    }

    public String getCode() {
        return mCode;
    }

    public String getDetails() {
        return mDetails;
    }

    public com.torlelor.asset.pipeline.message.Error getError() {
        return mError;
    }

    /**
     * Holds the name of the Enum given to the builder's type setter, or null if that setter was
     * never called.
     */
    public String getType() {
        return mType;
    }

    public CurrentPage getCurrentPage() {
        return mCurrentPage;
    }

    public String getCurrentPageDisplayType() {
        return mCurrentPageDisplayType;
    }

    /**
     * Returns the array reference held by the event, so writing into the returned array also
     * changes what toHashmap puts into the map.
     */
    public String[] getCurrentPageElements() {
        return mCurrentPageElements;
    }

    public Integer getCurrentPageElementsEntitledItems() {
        return mCurrentPageElementsEntitledItems;
    }

    public String getCurrentPageElementsName() {
        return mCurrentPageElementsName;
    }

    public Integer getCurrentPageElementsNumberOfItems() {
        return mCurrentPageElementsNumberOfItems;
    }

    public Integer getCurrentPageElementsParentallyBlockedItems() {
        return mCurrentPageElementsParentallyBlockedItems;
    }

    public String getCurrentPageElementsType() {
        return mCurrentPageElementsType;
    }

    public String getCurrentPageName() {
        return mCurrentPageName;
    }

    public String getCurrentPagePageId() {
        return mCurrentPagePageId;
    }

    public Long getCurrentPagePageLoadTime() {
        return mCurrentPagePageLoadTime;
    }

    public String getCurrentPagePageNumber() {
        return mCurrentPagePageNumber;
    }

    public String getCurrentPageSearchText() {
        return mCurrentPageSearchText;
    }

    public String getCurrentPageSection() {
        return mCurrentPageSection;
    }

    public Map getCurrentPageSettings() {
        return mCurrentPageSettings;
    }

    public SortAndFilter getCurrentPageSortAndFilter() {
        return mCurrentPageSortAndFilter;
    }

    public String getCurrentPageSortAndFilterAppliedFilters() {
        return mCurrentPageSortAndFilterAppliedFilters;
    }

    public String getCurrentPageSortAndFilterAppliedSorts() {
        return mCurrentPageSortAndFilterAppliedSorts;
    }

    public String getCurrentPageSubSection() {
        return mCurrentPageSubSection;
    }

    public String getCurrentPageType() {
        return mCurrentPageType;
    }

    public Double getBreakLengthSeconds() {
        return mBreakLengthSeconds;
    }

    /**
     * Boxed from the builder's int parameter, so this is non-null exactly when breakNumber was
     * called.
     */
    public Integer getBreakNumber() {
        return mBreakNumber;
    }

    /**
     * Returns null when no scrub end was given, so unboxing it straight into a long throws a
     * NullPointerException in that case.
     */
    public Long getScrubEndPosition() {
        return mScrubEndPosition;
    }

    public String getApiName() {
        return mApiName;
    }

    public String getHost() {
        return mHost;
    }

    public String getHttpVerb() {
        return mHttpVerb;
    }

    public String getQueryParameters() {
        return mQueryParameters;
    }

    public String getResponseCode() {
        return mResponseCode;
    }

    /**
     * Boxed Boolean that may be null when no timeout flag was set on the builder.
     */
    public Boolean isTimeoute() {
        return mTimeoute;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Returns the user name set on the builder. This is separate from the username that the
     * builder constructor may append to the initiator.
     */
    public String getUserName() { return userName; }

    public Download getDownload() { return mDownload; }

    /**
     * Builds the logging map by checking each value in a fixed order and adding it only when it is
     * non-null. Keys come from the string resources of the context held by ConfigManager. Some
     * resource keys are used by more than one value, so a later put replaces an earlier one under
     * the same key. The order of the checks below therefore decides which value survives. The
     * returned map is the event's own field, not a fresh copy.
     */
    public HashMap<String, Object> toHashmap() {
        // Clearing first removes every entry from an earlier call, so a value that has since
        // become null cannot linger in the result.
        hashMap.clear();
        // All keys below are resolved through this Context's getString. Changing a string resource
        // therefore renames the logged key without touching this code.
        Context context = ConfigManager.getInstance().getContext();

        if (getContext() != null) {
            // The PipelineContext object is put as-is under the context key. The plain context
            // name goes in separately under the pipeline_context key further down.
            hashMap.put(context.getString(R.string.context), getContext());
        }
        if (getCategory() != null) {
            hashMap.put(context.getString(R.string.category), getCategory());
        }
        if (getApplication() != null) {
            hashMap.put(context.getString(R.string.application), getApplication());
        }
        if (getBitRate() != null) {
            hashMap.put(context.getString(R.string.bit_rate), getBitRate());
        }
        if (getBitRateCurrentBitRate() != null) {
            // The current bit rate is a Double and is stored boxed under the current_bite_rate
            // key, next to the BitRate object put just above.
            hashMap.put(context.getString(R.string.current_bite_rate), getBitRateCurrentBitRate());
        }
        if (getCampaign() != null) {
            hashMap.put(context.getString(R.string.campaign), getCampaign());
        }
        if (getCode() != null) {
            hashMap.put(context.getString(R.string.code), getCode());
        }
        if (getDetails() != null) {
            hashMap.put(context.getString(R.string.details), getDetails());
        }
        if (getCommodityCode() != null) {
            hashMap.put(context.getString(R.string.commodity_code), getCommodityCode());
        }
        if (getContextCurrentStep() != null) {
            hashMap.put(context.getString(R.string.current_step), getContextCurrentStep());
        }
        if (getContextNumberOfSteps() != null) {
            hashMap.put(context.getString(R.string.number_of_steps), getContextNumberOfSteps());
        }
        if (getCurrentPage() != null) {
            // Both the CurrentPage object here and getCurrentPageName() later use the current_page
            // key. If both are set, the name string put later replaces this object.
            hashMap.put(context.getString(R.string.current_page), getCurrentPage());
        }
        if (getContextName() != null) {
            // The context name goes under the pipeline_context key, not the context key used above
            // for the PipelineContext object.
            hashMap.put(context.getString(R.string.pipeline_context), getContextName());
        }
        if (getCurrentPageDisplayType() != null) {
            hashMap.put(context.getString(R.string.display_type), getCurrentPageDisplayType());
        }
        if (getCurrentPageElements() != null) {
            // Stores the String[] itself as the value, so whatever reads the map receives an array
            // object.
            hashMap.put(context.getString(R.string.elements), getCurrentPageElements());
        }
        if (getCurrentPageElementsEntitledItems() != null) {
            // Uses the entitled key, which isStreamEntitled() also uses later. With both set, for
            // example 12 entitled items and stream entitled true, the map ends with true under
            // that key.
            hashMap.put(context.getString(R.string.entitled), getCurrentPageElementsEntitledItems());
        }
        if (getCurrentPageElementsName() != null) {
            hashMap.put(context.getString(R.string.view_element_name), getCurrentPageElementsName());
        }
        if (getCurrentPageElementsNumberOfItems() != null) {
            // The number of page elements is stored under the pipeline_page_number key, a
            // different resource from the page_number key used for getCurrentPagePageNumber().
            hashMap.put(context.getString(R.string.pipeline_page_number), getCurrentPageElementsNumberOfItems());
        }
        if (getCurrentPageElementsParentallyBlockedItems() != null) {
            // Shares the parentally_blocked key with isStreamParentallyBlocked(). The stream
            // Boolean is put later and replaces this count when both are set.
            hashMap.put(context.getString(R.string.parentally_blocked), getCurrentPageElementsParentallyBlockedItems());
        }
        if (getInitiatedBy() != null) {
            hashMap.put(context.getString(R.string.pipeline_initiated_by), getInitiatedBy());
        }
        if (getIdentifiersId() != null) {
            // The identifier id string goes under the identifiers key. The Identifiers object held
            // by the event is not read in this method.
            hashMap.put(context.getString(R.string.identifiers), getIdentifiersId());
        }
        if (getIdentifiersIdType() != null) {
            // First of three writes to the type key, followed by the stream type and then the
            // current page type. With id type "A" and page type "B" set, the map ends with "B",
            // because the page type check runs last.
            hashMap.put(context.getString(R.string.type), getIdentifiersIdType());
        }
        if (getIdentifiersSeriesId() != null) {
            hashMap.put(context.getString(R.string.series_id), getIdentifiersSeriesId());
        }
        if (getIdentifiersSeriesIdType() != null) {
            hashMap.put(context.getString(R.string.series_id_type), getIdentifiersSeriesIdType());
        }
        if (isOperationSuccess() != null) {
            // Stored as a Boolean, so a recorded failure (false) still appears in the map. Only
            // null leaves the key out.
            hashMap.put(context.getString(R.string.success), isOperationSuccess());
        }
        if (getOperationType() != null) {
            // The operation type string uses the operation key. getOperationSelected() writes the
            // same key later, and that Operation object replaces this string when both are set.
            hashMap.put(context.getString(R.string.operation), getOperationType());
        }
        if (getStreamBookmarkPosition() != null) {
            hashMap.put(context.getString(R.string.bookmark_position), getStreamBookmarkPosition());
        }
        if (isStreamClosedCaptioningCapable() != null) {
            hashMap.put(context.getString(R.string.closed_captioning_capable), isStreamClosedCaptioningCapable());
        }
        if (getStreamContentFormat() != null) {
            hashMap.put(context.getString(R.string.content_format), getStreamContentFormat());
        }
        if (getStreamContentUri() != null) {
            hashMap.put(context.getString(R.string.content_uri), getStreamContentUri());
        }
        if (getStreamDrmType() != null) {
            hashMap.put(context.getString(R.string.drm_type), getStreamDrmType());
        }
        if (getStreamEndTimestamp() != null) {
            hashMap.put(context.getString(R.string.end_timestamp), getStreamEndTimestamp());
        }
        if (isStreamEntitled() != null) {
            // Replaces any entitled-items count put earlier under the same entitled key.
            hashMap.put(context.getString(R.string.entitled), isStreamEntitled());
        }
        if (isStreamFavorited() != null) {
            hashMap.put(context.getString(R.string.favorited), isStreamFavorited());
        }
        if (getStreamLicenseType() != null) {
            hashMap.put(context.getString(R.string.license_type), getStreamLicenseType());
        }
        if (isStreamParentallyBlocked() != null) {
            // Replaces any parentally-blocked item count put earlier under the same key.
            hashMap.put(context.getString(R.string.parentally_blocked), isStreamParentallyBlocked());
        }
        if (getStreamPrice() != null) {
            hashMap.put(context.getString(R.string.price), getStreamPrice());
        }
        if (getStreamScrubbingCapability() != null) {
            hashMap.put(context.getString(R.string.scrubbing_capability), getStreamScrubbingCapability());
        }
        if (getStreamStartTimestamp() != null) {
            hashMap.put(context.getString(R.string.start_timestamp), getStreamStartTimestamp());
        }
        if (getStreamType() != null) {
            // Second write to the type key. It replaces the identifiers id type and is itself
            // replaced by a non-null current page type.
            hashMap.put(context.getString(R.string.type), getStreamType());
        }
        if (getStreamViewId() != null) {
            hashMap.put(context.getString(R.string.view_id), getStreamViewId());
        }
        if (getOperationUserEntry() != null) {
            // The UserEntry object goes under pipeline_search, and its text and type strings
            // follow under their own keys.
            hashMap.put(context.getString(R.string.pipeline_search), getOperationUserEntry());
        }
        if (getOperationUserEntryText() != null) {
            hashMap.put(context.getString(R.string.pipeline_search_text), getOperationUserEntryText());
        }
        if (getOperationUserEntryType() != null) {
            hashMap.put(context.getString(R.string.pipeline_search_type), getOperationUserEntryType());
        }
        if (getScrubSpeed() != null) {
            hashMap.put(context.getString(R.string.scrub_speed), getScrubSpeed());
        }
        if (getScrubStartPosition() != null) {
            hashMap.put(context.getString(R.string.scrub_start_position), getScrubStartPosition());
        }
        if (getScrubType() != null) {
            hashMap.put(context.getString(R.string.scrub_type), getScrubType());
        }
        if (getOperationSelected() != null) {
            // Puts the selected Operation object under the operation key, replacing the operation
            // type string when both are set.
            hashMap.put(context.getString(R.string.operation), getOperationSelected());
        }
        if (getOperationSelectedIndex() != null) {
            hashMap.put(context.getString(R.string.index), getOperationSelectedIndex());
        }
        if (getOperationSelectedViewElementName() != null) {
            hashMap.put(context.getString(R.string.pipeline_view_element_name), getOperationSelectedViewElementName());
        }
        if (isOperationToggleState() != null) {
            hashMap.put(context.getString(R.string.toggle_state), isOperationToggleState());
        }
        if (getCurrentPageElementsType() != null) {
            // The page elements type is written under the pipeline_display_type key, which is
            // separate from the display_type key used for getCurrentPageDisplayType().
            hashMap.put(context.getString(R.string.pipeline_display_type), getCurrentPageElementsType());
        }
        if (getCurrentPageName() != null) {
            // Replaces the CurrentPage object stored earlier under current_page whenever a page
            // name is set.
            hashMap.put(context.getString(R.string.current_page), getCurrentPageName());
        }
        if (getCurrentPagePageId() != null) {
            hashMap.put(context.getString(R.string.page_id), getCurrentPagePageId());
        }
        if (getCurrentPagePageLoadTime() != null) {
            hashMap.put(context.getString(R.string.page_load_time), getCurrentPagePageLoadTime());
        }
        if (getCurrentPagePageNumber() != null) {
            hashMap.put(context.getString(R.string.page_number), getCurrentPagePageNumber());
        }
        if (getCurrentPageSearchText() != null) {
            hashMap.put(context.getString(R.string.search_text), getCurrentPageSearchText());
        }
        if (getCurrentPageSection() != null) {
            // The page section is stored under the content_selection resource key.
            hashMap.put(context.getString(R.string.content_selection), getCurrentPageSection());
        }
        if (getCurrentPageSettings() != null) {
            hashMap.put(context.getString(R.string.settings), getCurrentPageSettings());
        }
        if (getCurrentPageSortAndFilter() != null) {
            hashMap.put(context.getString(R.string.sort_and_filter), getCurrentPageSortAndFilter());
        }
        if (getCurrentPageSortAndFilterAppliedFilters() != null) {
            hashMap.put(context.getString(R.string.applied_filters), getCurrentPageSortAndFilterAppliedFilters());
        }
        if (getCurrentPageSortAndFilterAppliedSorts() != null) {
            hashMap.put(context.getString(R.string.applied_sorts), getCurrentPageSortAndFilterAppliedSorts());
        }
        if (getCurrentPageSubSection() != null) {
            hashMap.put(context.getString(R.string.sub_section), getCurrentPageSubSection());
        }
        if (getCurrentPageType() != null) {
            // Last write to the type key, so a non-null current page type always wins over the
            // identifiers id type and the stream type.
            hashMap.put(context.getString(R.string.type), getCurrentPageType());
        }
        if (getBreakLengthSeconds() != null) {
            hashMap.put(context.getString(R.string.break_length_seconds), getBreakLengthSeconds());
        }
        if (getBreakNumber() != null) {
            hashMap.put(context.getString(R.string.break_number), getBreakNumber());
        }
        // An event from the builder has a non-null value here only when scrubEndPosition was
        // called, so this key is left out when no scrub end was given.
        if (getScrubEndPosition() != null) {
            hashMap.put(context.getString(R.string.scrub_end_position), getScrubEndPosition());
        }
        if (getApiName() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_name), getApiName());
        }
        if (getHost() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_host), getHost());
        }
        if (getHttpVerb() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_http_verb), getHttpVerb());
        }
        if (getQueryParameters() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_query_parameters), getQueryParameters());
        }
        if (getResponseCode() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_response_code), getResponseCode());
        }
        if (isTimeoute() != null) {
            // Puts the Boolean under the pipeline_api_is_timeout key, keeping false as a logged
            // value.
            hashMap.put(context.getString(R.string.pipeline_api_is_timeout), isTimeoute());
        }
        if (getPath() != null) {
            hashMap.put(context.getString(R.string.pipeline_api_path), getPath());
        }

        // These nine String values go through putNotNull, which applies the same skip-on-null rule
        // as the inline checks above. They are put last, so they would replace any earlier entry
        // that shares one of their keys.
        putNotNull(context.getString(R.string.username), userName);
        putNotNull(context.getString(R.string.channel), channel);
        putNotNull(context.getString(R.string.deviceType), deviceType);
        putNotNull(context.getString(R.string.accountDeviceId), accountDeviceId);
        putNotNull(context.getString(R.string.accountDeviceModel), accountDeviceModel);
        putNotNull(context.getString(R.string.deviceVendor), deviceVendor);
        putNotNull(context.getString(R.string.deviceFirmVersion), deviceFirmVersion);
        putNotNull(context.getString(R.string.appVersion), appVersion);
        putNotNull(context.getString(R.string.deviceYear), deviceYear);


        // Returns the event's own map field. Callers that keep it across calls, or change it, are
        // working on the map that toHashmap will clear next time.
        return hashMap;
    }

    /**
     * Writes into the shared hashMap only when value is non-null. An empty string is still
     * written, because only null is checked.
     */
    private void putNotNull(String key, String value){
        if (value!=null) {
            hashMap.put(key, value);
        }
    }

    /**
     * Mutable builder whose setters each store one value and return this for chaining. Any field
     * left unset stays null, and toHashmap then leaves its key out. The builder is not reset by
     * build(), so building twice from it gives two events with the same values and shared object
     * references.
     */
    public static class AVAEventBuilder {

        private String mCategory;
        private PipelineContext mContext;
        private Integer mContextCurrentStep;
        private String mContextName;
        private Integer mContextNumberOfSteps;
        private String mInitiatedBy;
        private String mCampaign;
        private String mCommodityCode;
        private Integer mNumber;
        private String mTitle;
        private Map mVast;
        private Identifiers mIdentifiers;
        private String mIdentifiersId;
        private String mIdentifiersIdType;
        private String mIdentifiersSeriesId;
        private String mIdentifiersSeriesIdType;
        private Operation mOperation;
        private Boolean mOperationSuccess;
        private String mOperationType;
        private Stream mStream;
        private Integer mStreamBookmarkPosition;
        private Boolean mStreamClosedCaptioningCapable;
        private String mStreamContentFormat;
        private String mStreamContentUri;
        private String mStreamDrmType;
        private Integer mStreamEndTimestamp;
        private Boolean mStreamEntitled;
        private Boolean mStreamFavorited;
        private String mStreamLicenseType;
        private Boolean mStreamParentallyBlocked;
        private String mStreamPrice;
        private String mStreamScrubbingCapability;
        private Long mStreamStartTimestamp;
        private String mStreamType;
        private String mStreamViewId;
        private UserEntry mOperationUserEntry;
        private String mOperationUserEntryText;
        private String mOperationUserEntryType;
        private Integer mScrubSpeed;
        private Integer mScrubStartPosition;
        private String mScrubType;
        private BitRate mBitRate;
        private Double mBitRateCurrentBitRate;
        private Operation mOperationSelected;
        private Integer mOperationSelectedIndex;
        private String mOperationSelectedViewElementName;
        private Boolean mOperationToggleState;
        private Application mApplication;
        private String mCode;
        private String mDetails;
        private com.torlelor.asset.pipeline.message.Error mError;
        private String mType;
        private CurrentPage mCurrentPage;
        private String mCurrentPageDisplayType;
        private String[] mCurrentPageElements;
        private Integer mCurrentPageElementsEntitledItems;
        private String mCurrentPageElementsName;
        private Integer mCurrentPageElementsNumberOfItems;
        private Integer mCurrentPageElementsParentallyBlockedItems;
        private String mCurrentPageElementsType;
        private String mCurrentPageName;
        private String mCurrentPagePageId;
        private Long mCurrentPagePageLoadTime;
        private String mCurrentPagePageNumber;
        private String mCurrentPageSearchText;
        private String mCurrentPageSection;
        private Map mCurrentPageSettings;
        private SortAndFilter mCurrentPageSortAndFilter;
        private String mCurrentPageSortAndFilterAppliedFilters;
        private String mCurrentPageSortAndFilterAppliedSorts;
        private String mCurrentPageSubSection;
        private String mCurrentPageType;
        private Double mBreakLengthSeconds;
        private Integer mBreakNumber;
        /**
         * A primitive long, so it starts at 0 rather than null. mScrubEndPositionSet records
         * whether it was given.
         */
        private long mScrubEndPosition;
        /**
         * Set to true only by scrubEndPosition, which lets the AVAEvent constructor tell a real 0
         * apart from "never given".
         */
        private boolean mScrubEndPositionSet;
        private String mApiName;
        private String mHost;
        private String mHttpVerb;
        private String mQueryParameters;
        private String mResponseCode;
        private Boolean mTimeoute;
        private String mPath;
        private String userName;
        private Download mDownload;
        private Long mDownloadContentWindow;
        private Modal mModal;
        private String channel;
        private String deviceType;
        private String accountDeviceId;
        private String accountDeviceModel;
        private String deviceVendor;
        private String deviceFirmVersion;
        private String appVersion;
        private String deviceYear;

        /**
         * Takes any Enum values for category and initiator and stores their toString() results, so
         * passing a null for either throws a NullPointerException. When the initiator's name
         * contains "user", it looks up the current user's profile and may append the account
         * username.
         */
        public AVAEventBuilder(Enum mCategory, Enum mInitiatedBy) {
            this.mCategory = mCategory.toString();
            this.mInitiatedBy = mInitiatedBy.toString();

            // The check is substring containment on the name, so INITIATEDBY.user matches and
            // INITIATEDBY.application does not. Any other Enum whose name contains "user" would
            // also trigger the profile lookup.
            if (mInitiatedBy.toString().contains(INITIATEDBY.user.toString())) {
                // Reads the current profile at the moment the builder is made. An event built
                // later still carries the username that was current here.
                Profile userManager = UserBO.getInstance().getCurrentUserProfile();
                // TextUtils.isEmpty treats both null and "" as empty. If there is no profile or
                // the username is empty, the initiator stays the plain enum name, for example
                // "user".
                if (userManager != null && !TextUtils.isEmpty(userManager.getAccountUsername())) {
                    // Builds the name from mInitiatedBy.toString() again and adds ": " and the
                    // username. With user "viewer1", mInitiatedBy becomes "user: viewer1".
                    this.mInitiatedBy = mInitiatedBy.toString() + ": " + userManager.getAccountUsername();
                }
            }
        }

        public AVAEventBuilder context(PipelineContext context) {
            this.mContext = context;
            return this;
        }

        public AVAEventBuilder contextCurrentStep(Integer contextCurrentStep) {
            this.mContextCurrentStep = contextCurrentStep;
            return this;
        }

        public AVAEventBuilder contextName(String contextName) {
            this.mContextName = contextName;
            return this;
        }

        public AVAEventBuilder contextNumberOfSteps(Integer contextNumberOfSteps) {
            this.mContextNumberOfSteps = contextNumberOfSteps;
            return this;
        }

        public AVAEventBuilder campaign(String campaign) {
            this.mCampaign = campaign;
            return this;
        }

        public AVAEventBuilder commodityCode(String commodityCode) {
            this.mCommodityCode = commodityCode;
            return this;
        }

        public AVAEventBuilder number(Integer number) {
            this.mNumber = number;
            return this;
        }

        public AVAEventBuilder title(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Stores the caller's Map reference, so the caller should not modify it after building if
         * the event must stay unchanged.
         */
        public AVAEventBuilder vast(Map vast) {
            this.mVast = vast;
            return this;
        }

        public AVAEventBuilder identifiers(Identifiers identifiers) {
            this.mIdentifiers = identifiers;
            return this;
        }

        public AVAEventBuilder identifiersId(String identifiersId) {
            this.mIdentifiersId = identifiersId;
            return this;
        }

        public AVAEventBuilder identifiersIdType(String identifiersIdType) {
            this.mIdentifiersIdType = identifiersIdType;
            return this;
        }

        public AVAEventBuilder identifiersSeriesId(String identifiersSeriesId) {
            this.mIdentifiersSeriesId = identifiersSeriesId;
            return this;
        }

        public AVAEventBuilder identifiersSeriesIdType(String identifiersSeriesIdType) {
            this.mIdentifiersSeriesIdType = identifiersSeriesIdType;
            return this;
        }

        public AVAEventBuilder operation(Operation operation) {
            this.mOperation = operation;
            return this;
        }

        public AVAEventBuilder operationSuccess(Boolean operationSuccess) {
            this.mOperationSuccess = operationSuccess;
            return this;
        }

        public AVAEventBuilder operationType(String operationType) {
            this.mOperationType = operationType;
            return this;
        }

        public AVAEventBuilder stream(Stream stream) {
            this.mStream = stream;
            return this;
        }

        public AVAEventBuilder streamBookmarkPosition(Integer streamBookmarkPosition) {
            this.mStreamBookmarkPosition = streamBookmarkPosition;
            return this;
        }

        public AVAEventBuilder streamClosedCaptioningCapable(Boolean streamClosedCaptioningCapable) {
            this.mStreamClosedCaptioningCapable = streamClosedCaptioningCapable;
            return this;
        }

        public AVAEventBuilder streamContentFormat(String streamContentFormat) {
            this.mStreamContentFormat = streamContentFormat;
            return this;
        }

        public AVAEventBuilder streamContentUri(String streamContentUri) {
            this.mStreamContentUri = streamContentUri;
            return this;
        }

        public AVAEventBuilder streamDrmType(String streamDrmType) {
            this.mStreamDrmType = streamDrmType;
            return this;
        }

        public AVAEventBuilder streamEndTimestamp(Integer streamEndTimestamp) {
            this.mStreamEndTimestamp = streamEndTimestamp;
            return this;
        }

        public AVAEventBuilder streamEntitled(Boolean streamEntitled) {
            this.mStreamEntitled = streamEntitled;
            return this;
        }

        public AVAEventBuilder streamFavorited(Boolean streamFavorited) {
            this.mStreamFavorited = streamFavorited;
            return this;
        }

        public AVAEventBuilder streamLicenseType(String streamLicenseType) {
            this.mStreamLicenseType = streamLicenseType;
            return this;
        }

        public AVAEventBuilder streamParentallyBlocked(Boolean streamParentallyBlocked) {
            this.mStreamParentallyBlocked = streamParentallyBlocked;
            return this;
        }

        public AVAEventBuilder streamPrice(String streamPrice) {
            this.mStreamPrice = streamPrice;
            return this;
        }

        public AVAEventBuilder streamScrubbingCapability(String streamScrubbingCapability) {
            this.mStreamScrubbingCapability = streamScrubbingCapability;
            return this;
        }

        public AVAEventBuilder streamStartTimestamp(Long streamStartTimestamp) {
            this.mStreamStartTimestamp = streamStartTimestamp;
            return this;
        }

        public AVAEventBuilder streamType(String streamType) {
            // Calls toString() on an argument that is already a String, which dereferences it.
            // Passing null here throws a NullPointerException rather than clearing the stream
            // type.
            this.mStreamType = streamType.toString();
            return this;
        }

        public AVAEventBuilder streamViewId(String streamViewId) {
            this.mStreamViewId = streamViewId;
            return this;
        }

        public AVAEventBuilder operationUserEntry(UserEntry operationUserEntry) {
            this.mOperationUserEntry = operationUserEntry;
            return this;
        }

        public AVAEventBuilder operationUserEntryText(String operationUserEntryText) {
            this.mOperationUserEntryText = operationUserEntryText;
            return this;
        }

        public AVAEventBuilder operationUserEntryType(String operationUserEntryType) {
            this.mOperationUserEntryType = operationUserEntryType;
            return this;
        }

        /**
         * Only this setter and downloadContentWindow assign their fields without the this. prefix,
         * which has the same effect.
         */
        public AVAEventBuilder download(Download download) {
            mDownload = download;
            return this;
        }

        public AVAEventBuilder downloadContentWindow(Long downloadContentWindow) {
            mDownloadContentWindow = downloadContentWindow;
            return this;
        }

        public AVAEventBuilder modal(Modal modal) {
            this.mModal = modal;
            return this;
        }

        public AVAEventBuilder scrubSpeed(Integer scrubSpeed) {
            this.mScrubSpeed = scrubSpeed;
            return this;
        }

        public AVAEventBuilder scrubStartPosition(Integer scrubStartPosition) {
            this.mScrubStartPosition = scrubStartPosition;
            return this;
        }

        /**
         * Stores the constant's name, for example SCRUB_TYPE.jump_back gives "jump_back". A null
         * argument throws a NullPointerException because toString() is called on it.
         */
        public AVAEventBuilder scrubType(Enum scrubType) {
            this.mScrubType = scrubType.toString();
            return this;
        }

        public AVAEventBuilder bitRate(BitRate bitRate) {
            this.mBitRate = bitRate;
            return this;
        }

        public AVAEventBuilder bitRateCurrentBitRate(Double bitRateCurrentBitRate) {
            this.mBitRateCurrentBitRate = bitRateCurrentBitRate;
            return this;
        }

        public AVAEventBuilder operationSelected(Operation operationSelected) {
            this.mOperationSelected = operationSelected;
            return this;
        }

        public AVAEventBuilder operationSelectedIndex(Integer operationSelectedIndex) {
            this.mOperationSelectedIndex = operationSelectedIndex;
            return this;
        }

        public AVAEventBuilder operationSelectedViewElementName(String operationSelectedViewElementName) {
            this.mOperationSelectedViewElementName = operationSelectedViewElementName;
            return this;
        }

        public AVAEventBuilder operationToggleState(Boolean operationToggleState) {
            this.mOperationToggleState = operationToggleState;
            return this;
        }

        public AVAEventBuilder application(Application application) {
            this.mApplication = application;
            return this;
        }

        public AVAEventBuilder code(String code) {
            this.mCode = code;
            return this;
        }

        public AVAEventBuilder details(String details) {
            this.mDetails = details;
            return this;
        }

        public AVAEventBuilder error(com.torlelor.asset.pipeline.message.Error error) {
            this.mError = error;
            return this;
        }

        /**
         * Like scrubType, this turns the Enum into its name at once and throws on null. The
         * resulting string reaches the event's mType.
         */
        public AVAEventBuilder type(Enum type) {
            this.mType = type.toString();
            return this;
        }

        public AVAEventBuilder currentPage(CurrentPage currentPage) {
            this.mCurrentPage = currentPage;
            return this;
        }

        public AVAEventBuilder currentPageDisplayType(String currentPageDisplayType) {
            this.mCurrentPageDisplayType = currentPageDisplayType;
            return this;
        }

        /**
         * Keeps the caller's array, so changes to its elements before or after build() show up in
         * the event and in the toHashmap output.
         */
        public AVAEventBuilder currentPageElements(String[] currentPageElements) {
            this.mCurrentPageElements = currentPageElements;
            return this;
        }

        public AVAEventBuilder currentPageElementsEntitledItems(Integer currentPageElementsEntitledItems) {
            this.mCurrentPageElementsEntitledItems = currentPageElementsEntitledItems;
            return this;
        }

        public AVAEventBuilder currentPageElementsName(String currentPageElementsName) {
            this.mCurrentPageElementsName = currentPageElementsName;
            return this;
        }

        public AVAEventBuilder currentPageElementsNumberOfItems(Integer currentPageElementsNumberOfItems) {
            this.mCurrentPageElementsNumberOfItems = currentPageElementsNumberOfItems;
            return this;
        }

        public AVAEventBuilder currentPageElementsParentallyBlockedItems(Integer currentPageElementsParentallyBlockedItems) {
            this.mCurrentPageElementsParentallyBlockedItems = currentPageElementsParentallyBlockedItems;
            return this;
        }

        public AVAEventBuilder currentPageElementsType(String currentPageElementsType) {
            this.mCurrentPageElementsType = currentPageElementsType;
            return this;
        }

        public AVAEventBuilder currentPageName(String currentPageName) {
            this.mCurrentPageName = currentPageName;
            return this;
        }

        public AVAEventBuilder currentPagePageId(String currentPagePageId) {
            this.mCurrentPagePageId = currentPagePageId;
            return this;
        }

        public AVAEventBuilder currentPagePageLoadTime(Long currentPagePageLoadTime) {
            this.mCurrentPagePageLoadTime = currentPagePageLoadTime;
            return this;
        }

        public AVAEventBuilder currentPagePageNumber(String currentPagePageNumber) {
            this.mCurrentPagePageNumber = currentPagePageNumber;
            return this;
        }

        public AVAEventBuilder currentPageSearchText(String currentPageSearchText) {
            this.mCurrentPageSearchText = currentPageSearchText;
            return this;
        }

        public AVAEventBuilder currentPageSection(String currentPageSection) {
            this.mCurrentPageSection = currentPageSection;
            return this;
        }

        /**
         * Stores the map reference itself. toHashmap later puts that same map in as one value
         * under the settings key.
         */
        public AVAEventBuilder currentPageSettings(Map currentPageSettings) {
            this.mCurrentPageSettings = currentPageSettings;
            return this;
        }

        public AVAEventBuilder currentPageSortAndFilter(SortAndFilter currentPageSortAndFilter) {
            this.mCurrentPageSortAndFilter = currentPageSortAndFilter;
            return this;
        }

        public AVAEventBuilder currentPageSortAndFilterAppliedFilters(String currentPageSortAndFilterAppliedFilters) {
            this.mCurrentPageSortAndFilterAppliedFilters = currentPageSortAndFilterAppliedFilters;
            return this;
        }

        public AVAEventBuilder currentPageSortAndFilterAppliedSorts(String currentPageSortAndFilterAppliedSorts) {
            this.mCurrentPageSortAndFilterAppliedSorts = currentPageSortAndFilterAppliedSorts;
            return this;
        }

        public AVAEventBuilder currentPageSubSection(String currentPageSubSection) {
            this.mCurrentPageSubSection = currentPageSubSection;
            return this;
        }

        public AVAEventBuilder currentPageType(String currentPageType) {
            this.mCurrentPageType = currentPageType;
            return this;
        }

        public AVAEventBuilder breakLengthSeconds(Double breakLengthSeconds) {
            this.mBreakLengthSeconds = breakLengthSeconds;
            return this;
        }

        /**
         * Takes a primitive int that is boxed into mBreakNumber, so a null Integer passed by a
         * caller fails while unboxing, before this method runs.
         */
        public AVAEventBuilder breakNumber(int breakNumber) {
            this.mBreakNumber = breakNumber;
            return this;
        }

        /**
         * Takes a primitive long. Passing a null Long throws while unboxing. If this setter is
         * never called, the built event has no scrub end position.
         */
        public AVAEventBuilder scrubEndPosition(long scrubEndPosition) {
            this.mScrubEndPosition = scrubEndPosition;
            this.mScrubEndPositionSet = true;
            return this;
        }

        public AVAEventBuilder apiName(String apiName) {
            this.mApiName = apiName;
            return this;
        }

        public AVAEventBuilder host(String host) {
            this.mHost = host;
            return this;
        }

        public AVAEventBuilder httpVerb(String httpVerb) {
            this.mHttpVerb = httpVerb;
            return this;
        }

        public AVAEventBuilder queryParameters(String queryParameters) {
            this.mQueryParameters = queryParameters;
            return this;
        }

        public AVAEventBuilder responseCode(String responseCode) {
            this.mResponseCode = responseCode;
            return this;
        }

        /**
         * Accepts null, which leaves the timeout flag out of the toHashmap result.
         */
        public AVAEventBuilder timeoute(Boolean timeoute) {
            this.mTimeoute = timeoute;
            return this;
        }

        public AVAEventBuilder path(String path) {
            this.mPath = path;
            return this;
        }

        public AVAEventBuilder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public AVAEventBuilder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public AVAEventBuilder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public AVAEventBuilder accountDeviceId(String accountDeviceId) {
            this.accountDeviceId = accountDeviceId;
            return this;
        }

        public AVAEventBuilder accountDeviceModel(String accountDeviceModel) {
            this.accountDeviceModel = accountDeviceModel;
            return this;
        }

        public AVAEventBuilder deviceVendor(String deviceVendor) {
            this.deviceVendor = deviceVendor;
            return this;
        }

        public AVAEventBuilder deviceFirmVersion(String deviceFirmVersion) {
            this.deviceFirmVersion = deviceFirmVersion;
            return this;
        }

        public AVAEventBuilder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AVAEventBuilder deviceYear(String deviceYear) {
            this.deviceYear = deviceYear;
            return this;
        }

        /**
         * Hands this builder to the AVAEvent constructor, which reads every field once. Setters
         * called after build() do not change the event's own fields, but they can change objects
         * the event shares.
         */
        public AVAEvent build() {
            return new AVAEvent(this);
        }
    }

    /**
     * Named error categories. The builder's type setter accepts any Enum, so these names are
     * stored only when a caller passes one of these constants.
     */
    public enum ERROR_TYPE {
        downloadFailure, tuneFailure, streamFailure, timeout, connectionFailure, crash, exception, other;
    }

    /**
     * Operation names for callers. operationType takes a String, so a caller passes something like
     * OPERATION_TYPE.search.toString() to store "search".
     */
    public enum OPERATION_TYPE {
        mute, cancel, filter, contentSelection, tune, sort, menu, search, purchase, modalResponse, other;
    }

    /**
     * Stream kinds whose names callers can pass, as strings, to streamType.
     */
    public enum STREAM_TYPE {
        linear, vod, dvr, download, other;
    }

    /**
     * Categories for the first argument of the AVAEventBuilder constructor. The stored category is
     * the constant's name, such as "navigation".
     */
    public enum CATEGORY {
        navigation, remote, playback, application, download, other
    }

    /**
     * The builder constructor compares against user.toString() to decide whether to append the
     * account username. Renaming user would change that check.
     */
    public enum INITIATEDBY {
        user, application
    }

    /**
     * Holds the same five constant names, in the same order, as STREAM_TYPE.
     */
    public enum SCREAM_TYPE {
        linear, vod, dvr, download, other
    }

    /**
     * Passed to scrubType, which stores the name, so fast_forward is stored with its underscore as
     * "fast_forward".
     */
    public enum SCRUB_TYPE {
        rewind, fast_forward, jump_forward, jump_back, live
    }
}
