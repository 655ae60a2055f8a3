/*
 * Feeds a RecyclerView grid for a collection detail screen: a full-width poster row, a full-width
 * description-and-purchase row, then one cell per content item. The rows live in one list; two
 * shared marker objects stand for the first two rows and Content objects stand for the rest, and
 * the view type is chosen by instanceof. The presenter supplies the bundle, the first content item
 * and the item count. The setters store mediaInfo, purchaseState and priceInfo, and each setter
 * calls notifyDataSetChanged. The inner DescriptionViewHolder reads that state when it rebinds, so
 * its purchase controls are redrawn on every change.
 */
package com.zalnono.vanilla.ui.details.collections;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.accenture.avs.sdk.objects.AVSBundle;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.interactors.purchase.PurchaseFlowState;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.utils.StringUtils;
import com.zalnono.vanilla.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public final class BundleDetailAdapter extends RecyclerView.Adapter<BundleDetailAdapter.ViewHolder> {

    private final PosterImagesProvider imagesProvider;
    private final BundleDetailContract.Presenter presenter;
    private final LocaleUseCase localeUseCase;

    /**
     * Row model: index 0 is COLLECTION_POSTER, index 1 is DESCRIPTION_AND_ACTIONS, and content
     * follows from index 2; fillList is the only place that rebuilds it.
     */
    private final List<Object> list = new ArrayList<>();
    /**
     * Kept apart from list so fillList can rebuild the rows with the two marker rows always in
     * front.
     */
    private final List<Content> contentItems = new ArrayList<>();

    private static final int TYPE_POSTER = 0;
    private static final int TYPE_DESCRIPTION_AND_ACTIONS = 1;
    private static final int TYPE_CONTENT_ITEM = 2;
    /**
     * Height-to-width ratio for the poster row; see getPosterLayoutParams for a worked value.
     */
    private static final double POSTER_IMAGE_ASPECT_RATIO = 9.0 / 16.0;
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Single shared marker instances; only their interface type matters to getItemViewType, so
     * every adapter uses the same two objects.
     */
    private static final CollectionPoster COLLECTION_POSTER = new CollectionPoster() {
    };

    private static final DescriptionAndActions DESCRIPTION_AND_ACTIONS = new DescriptionAndActions() {
    };

    /**
     * A static formatter shared by all adapters; it uses the US locale and the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    private MediaInfo mediaInfo;
    /**
     * Starts as UNDEFINED and priceInfo as empty, so the first bind shows a disabled rent button
     * and an empty price until the setters run.
     */
    private PurchaseFlowState purchaseState = PurchaseFlowState.UNDEFINED;
    private String priceInfo = "";

    BundleDetailAdapter(BundleDetailContract.Presenter presenter,
                        PosterImagesProvider imagesProvider,
                        LocaleUseCase localeUseCase) {
        this.presenter = presenter;
        this.imagesProvider = imagesProvider;
        this.localeUseCase = localeUseCase;
        // Ids are stable and equal to the row index (see getItemId). fillList runs here, so the
        // poster and description rows appear before any content arrives.
        setHasStableIds(true);
        fillList();
    }

    /**
     * A null list leaves the current items untouched, while an empty list removes all items but
     * keeps the two fixed rows.
     */
    public void setContentList(List<Content> content) {
        if (content == null) {
            return;
        }

        contentItems.clear();
        contentItems.addAll(content);
        fillList();
    }

    private void fillList() {
        list.clear();
        list.add(COLLECTION_POSTER);
        list.add(DESCRIPTION_AND_ACTIONS);
        list.addAll(contentItems);

        notifyDataSetChanged();
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        notifyDataSetChanged();
    }

    /**
     * Only stores the state and rebinds every row; DescriptionViewHolder.setupPurchaseLayout turns
     * it into visible controls.
     */
    void onPurchaseStateChange(PurchaseFlowState purchaseState) {
        this.purchaseState = purchaseState;
        notifyDataSetChanged();
    }

    /**
     * The poster and description rows fill the whole row, and content cells take one span each.
     * With spanCount 3, rows 0 and 1 each take a full line and content items sit three per line.
     */
    GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case TYPE_POSTER:
                    case TYPE_DESCRIPTION_AND_ACTIONS:
                        return spanCount;
                    default:
                        return 1;
                }
            }
        };
    }

    /**
     * Any view type other than poster or description inflates a content cell, so the default
     * branch also covers TYPE_CONTENT_ITEM.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_POSTER:
                View posterLayout = inflater.inflate(R.layout.layout_collection_poster, parent, false);
                // The poster row gets an explicit height from the screen width, so its space is
                // reserved before the image loads.
                posterLayout.setLayoutParams(getPosterLayoutParams(context));
                return new PosterViewHolder(posterLayout);
            case TYPE_DESCRIPTION_AND_ACTIONS:
                View descriptionAndActionsLayout = inflater.inflate(R.layout.layout_collection_description, parent, false);
                return new DescriptionViewHolder(descriptionAndActionsLayout);
            default:
                View contentLayout = inflater.inflate(R.layout.layout_collection_content_item, parent, false);
                return new ContentViewHolder(contentLayout);
        }
    }

    /**
     * Uses the full display width. For a width of 1080 px the height is 1080 × 9/16 = 607.5, which
     * the int cast truncates to 607. If no WindowManager is returned, the height stays
     * WRAP_CONTENT.
     */
    private static ViewGroup.LayoutParams getPosterLayoutParams(Context context) {
        int initialLayoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
            initialLayoutHeight = (int) ((double) (size.x) * POSTER_IMAGE_ASPECT_RATIO);
        }

        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, initialLayoutHeight);
    }

    /**
     * The instanceof checks decide the type, so the position only matters through the object
     * stored at that index.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);

        if (item instanceof CollectionPoster) {
            return TYPE_POSTER;
        }

        if (item instanceof DescriptionAndActions) {
            return TYPE_DESCRIPTION_AND_ACTIONS;
        }

        if (item instanceof Content) {
            return TYPE_CONTENT_ITEM;
        }

        return position;
    }

    /**
     * Equal to the row index, which fits the fixed layout: the poster is always id 0 and the
     * description is always id 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The cast in each case matches the holder that onCreateViewHolder built for the same view
     * type.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Object item = list.get(position);
        switch (getItemViewType(position)) {
            case TYPE_POSTER:
                onBindPosterViewHolder((PosterViewHolder) holder);
                return;
            case TYPE_DESCRIPTION_AND_ACTIONS:
                onBindDescriptionViewHolder((DescriptionViewHolder) holder);
                return;
            case TYPE_CONTENT_ITEM:
                onBindContentViewHolder((ContentViewHolder) holder, item);
                return;
        }
    }

    /**
     * Genre and availability come from the bundle first and from mediaInfo otherwise. The total
     * shows the presenter's count in parentheses: a count of 5 gives "(5)".
     */
    private void onBindDescriptionViewHolder(DescriptionViewHolder descriptionViewHolder) {
        descriptionViewHolder.setTitle();
        descriptionViewHolder.setDescription();
        String genres = getGenres();
        descriptionViewHolder.genre.setText(genres);
        String contentAvailability = getAvailabilityInfo();
        descriptionViewHolder.contentAvailability.setText(contentAvailability);
        int itemsCount = presenter.getBundleItemsCount();
        String total = String.format(Locale.US, "(%s)", itemsCount);
        descriptionViewHolder.totalItems.setText(total);
        descriptionViewHolder.setupPurchaseLayout();
    }

    /**
     * A non-empty bundle genre wins. Otherwise the category names of the first mediaInfo content
     * are joined with ", " and empty names are skipped, so ["Drama", "", "Comedy"] gives "Drama,
     * Comedy". Every missing link in the chain returns "".
     */
    private String getGenres() {
        AVSBundle bundle = presenter.getBundle();
        if (bundle != null) {
            String genre = bundle.getGenre();
            if (!TextUtils.isEmpty(genre)) {
                return genre;
            }
        }
        if (mediaInfo == null) {
            return "";
        }

        List<? extends IContent> content = mediaInfo.getContentList();
        if (content == null || content.isEmpty()) {
            return "";
        }

        List<String> categoryNames = content.get(0).getCategoryNames();

        if (categoryNames == null || categoryNames.isEmpty()) {
            return "";
        }

        StringBuilder genres = new StringBuilder();
        for (int i = 0; i < categoryNames.size(); i++) {
            String genre = categoryNames.get(i);
            if (!TextUtils.isEmpty(genre)) {
                // The separator is added only once something has been written, so there is no
                // leading comma even if the first names are empty.
                if (genres.length() > 0) {
                    genres.append(", ");
                }
                genres.append(genre);
            }
        }
        return genres.toString();
    }

    /**
     * Bundle dates are multiplied by 1000 before formatting, while content dates are passed to
     * Date unchanged. If the bundle start or expiry is 0, from or to is 0, so the code falls
     * through to the first mediaInfo content.
     */
    private String getAvailabilityInfo() {
        AVSBundle bundle = presenter.getBundle();
        if (bundle != null) {
            long from = bundle.getContractStart() * DateUtils.SECOND_IN_MILLIS;
            long to = bundle.getExpirationDate() * DateUtils.SECOND_IN_MILLIS;
            if (from > 0 && to > 0) {
                return getFormattedAvailabilityInfoString(from, to);
            }
        }

        if (mediaInfo == null) {
            return "";
        }

        List<? extends IContent> contentList = mediaInfo.getContentList();

        if (contentList == null || contentList.isEmpty()) {
            return "";
        }

        IContent content = contentList.get(0);

        long from = content.getContractStart();
        long to = content.getContractEnd();
        if (from == 0 || to == 0) {
            return "";
        }

        return getFormattedAvailabilityInfoString(from, to);
    }

    /**
     * Formats both ends with the shared dd/MM/yyyy formatter and joins them as "start - end".
     */
    private String getFormattedAvailabilityInfoString(long from, long to) {
        Date fromDate = new Date(from);
        Date toDate = new Date(to);

        String fromString = dateFormat.format(fromDate);
        String toString = dateFormat.format(toDate);

        return String.format("%s - %s", fromString, toString);
    }

    /**
     * When there is no content item the method returns without loading, so a reused poster view
     * keeps whatever it showed.
     */
    private void onBindPosterViewHolder(PosterViewHolder posterViewHolder) {
        final IContent firstContentItem = presenter.getCollectionContentItem();
        if (firstContentItem == null) {
            return;
        }

        String posterUrl = Util.getUriForBigLandscapeImage(String.valueOf(firstContentItem.getContentId()));
        // itemView is cast directly, so the root of layout_collection_poster must be an ImageView.
        imagesProvider.load((ImageView) posterViewHolder.itemView, posterUrl, PosterImageShape.BIG_LANDSCAPE, true);
    }

    /**
     * The click listener is replaced on every bind, so a recycled cell always opens the content it
     * currently shows.
     */
    private void onBindContentViewHolder(ContentViewHolder contentViewHolder, Object item) {
        final Content content = (Content) item;

        imagesProvider.load(contentViewHolder.imageView, content, PosterImageShape.SMALL_PORTRAIT);
        contentViewHolder.titleSingleContent.setText(content.getContentTitle());
        contentViewHolder.imageView.setOnClickListener(v -> presenter.openContentDetails(content));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores "R" followed by the StringUtils rendering of price; the description row uses this
     * value in the rent label and in the confirmation text.
     */
    void setCollectionPrice(double price) {
        String collectionPrice = "R" + StringUtils.priceToString(price);
        priceInfo = collectionPrice;
        notifyDataSetChanged();
    }

    /**
     * Every holder binds its annotated fields in this constructor, so subclass constructors can
     * use those fields right after super.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PosterViewHolder extends ViewHolder {

        PosterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ContentViewHolder extends ViewHolder {

        @BindView(R.id.image_view_single_content)
        ImageView imageView;

        @BindView(R.id.title_single_content)
        TextView titleSingleContent;

        ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, because it reads presenter, localeUseCase, purchaseState and priceInfo from the
     * enclosing adapter.
     */
    class DescriptionViewHolder extends ViewHolder {
        /**
         * The purchase button becomes enabled only at this many characters: "123" keeps it
         * disabled and "1234" enables it.
         */
        private static final int MIN_OTP_LENGTH = 4;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content_genre)
        TextView genre;

        @BindView(R.id.content_availability)
        TextView contentAvailability;

        @BindView(R.id.content_description)
        TextView contentDescription;

        @BindView(R.id.total)
        TextView totalItems;

        @BindView(R.id.purchase_layout)
        View purchaseLayout;

        @BindView(R.id.otp_info)
        TextView otpInfo;

        @BindView(R.id.otp_button_subscribe)
        TextView otpSubscribeButton;

        @BindView(R.id.otp_edit_text)
        EditText otpEditText;

        @BindView(R.id.otp_purchase_buttons)
        LinearLayout otpPurchaseButtons;

        @BindView(R.id.otp_button_submit)
        TextView otpSubmitButton;

        @BindView(R.id.otp_button_resend)
        TextView otpResendButton;

        private String contentTitle;

        /**
         * Read once when the holder is built, so a later change in the presenter is not seen by an
         * existing holder.
         */
        private final boolean purchaseByPin;

        @BindString(R.string.rent)
        String TEXT_RENT;

        @BindString(R.string.pin_title_confirm)
        String PIN_TITLE_CONFIRM;

        @BindString(R.string.otp_title_confirm)
        String PURCHASE_CONFIRMATION_TEXT;

        /**
         * super has already bound the views, which setTitle and the listeners below need. Calling
         * setTitle here fills contentTitle before any purchase state formats it.
         */
        DescriptionViewHolder(View itemView) {
            super(itemView);
            setTitle();
            purchaseByPin = presenter.isPurchaseByPin();

            // Returning true consumes every editor action; the PIN is sent to the presenter only
            // in PIN purchase mode.
            otpEditText.setOnEditorActionListener((v, actionId, event) -> {
                final String pin = getPurchaseValidationPin();
                if (purchaseByPin) {
                    presenter.onPurchasePinSubmit(pin);
                }

                return true;
            });

            // INVISIBLE keeps the button's space until setupPurchaseLayout picks a state.
            otpSubscribeButton.setVisibility(View.INVISIBLE);

            otpSubmitButton.setOnClickListener(v -> {
            });

            otpPurchaseButtons.setVisibility(View.INVISIBLE);
        }

        @OnClick(R.id.shareButton)
        void share() {
            presenter.startShareActivity();
        }

        /**
         * Because the check runs only while the subscribe button is visible, it matters in
         * ENTER_PIN; the OTP states hide that button.
         */
        @OnTextChanged(R.id.otp_edit_text)
        void onOtpChanged() {
            final int visibility = otpSubscribeButton.getVisibility();
            if (visibility == View.VISIBLE) {
                otpSubscribeButton.setEnabled(isPurchasePinAvailable());
            }
        }

        /**
         * The bundle title is preferred over the first content item's title. If neither exists,
         * contentTitle and the view keep their earlier values.
         */
        void setTitle() {
            final AVSBundle bundle = presenter.getBundle();
            if (bundle == null) {
                final IContent content = presenter.getCollectionContentItem();
                if (content == null) {
                    return;
                }

                contentTitle = content.getContentTitle();
            } else {
                contentTitle = bundle.getBundleTitle();
            }
            title.setText(contentTitle);
        }

        /**
         * Same source order as setTitle: the bundle description, else the content item's long
         * description, else nothing changes.
         */
        void setDescription() {
            String description;
            final AVSBundle bundle = presenter.getBundle();
            if (bundle == null) {
                final IContent content = presenter.getCollectionContentItem();
                if (content == null) {
                    return;
                }
                description = content.getLongDescription();
            } else {
                description = bundle.getDescription();
            }

            contentDescription.setText(description);
        }

        private boolean isPurchasePinAvailable() {
            final String pin = getPurchaseValidationPin();
            return pin.length() >= MIN_OTP_LENGTH;
        }

        private String getPurchaseValidationPin() {
            return otpEditText.getText().toString();
        }

        /**
         * Maps purchaseState to one arrangement of the info text, subscribe button, PIN/OTP field
         * and OTP buttons. Each state sets the controls it relies on, and the subscribe button's
         * click listener is replaced per state.
         */
        void setupPurchaseLayout() {
            // Built before the switch from the current priceInfo, so the label reflects the latest
            // setCollectionPrice value.
            final String rentInfo = String.format("%s - %s", TEXT_RENT, priceInfo);

            Timber.d("Purchase state: " + purchaseState);

            boolean outsideServiceArea = localeUseCase.isContentGeoBlocked();
            int buttonTextId = R.string.submit;

            switch (purchaseState) {
                // Before the purchase state is known, a disabled rent button is shown with nothing
                // else.
                case UNDEFINED:
                    otpInfo.setVisibility(View.GONE);
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(R.string.buy_option_label_rent);
                    otpSubscribeButton.setEnabled(false);
                    otpEditText.setVisibility(View.GONE);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                case NOT_LOGGED_IN:
                    otpInfo.setVisibility(View.GONE);
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(R.string.login_ucf);
                    otpSubscribeButton.setEnabled(true);
                    otpSubscribeButton.setOnClickListener(v -> presenter.login());
                    otpEditText.setVisibility(View.GONE);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                case BEFORE_PURCHASE:
                    // Geo-blocked content hides the whole purchase area and skips the rest of the
                    // setup.
                    if (outsideServiceArea) {
                        purchaseLayout.setVisibility(View.GONE);
                        return;
                    }
                    otpInfo.setVisibility(View.GONE);
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(rentInfo);
                    otpSubscribeButton.setEnabled(true);
                    otpSubscribeButton.setOnClickListener(v -> presenter.startPurchase());
                    otpEditText.setVisibility(View.GONE);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                case CONFIRMATION:
                    // PURCHASE_CONFIRMATION_TEXT is used as a format pattern with the title first
                    // and the price second.
                    String title = String.format(PURCHASE_CONFIRMATION_TEXT, contentTitle, priceInfo);
                    otpInfo.setVisibility(View.VISIBLE);
                    otpInfo.setText(title);
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(R.string.confirm_purchase);
                    otpSubscribeButton.setOnClickListener(v -> presenter.onPurchaseConfirmed());
                    otpEditText.setVisibility(View.GONE);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                // The button starts disabled and is enabled by onOtpChanged once four characters
                // are typed. Clearing the field here also triggers the watcher, which disables the
                // button again.
                case ENTER_PIN:
                    otpInfo.setText(R.string.pin_title_confirm);
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(R.string.submit);
                    otpSubscribeButton.setEnabled(false);
                    otpSubscribeButton.setOnClickListener(v -> {
                        String pin = getPurchaseValidationPin();
                        presenter.onPurchasePinSubmit(pin);
                    });
                    otpEditText.setVisibility(View.VISIBLE);
                    otpEditText.setEnabled(true);
                    otpEditText.getEditableText().clear();
                    otpEditText.setHint(R.string.pin_hint);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                case AWAITING_PURCHASE_RESPONSE:
                    // In PIN mode the field stays visible but disabled, and the button keeps the
                    // default submit label. Otherwise the confirmation text is shown with the
                    // confirm label. In both cases the button is disabled while waiting.
                    String purchaseConfirmTitle = purchaseByPin ? PIN_TITLE_CONFIRM :
                            String.format(PURCHASE_CONFIRMATION_TEXT, contentTitle, priceInfo);
                    otpInfo.setText(purchaseConfirmTitle);
                    if (purchaseByPin) {
                        otpEditText.setVisibility(View.VISIBLE);
                        otpEditText.setEnabled(false);
                    } else {
                        otpEditText.setVisibility(View.GONE);
                        buttonTextId = R.string.confirm_purchase;
                    }
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(buttonTextId);
                    otpSubscribeButton.setEnabled(false);
                    otpPurchaseButtons.setVisibility(View.GONE);
                    break;
                // The two OTP states differ only in whether resend is enabled.
                case ENTER_OTP:
                    setupEnterOtp(true);
                    break;
                case ENTER_OTP_RESEND_BLOCKED:
                    setupEnterOtp(false);
                    break;
                // The purchased state ends with a disabled "rented" button and hides the input
                // controls.
                case PURCHASED:
                    otpSubscribeButton.setVisibility(View.VISIBLE);
                    otpSubscribeButton.setText(R.string.buy_option_label_rented);
                    otpSubscribeButton.setEnabled(false);
                    otpInfo.setVisibility(View.GONE);
                    otpEditText.setVisibility(View.GONE);
                    otpPurchaseButtons.setVisibility(View.GONE);
                default:
                    // do nothing
            }
        }

        /**
         * Hides the subscribe button and shows the cleared OTP field with the confirm and resend
         * buttons; resendEnabled controls only the resend button.
         */
        private void setupEnterOtp(boolean resendEnabled) {
            otpInfo.setText(R.string.otp_title_enter);
            otpSubscribeButton.setVisibility(View.GONE);
            otpEditText.setVisibility(View.VISIBLE);
            otpEditText.setEnabled(true);
            otpEditText.getEditableText().clear();
            otpSubmitButton.setText(R.string.confirm);
            otpSubmitButton.setEnabled(true);
            otpResendButton.setText(R.string.resend_otp);
            otpResendButton.setEnabled(resendEnabled);
            otpPurchaseButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marker types with no members; getItemViewType identifies the two fixed rows by them.
     */
    interface CollectionPoster {
    }

    interface DescriptionAndActions {
    }
}
