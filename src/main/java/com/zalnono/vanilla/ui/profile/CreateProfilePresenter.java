/*
 * Validates and saves a list of profiles: the main profile through UserBO.updateProfile and each
 * sub-profile through UserBO.addSubprofile. Row edits arrive through the BindingListener
 * callbacks, which store the text on each Profile and set its validity and error text.
 * saveProfiles checks every row, then sends one request at a time and starts the next one from
 * each success until the last row reports onProfileSaved. bind has to run first because it fills
 * the strings and the injected services. After unbind, responses are only logged.
 */
package com.zalnono.vanilla.ui.profile;

import android.text.TextUtils;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.zalnono.vanilla.BaseActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.AuthenticationEvent;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.Calendar;

import javax.inject.Inject;

import timber.log.Timber;

public class CreateProfilePresenter implements CreateProfileContract.Presenter {

    @BindString(R.string.error_sub_profile_limit)
    String ERROR_SUB_PROFILE_LIMIT;

    @BindString(R.string.error_profile_fill_required_fields)
    String ERROR_PROFILE_FILL_REQUIRED_FIELDS;

    @BindString(R.string.error_profile_select_option)
    String ERROR_PROFILE_SELECT_OPTION;

    @BindString(R.string.error_profile_letters_only)
    String ERROR_ENTER_LETTERS_ONLY;

    /**
     * Pattern for a name or surname. String.matches requires the whole text to match, so a partial
     * match fails.
     */
    @BindString(R.string.user_name_regex)
    String USER_NAME_REGEX;

    @BindString(R.string.generic_error)
    String ERROR_GENERIC;

    /**
     * Set by the application component in bind, and used without a null check by the save and
     * analytics code.
     */
    @Inject
    UserBO userBO;

    @Inject
    RequestFactory requestFactory;

    @Inject
    SchedulerProvider schedulerProvider;

    /**
     * Limits the adapter's total item count. For example, with 5 rows the adapter appends one and
     * returns its position, and with 6 rows the loader is hidden, the limit message is shown and
     * -1 is returned.
     */
    private static final int MAX_PROFILE_COUNT = 6;

    private CreateProfileContract.View view;

    private CreateProfileContract.Adapter adapter;

    /**
     * Together these decide whether unbind reports the form as abandoned: it does so when the main
     * profile has been touched and notifyAboutCompletion has not been called.
     */
    private boolean isComplete = false;
    private boolean isMainProfileFirstInteraction = true;

    @Override
    public void bind(CreateProfileContract.View view) {
        // An Activity is required because ButterKnife reads the strings from it and the injector
        // is reached through its application context.
        if (!(view instanceof BaseActivity)) {
            throw new RuntimeException("View must be Activity instance");
        }
        this.view = view;
        BaseActivity v = (BaseActivity) view;
        ButterKnife.bind(this, v);
        VanillaApplication app = (VanillaApplication) v.getApplicationContext();
        app.getAppComponent().inject(this);
    }

    @Override
    public void unbind() {
        // Example: the user edits the main profile's name and then leaves the app. onStop unbinds
        // with isComplete false and isMainProfileFirstInteraction false, so the abandoned event is
        // sent, and it is sent again on every later stop until completion.
        if (!isComplete && !isMainProfileFirstInteraction) {
            sendAnalyticEvent(AuthenticationEvent.PROFILE_CREATION_FORM_ABANDONED);
        }
        view = null;
        adapter = null;
    }

    @Override
    public void bindAdapter(CreateProfileContract.Adapter adapter) {
        this.adapter = adapter;
        adapter.setBindingListener(this);
    }

    @Override
    public int addSubProfile() {
        if (adapter == null) return -1;
        if (adapter.getItemCount() < MAX_PROFILE_COUNT) {
            return adapter.addSubProfile();
        }
        if (view != null) {
            view.showLoader(false);
            view.setErrorMessage(ERROR_SUB_PROFILE_LIMIT);
        }
        return -1;
    }

    @Override
    public void notifyAboutCompletion() {
        isComplete = true;
    }

    public void sendAnalyticEvent(AuthenticationEvent event) {
        TealiumAnalytics.logEvent(event.eventName, new TealiumEventBuilder()
                .setRegistrationEventValues(event)
                .setVisitorMSISDN(userBO.getLoggedInEncryptedMsisdn())
                .build()
                .getEventData());
    }

    @Override
    public void saveProfiles() {
        if (adapter == null) {
            Timber.e("Error: adapter is not bound!");
            return;
        }
        int length = adapter.getItemCount();
        if (length == 0) {
            Timber.e("Error: profile list is empty!");
            return;
        }
        // check profiles
        for (int i = 0; i < length; i++) {
            // The first failing row stops the scan, and its message is shown, its row redrawn and
            // scrolled to. Example: with three rows where row 1 has a name but no age filter, row
            // 0 passes, row 1 fails with ERROR_PROFILE_SELECT_OPTION, and row 2 is never checked.
            String errorMessage = checkRequiredFields(adapter.getItem(i));
            if (!errorMessage.isEmpty()) {
                setErrorMessage(errorMessage);
                adapter.notifyItemChanged(i);
                if (view != null) {
                    view.scrollToFailedProfile(i);
                }
                return;
            }
        }
        // save
        if (view != null) {
            view.showLoader(true);
        }
        // The loader stays visible until the chain ends in onProfileSaved or in
        // onProfileSaveFailed.
        saveProfile(0);
    }

    /**
     * Returns the message for the first problem found, or "" when the row is complete or null. The
     * main profile needs a valid name and surname. A sub-profile needs a valid name and a
     * non-empty age filter, and a missing filter also clears the row's filter flag, which
     * onFilterChanged sets again.
     */
    private String checkRequiredFields(Profile item) {
        if (item == null) return "";
        String errorTxt = "";
        if (item.isMainProfile()) {
            boolean isDataFilled_ = item.isNameValid() && item.isSurnameValid();
            if (!isDataFilled_) {
                errorTxt = ERROR_PROFILE_FILL_REQUIRED_FIELDS;
            }
        } else {
            if (!item.isNameValid()) {
                errorTxt = ERROR_PROFILE_FILL_REQUIRED_FIELDS;
            } else if (TextUtils.isEmpty(item.getAgeFilter())) {
                item.setFilterValid(false);
                errorTxt = ERROR_PROFILE_SELECT_OPTION;
            }
        }
        return errorTxt;
    }

    @Override
    public void onNameChanged(CharSequence s, Profile profile) {
        // Text that equals the stored name when case is ignored is not stored, so a change of
        // letter case alone keeps the old name.
        if (s == null || s.toString().equalsIgnoreCase(profile.getName())) return;
        String text = s.toString();
        profile.setName(text);
        profile.setNameValid(text.matches(USER_NAME_REGEX));
        String message = "";
        if (!profile.isNameValid()) {
            // Empty text gets the required-field message, and any other text that fails the
            // pattern gets the letters-only message.
            message = TextUtils.isEmpty(s) ? ERROR_PROFILE_FILL_REQUIRED_FIELDS : ERROR_ENTER_LETTERS_ONLY;
        }
        profile.setErrorMessageName(message);
        adapter.notifyItemChanged(profile);
    }

    @Override
    public void onSurnameChanged(CharSequence s, Profile profile) {
        // Surname and email are kept only for the main profile, because sub-profile requests send
        // only the name and the age filter.
        if (!profile.isMainProfile()) return;
        if (s == null || s.toString().equalsIgnoreCase(profile.getSurname())) return;
        String text = s.toString();
        profile.setSurname(text);
        profile.setSurnameValid(text.matches(USER_NAME_REGEX));
        String message = "";
        if (!profile.isSurnameValid()) {
            message = TextUtils.isEmpty(s) ? ERROR_PROFILE_FILL_REQUIRED_FIELDS : ERROR_ENTER_LETTERS_ONLY;
        }
        profile.setErrorMessageSurname(message);
        adapter.notifyItemChanged(profile);
    }

    @Override
    public void onEmailChanged(CharSequence s, Profile profile) {
        if (!profile.isMainProfile()) return;
        if (s == null || s.toString().equalsIgnoreCase(profile.getEmail())) return;
        profile.setEmail(s.toString());
    }

    @Override
    public void onFilterChanged(AgeFilter newFilter, Profile profile) {
        if (profile.isMainProfile()) return;
        String filterName = "";
        // A null filter or the prompt entry counts as no selection and is stored as "", which
        // checkRequiredFields rejects for sub-profiles.
        if (newFilter != null && !AgeFilter.isPrompt(newFilter)) {
            filterName = newFilter.getName();
        }
        if (profile.getAgeFilter().equalsIgnoreCase(filterName)) return;
        profile.setAgeFilter(filterName);
        // The row is redrawn only to clear a flag set by a failed save check; other selections are
        // stored without a redraw.
        if (!profile.isFilterValid()) {
            profile.setFilterValid(true);
            adapter.notifyItemChanged(profile);
        }
    }

    @Override
    public void onRemoveClick(Profile profile) {
        if (adapter != null) {
            adapter.removeSubProfile(profile);
        }
    }

    @Override
    public void onAnyInteractionEvent(Profile profile) {
        // Each profile sends its start event only once, and the main profile's first interaction
        // also turns on the abandoned-form check in unbind.
        if (profile.isFirstInteraction()) {
            profile.setFirstInteraction(false);
            if (profile.isMainProfile()) {
                sendAnalyticEvent(AuthenticationEvent.PROFILE_CREATION_FORM_START);
                isMainProfileFirstInteraction = false;
                return;
            }
            sendAnalyticEvent(AuthenticationEvent.ADDITIONAL_PROFILE_CREATION_FORM_START);
        }
    }

    private void setErrorMessage(String message) {
        if (view != null) {
            view.setErrorMessage(message);
        }
    }

    /**
     * Saves rows from index onwards. Each step either skips a row that is already saved or sends
     * one request, and the next step runs only from that request's success, so a failure stops the
     * chain at the failing row.
     */
    private void saveProfile(int index) {
        Profile item = adapter.getItem(index);
        if (item == null) {
            // Reported with index -1, which the activity ignores when scrolling.
            onProfileSaveFailed("No profiles available", -1);
            return;
        }
        if (item.isSaved()) {
            if (index + 1 == adapter.getItemCount()) {
                if (view != null) {
                    view.onProfileSaved();
                }
            } else {
                saveProfile(index + 1); // check next profile
            }
            return;
        }
        BaseRequest request = requestFactory.buildSimpleRequest();
        if (item.isMainProfile()) {
            // The request runs on the io scheduler and its result arrives on the ui scheduler,
            // because the handlers touch the view and the adapter. Completion analytics are sent
            // only on success, while an unsuccessful response still goes to onProfileResponse and
            // is reported there as a failure.
            userBO.updateProfile(
                    request,
                    item.getName(),
                    item.getSurname(),
                    item.getEmail())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(response -> {
                        if (response.isSuccessful()){
                            sendEventForMainProfile();
                        }
                        onProfileResponse(response, index);
                    }, error -> onProfileSaveFailed(error.getMessage(), index));
        } else {
            userBO.addSubprofile(
                    request,
                    item.getName(),
                    item.getAgeFilter())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(response -> {
                        if (response.isSuccessful()) {
                            sendProfileSaveEvent(AuthenticationEvent.ADDITIONAL_PROFILE_CREATION_FORM_COMPLETE);
                        }
                        onProfileResponse(response, index);
                    }, error -> onProfileSaveFailed(error.getMessage(), index));
        }
    }

    private void sendEventForMainProfile() {
        sendProfileSaveEvent(AuthenticationEvent.PROFILE_CREATION_FORM_COMPLETE);
        // The main profile sends two events: completion with a profile date, then visitor
        // registration with the customer id and the current time as the registration date.
        AuthenticationEvent event = AuthenticationEvent.PROFILE_CREATION_FORM_VISITOR_REGISTRATION;
        TealiumAnalytics.logEvent(event.eventName, new TealiumEventBuilder()
                .setRegistrationEventValues(event)
                .setVisitorMSISDN(userBO.getLoggedInEncryptedMsisdn())
                .setVisitorCustomerID(userBO.getLoggedInCustomerId())
                .setVisitorRegistrationDate(Calendar.getInstance().getTime().toString())
                .build()
                .getEventData());
    }

    /**
     * The profile date is the current time only for the main profile's completion event, and an
     * empty string otherwise.
     */
    private void sendProfileSaveEvent(AuthenticationEvent event) {
        TealiumAnalytics.logEvent(event.eventName, new TealiumEventBuilder()
                .setRegistrationEventValues(event)
                .setVisitorMSISDN(userBO.getLoggedInEncryptedMsisdn())
                .setVisitorProfileDate(event == AuthenticationEvent.PROFILE_CREATION_FORM_COMPLETE
                        ? Calendar.getInstance().getTime().toString() : "")
                .build()
                .getEventData());
    }

    private void onProfileResponse(SimpleResponse response, int index) {
        if (adapter == null) {
            Timber.e("onResponse: adapter is unavailable!");
            return;
        }
        // Example with three rows: a success at index 1 gives nextIndex 2, so row 2 is saved next,
        // and a success at index 2 gives 3, which equals the count, so the view is told the save
        // finished.
        if (response.isSuccessful()) {
            int nextIndex = index + 1;
            if (nextIndex == adapter.getItemCount()) {
                if (view != null) {
                    view.onProfileSaved();
                }
            } else {
                saveProfile(nextIndex);
            }
        } else {
            onProfileSaveFailed(response.getMessage(), index);
        }
    }

    /**
     * Ends a save chain by hiding the loader, showing the message, telling the adapter which rows
     * went through and scrolling to the failing row. Without a bound view or adapter, the failure
     * is only logged.
     */
    private void onProfileSaveFailed(String message, int index) {
        if (view == null) {
            Timber.e("onError: error view is unavailable!");
            return;
        }
        if (adapter == null) {
            Timber.e("onError: adapter is unavailable!");
            return;
        }
        // An empty message is logged and replaced with a generic one.
        if (TextUtils.isEmpty(message)) {
            Timber.e("onError: error message is empty!");
            message = ERROR_GENERIC;
        }
        view.showLoader(false);
        view.setErrorMessage(message);
        // Example: a failure at index 2 passes 1, the last row that succeeded or was skipped as
        // already saved.
        adapter.notifyItemsSaved(index - 1);
        view.scrollToFailedProfile(index);
    }
}
