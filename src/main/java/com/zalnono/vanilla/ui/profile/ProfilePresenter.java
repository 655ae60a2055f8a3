/*
 * Drives the profile selection screen: bind injects dependencies and immediately loads the user's
 * child accounts into the view, and selectProfile logs in as the chosen child account. A
 * successful login then fetches the user profile, records it in the user and session objects and
 * requests the menu. The menu response is finally handed to the view. Each Rx stage runs on the io
 * scheduler and delivers on the ui scheduler, and failures go to showErrorDialog. Rx subscriptions
 * share one CompositeSubscription, and view calls are guarded because unbind nulls the view while
 * requests may still be in flight.
 */
package com.zalnono.vanilla.ui.profile;

import android.content.Context;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.ChildAccountLoginBody;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.ChildAccount;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.locale.LocaleUseCase;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ProfilePresenter implements ProfileContract.Presenter {

    private static final String TAG = ProfilePresenter.class.getSimpleName();

    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Inject
    SchedulerProvider schedulerProvider;
    @Inject
    UserBO userBO;
    @Inject
    SessionBO sessionBO;
    @Inject
    PreferencesManager preferences;

    @Inject
    ConfigManager configManager;
    @Inject
    APIManager apiManager;

    @Inject
    ComposerUseCase composerUseCase;
    @Inject
    RequestFactory requestFactory;
    @Inject
    ContentUseCase contentUseCase;
    @Inject
    LocaleUseCase localeUseCase;

    /**
     * Null whenever unbound, so callbacks arriving after unbind must check it before use.
     */
    @Nullable
    private ProfileContract.View view;

    @Override
    public void bind(ProfileContract.View view) {
        // The view is cast to Context to reach the application component, so binding a non-Context
        // view fails here rather than with a ClassCastException below.
        if (!(view instanceof Context)) {
            throw new RuntimeException("View must be Context instance");
        }
        this.view = view;
        ((VanillaApplication) ((Context) view).getApplicationContext()).getAppComponent().inject(this);
        getProfileList();
    }

    @Override
    public void unbind() {
        // clear unsubscribes pending requests but leaves the composite usable, so a later bind can
        // add new subscriptions.
        compositeSubscription.clear();
        view = null;
    }

    @Override
    public void getProfileList() {
        if (view != null) {
            view.showLoading(true);
        }

        // The loading indicator shown above is hidden here on success, or by showErrorDialog on
        // failure.
        compositeSubscription.add(contentUseCase.getUserChildAccounts()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    if (view != null) {
                        view.showLoading(false);
                        view.setItems(response.getResult());
                    }
                }, this::showErrorDialog));
    }

    @Override
    public void sendLoginCompletionEvent() {
        // Reports the login event to analytics with the logged-in user's identifiers; nothing is
        // added to the composite subscription.
        TealiumAnalytics.logEvent(
                "visitor_login",
                new TealiumEventBuilder()
                        .setVisitorMSISDN(userBO.getLoggedInEncryptedMsisdn())
                        .setVisitorCustomerID(userBO.getLoggedInCustomerId())
                        .setFormName("Customer Login Form")
                        .setFormType("Customer Login")
                        .setEventName("visitor_login")
                        .build()
                        .getEventData());
    }

    @Override
    public void selectProfile(ChildAccount account) {
        // Store current AccountId, AccountName, AccountFPB in preferences.
        preferences.setChildAccountId(account.getUserId());
        preferences.setChildAccountName(account.getName());
        preferences.setChildAccountFPBRating(account.getFiltervalue());

        // try to login with account
        final ChildAccountLoginBody body = new ChildAccountLoginBody();
        body.childProfileId = account.getUserId();
        // The device id is upper-cased before it is sent in the login body.
        body.deviceId = configManager.getDeviceUniqueId().toUpperCase();
        body.deviceIdType = configManager.getProperty("accountDeviceIdType");

        final String appGateway = requestFactory.getAglPath();

        compositeSubscription.add(
                userBO.loginWithChildAccount(appGateway, body)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> onSuccessfulLogin(), this::showErrorDialog));
    }

    /**
     * Runs only after the child-account login succeeded; the profile request is callback based and
     * is not added to the composite subscription, so unbind does not cancel it.
     */
    private void onSuccessfulLogin() {
        apiManager.getUserAPI().getProfile(null, null, configManager.getProperty("deviceType"), new BaseJsonListener() {
            @Override
            public void onSuccess(String message, AVSResponse response) {
                com.accenture.avs.sdk.objects.Profile userProfile =
                        new com.accenture.avs.sdk.objects.Profile(response.getResult());
                userBO.setCurrentUserProfile(userProfile);
                // The session is updated with the new profile before the menu request starts.
                sessionBO.onLoginWithChildAccountCompleted(userProfile);
                // Load menu
                startMenuRequest();
            }

            @Override
            public void onError(HttpException exception) {
                Log.e(TAG, "Get ChildAccount is KO.");
                showErrorDialog(exception);
            }
        });
    }

    private void startMenuRequest() {
        compositeSubscription.add(
                composerUseCase.requestMenu()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(response -> {
                            if (view != null) {
                                view.showLoading(false);
                                view.loginSuccess(response);
                            }
                        }, this::showErrorDialog));
    }

    private void showErrorDialog(Throwable throwable) {
        // Whichever stage failed, the handling is the same: log the error, hide loading and show
        // the dialog with a null argument.
        Timber.e("Error starting menu activity %s", throwable);

        if (view != null) {
            view.showLoading(false);
        }
        if (view != null) {
            view.showDialog(null);
        }
    }

    @Override
    public String getMyAccountUrl(String accountManagerPath) {
        final String protocol = configManager.getProtocol();
        final boolean registeredSouthAfrica = localeUseCase.isRegisteredSouthAfrica();
        final String host = configManager.getHost(registeredSouthAfrica);
        return String.format("%s://%s/%s", protocol, host, accountManagerPath);
    }
}
