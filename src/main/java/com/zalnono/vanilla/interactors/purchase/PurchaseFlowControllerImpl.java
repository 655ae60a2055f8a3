/*
 * Drives a purchase as a sequence of PurchaseFlowState values pushed through one BehaviorSubject,
 * which replays the latest state to each new subscriber. Callers go through reset, then
 * setPurchased, then startPurchase, onPurchaseConfirmed and, for PIN purchases,
 * onPurchasePinSubmit. reset must come first because it builds the request whose path and channel
 * the PIN purchase call reads. PIN purchases go through ContentService on the io scheduler, and
 * their results are handled on the main thread. PIN failures emit an error state followed by
 * ENTER_PIN or BEFORE_PURCHASE. Text for custom-message states is kept in a field that
 * getErrorMessage reads.
 */
package com.zalnono.vanilla.interactors.purchase;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.data_layer.models.response.ResponseException;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.objects.Profile;
import com.zalnono.vanilla.net.ContentService;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public final class PurchaseFlowControllerImpl implements PurchaseFlowController {

    private static final int MAX_OTP_RETRIES = 2;
    /**
     * Starts at UNDEFINED, so early subscribers always receive a state. Public methods emit on the
     * caller's thread, and network results emit on the main thread.
     */
    private final BehaviorSubject<PurchaseFlowState> stateBehaviorSubject = BehaviorSubject.create(PurchaseFlowState.UNDEFINED);
    private final UserBO userBO;
    private final ContentService contentService;
    private final ConfigManager configManager;
    private final RetrofitHttpManager retrofitHttpManager;
    private final RequestFactory requestFactory;

    /**
     * Built by reset for logged-in or anonymous use, and null until reset runs. It supplies the
     * path and channel of the PIN purchase call.
     */
    private BaseRequest request;
    /**
     * Compared with MAX_OTP_RETRIES: values 0, 1 and 2 allow OTP entry, and 3 or more give
     * ENTER_OTP_RESEND_BLOCKED.
     */
    private int otpRetries = 0;
    /**
     * Set alongside ERROR_CUSTOM_MESSAGE or ERROR_PIN_LIMIT_REACHED and kept until overwritten, so
     * read it right after those states.
     */
    private String errorMessage;

    public PurchaseFlowControllerImpl(UserBO userBO, ContentService contentService,
                                      ConfigManager configManager, RetrofitHttpManager retrofitHttpManager, RequestFactory requestFactory) {
        this.userBO = userBO;
        this.contentService = contentService;
        this.configManager = configManager;
        this.retrofitHttpManager = retrofitHttpManager;
        this.requestFactory = requestFactory;
    }

    @Override
    public Observable<PurchaseFlowState> stateUpdates() {
        return stateBehaviorSubject;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void reset() {
        // Login status picks both the starting state and the kind of request that later calls use.
        if (userBO.isLoggedIn()) {
            stateBehaviorSubject.onNext(PurchaseFlowState.UNDEFINED);
            request = requestFactory.buildSimpleRequestLoggedIn();
        } else {
            stateBehaviorSubject.onNext(PurchaseFlowState.NOT_LOGGED_IN);
            request = requestFactory.buildSimpleRequestAnonymous();

        }
    }

    @Override
    public void setPurchased(boolean isPurchased) {
        stateBehaviorSubject.onNext(isPurchased ? PurchaseFlowState.PURCHASED : PurchaseFlowState.BEFORE_PURCHASE);
    }

    @Override
    public void startPurchase() {
        Profile currentUserProfile = userBO.getCurrentUserProfile();
        // Only a master profile may buy. Any other profile, including a missing one, gets
        // ERROR_CHILD_ACCOUNT and then, at once, BEFORE_PURCHASE, so a late subscriber sees only
        // BEFORE_PURCHASE.
        if (currentUserProfile != null && currentUserProfile.isMasterAccount()) {
            stateBehaviorSubject.onNext(PurchaseFlowState.CONFIRMATION);
        } else {
            stateBehaviorSubject.onNext(PurchaseFlowState.ERROR_CHILD_ACCOUNT);
            stateBehaviorSubject.onNext(PurchaseFlowState.BEFORE_PURCHASE);
        }
    }

    @Override
    public void onPurchaseConfirmed() {
        // PIN users stop at ENTER_PIN and wait for onPurchasePinSubmit. All others go straight to
        // the OTP path.
        if (userBO.isPurchaseByPin()) {
            stateBehaviorSubject.onNext(PurchaseFlowState.ENTER_PIN);
        } else {
            stateBehaviorSubject.onNext(PurchaseFlowState.AWAITING_PURCHASE_RESPONSE);
            startPurchaseWithOtp();
        }
    }

    @Override
    public void onPurchasePinSubmit(Purchase purchaseRequest) {
        stateBehaviorSubject.onNext(PurchaseFlowState.AWAITING_PURCHASE_RESPONSE);
        requestPurchaseWithPin(purchaseRequest);
    }

    private void requestPurchaseWithPin(Purchase purchaseRequest) {
        // The local name shadows the field: the Purchase body is enriched in place, while
        // this.request supplies the URL path.
        Purchase request = addAdditionalInfoToPurchaseDetails(purchaseRequest);

        contentService
            .purchase(this.request.getAglPath(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response-> {
                        if (response.isSuccessful()) {
                            onPurchaseByPinResponseSuccess();
                        } else {
                            String message = response.getMessage();

                            String errorDescription = response.getErrorDescription();
                            // For a failed response: ACN_8116 with a message stores that message
                            // and ends the PIN attempt. Any other non-empty message becomes a
                            // ResponseException shown as custom text. An empty message falls to
                            // the generic error.
                            if (!TextUtils.isEmpty(message)) {
                                if ("ACN_8116".equals(errorDescription)) {
                                    this.errorMessage = message;
                                    onPinCodeLimitReached();
                                } else {
                                    onPurchaseByPinError(new ResponseException(message));
                                }
                            } else {
                                onPurchaseByPinError(null);
                            }
                        }
                    }, e -> onPurchaseByPinError(e)
            );
    }

    private Purchase addAdditionalInfoToPurchaseDetails(Purchase request) {
        // Changes the caller's Purchase object and returns that same instance.
        request.DeviceId = configManager.getDeviceUniqueId();
        request.Platform = this.request.getChannel();
        request.DeviceType = configManager.getProperty("deviceType");
        return request;
    }

    private void onPurchaseByPinResponseSuccess() {
        stateBehaviorSubject.onNext(PurchaseFlowState.PURCHASED);
    }

    private void onPinCodeLimitReached() {
        stateBehaviorSubject.onNext(PurchaseFlowState.ERROR_PIN_LIMIT_REACHED);
        stateBehaviorSubject.onNext(PurchaseFlowState.BEFORE_PURCHASE);
    }

    private void onPurchaseByPinError(Throwable e) {
        handleError(e);

        // Emitted after the error state, so the screen goes back to PIN entry for another try.
        stateBehaviorSubject.onNext(PurchaseFlowState.ENTER_PIN);
    }

    private void handleError(Throwable e) {

        // Kept for a null throwable, for an error body that can't be converted, and for an HTTP
        // body whose message is ACN_3000.
        PurchaseFlowState state = PurchaseFlowState.ERROR_GENERIC;
        if(e != null) {
            if ( e instanceof HttpException) {
                // For HTTP errors the body is parsed as BaseResponse. Any parse failure is logged
                // and leaves ERROR_GENERIC.
                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                try {
                    Converter<ResponseBody, BaseResponse> converter = retrofitHttpManager.getConverter(BaseResponse.class);
                    BaseResponse convert = converter.convert(errorBody);
                    String convertMessage = convert.getMessage();
                    if(!"ACN_3000".equals(convertMessage)) {
                        this.errorMessage = convertMessage;
                        state = PurchaseFlowState.ERROR_CUSTOM_MESSAGE;
                    }
                } catch (Exception ex) {
                    Timber.e(ex, "Body conversion error!");
                }
            }
            else if (e instanceof ResponseException) {
                this.errorMessage = e.getMessage();
                state = PurchaseFlowState.ERROR_CUSTOM_MESSAGE;
            }


        }

        stateBehaviorSubject.onNext(state);
    }

    // Emits an empty purchase response after a fixed delay in place of a real OTP purchase request.
    private void startPurchaseWithOtp() {
        Observable.just(new PurchaseResponse())
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPurchaseResponseReceived,
                        Timber::e
                );
    }

    private void onPurchaseResponseReceived(PurchaseResponse purchaseResponse) {
        // With otpRetries at 0 the check passes. A response that needs confirmation then asks for
        // OTP, and any other response counts as purchased.
        if (this.isOtpResendEnabled()) {
            if(purchaseResponse.isConfirmationRequired()) {
                stateBehaviorSubject.onNext(PurchaseFlowState.ENTER_OTP);
            } else {
                onPurchaseByPinResponseSuccess();
            }
        } else {
            stateBehaviorSubject.onNext(PurchaseFlowState.ENTER_OTP_RESEND_BLOCKED);
        }
    }

    private boolean isOtpResendEnabled() {
        return otpRetries <= MAX_OTP_RETRIES;
    }

}
