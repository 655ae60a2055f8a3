/*
 * Lets the user give a content item a one-to-five star rating and sends it to the backend.
 * onCreate reads the content from the launching intent and wires the stars through
 * RatingBarController. Each onResume fetches the stored rating. The rate button stays disabled
 * until the user picks a different star than the last rating the server reported. Submitting sends
 * an analytics event, a like or dislike signal for ratings other than 3, and the rating itself.
 * Both requests report back through the single shared listenerContentGeneric, which updates the
 * progress bar, the stored rating and the dialogs.
 */
package com.zalnono.vanilla.ui.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.learnaction.listeners.LearnActionListenerImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.ui.dialog.AVSDialog;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.utils.NetworkUtil;

import javax.inject.Inject;

public final class RateActivity extends GenericActivity {

    private static final String CONTENT = "CONTENT";

    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.cancel_rate_button) Button cancelButton;
    @BindView(R.id.rate_progress) ProgressBar progressBar;
    @BindView(R.id.rate_button) Button rateButton;
    @BindView(R.id.rate_layout_stars) LinearLayout ratingBar;

    private RatingBarController ratingBarController;

    /**
     * Last rating the server reported, from either the get or the set callback; the star listener
     * compares every tap against it to decide whether the rate button is enabled.
     */
    private int currentUserRating;

    @Inject ContentBO contentBO;
    @Inject LearnActionBO learnActionBO;
    @Inject RequestFactory requestFactory;

    private Integer contentId;
    private String contentType;
    private String contentTitle;

    public static Intent createRateIntent(Context context, IContent content) {
        Intent intent = new Intent(context, RateActivity.class);
        intent.putExtra(CONTENT, content);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // Binding looks up views in the inflated layout, so it has to follow setContentView.
        ButterKnife.bind(this);

        toolbarTitle.setText(R.string.vote_label);

        // The intent must carry the CONTENT extra, as createRateIntent adds it; without it,
        // content is null and the next line throws.
        IContent content = getIntent().getParcelableExtra(CONTENT);
        contentId = content.getContentId();
        contentType = content.getContentType();
        contentTitle = content.getContentTitle();
        String contentName = content.getContentTitle();

        ImageView rateImage = findViewById(R.id.rate_image);
        imagesProvider.load(rateImage, content, PosterImageShape.BIG_PORTRAIT, true);

        final TextView rateContentName = findViewById(R.id.rate_title);
        rateContentName.setText(contentName);

        ratingBar.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_gray));

        // The button toggles on each tap; if the server reported 4, tapping 2 enables it and then
        // tapping 4 disables it again.
        ratingBarController = new RatingBarController(ratingBar, ratingInput -> rateButton.setEnabled(currentUserRating != ratingInput));

        rateButton.setOnClickListener(v -> RateActivity.this.callSetRating());
        // Stays disabled until the user taps a star, so the fetched rating alone cannot be
        // resubmitted.
        rateButton.setEnabled(false);

        cancelButton.setOnClickListener(v -> RateActivity.this.finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shown rating is refetched after returning to the screen;
        // when offline, checkNetwork has already shown a dialog and no request is made.
        if (!checkNetwork()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        String requestId = requestFactory.getAglPath();
        contentBO.getRatingByContentId(requestId, contentId, listenerContentGeneric);
    }

    private void callSetRating() {
        if (!checkNetwork()) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        long timestampMillis = System.currentTimeMillis();

        LearnActionListenerImpl listenerLearnAction = new LearnActionListenerImpl();
        int rating = ratingBarController.getRating();

        sendRatingEvent(contentTitle, rating);

        // Ratings below 3 count as a dislike, above 3 as a like; 3 is neutral
        if (rating < 3) {
            learnActionBO.learn(ClientType.COLD_START_LIKEDISLIKE_FACECARDS, ContentSourceId.VOD, ActionIdentifier.DISLIKE, null, timestampMillis, listenerLearnAction);
        } else if (rating > 3) {
            learnActionBO.learn(ClientType.COLD_START_LIKEDISLIKE_FACECARDS, ContentSourceId.VOD, ActionIdentifier.LIKE, null, timestampMillis, listenerLearnAction);
        }

        // Disabled while the request is in flight and afterwards, until the user taps another
        // star, which keeps the same rating from being submitted twice.
        rateButton.setEnabled(false);

        String requestId = requestFactory.getAglPath();
        contentBO.setRatingByContentId(requestId, contentId.intValue(), contentType, rating, listenerContentGeneric);
    }

    private void sendRatingEvent(String contentTitle, int rating) {
        // The same name is used both as the log key and as the event-name field in the payload.
        String eventName = "content_rate";
        TealiumAnalytics.logEvent(eventName, new TealiumEventBuilder()
                .setEventName(eventName)
                .setProductName(contentTitle)
                .setContentStarRating(String.valueOf(rating))
                .build()
                .getEventData());
    }

    private void showRateSuccessfulDialog() {
        // The dialog's callback finishes the activity, so a successful vote closes the screen once
        // the dialog is acknowledged.
        new AVSDialog(this, "", getString(R.string.vote_registered), RateActivity.this::finish).show();
    }

    private final ListenerContentGeneric listenerContentGeneric = new ListenerContentGeneric() {

        @Override
        public void onGetRatingCompleted(AVSResponse rawResponse, int contentId, int avg, double score, String vote) {
            progressBar.setVisibility(View.GONE);
            // setRating on the controller does not call the star listener, so the button state is
            // not changed by the fetch; an average of 0 is stored here but ignored by the
            // controller, leaving the stars empty.
            currentUserRating = avg;
            ratingBarController.setRating(avg);
        }

        @Override
        public void onSetRatingCompleted(AVSResponse rawResponse, Integer contentId, Integer avg, Double score, String votes) {
            progressBar.setVisibility(View.GONE);
            // A null response hides the progress bar but leaves currentUserRating unchanged and
            // shows no confirmation.
            if (rawResponse == null) {
                return;
            }
            currentUserRating = avg;
            showRateSuccessfulDialog();
        }

        @Override
        public void onRetrieveMediaInfoCompleted(AVSResponse rawResponse, MediaInfo mediaInfo, AVSException exception) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onContentGenericError(AVSException exception) {
            progressBar.setVisibility(View.GONE);
            showErrorDialiog(exception);
        }

        void showErrorDialiog(AVSException exception) {
            DialogViewer dialogViewer = new DialogViewer(RateActivity.this);
            // A server message is shown when the exception carries both a response and a message;
            // otherwise the connection dialog appears only when the device is offline, and in any
            // other case no dialog is shown.
            if (exception != null && exception.getResponse() != null && exception.getMessage() != null) {
                dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, exception.getMessage());
            } else if (!NetworkUtil.isNetworkAvailable(RateActivity.this)) {
                dialogViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
            }
        }
    };

    /**
     * Shared guard for fetching and submitting: it shows the no-connection dialog itself, so
     * callers only need to return on false.
     */
    private boolean checkNetwork() {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            new DialogViewer(this).showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_ID);
        }
        return isNetworkAvailable;
    }
}
