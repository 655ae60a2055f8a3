/*
 * Tracks whether the user is logged in and broadcasts session changes to listeners. Two sources
 * update one shared SessionStatus and push a SessionEvent through a PublishSubject: the login
 * callbacks from the user-session interface, and a scan of HTTP responses for a session-expiry
 * code. Subscribers get each event on the Android main thread, together with that status object. A
 * lost session sets the recovering flag, so the next successful login is reported as a recovery
 * rather than a fresh login.
 */
package com.accenture.avs.sdk.bo.session;

import android.util.Log;

import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Profile;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SessionBO implements Interceptor, ListenerUserSession {

    protected static final String TAG = "SessionBO";

    //cookies
    protected static final String LOGIN_COOKIE = "avs_user_info";

    //errors
    protected static final String SESSION_EXPIRATION_ERROR = "ACN_3147";

    //current session status
    protected SessionStatus sessionStatus = new SessionStatus();

    //RX subscriptions and event bus
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Subscribers receive only events sent after they subscribe, and earlier events are not
     * replayed.
     */
    private final PublishSubject<SessionEvent> eventsPublisher = PublishSubject.create();

    public Subscription subscribe(SessionEventListener listener) {
        Subscription eventBusSubscription = eventsPublisher.onBackpressureBuffer()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SessionEvent -> {
                    // The listener gets the shared status object as it is when the event is
                    // delivered, not a copy taken when the event was sent.
                    listener.onSessionEvent(SessionEvent, sessionStatus);
                });
        compositeSubscription.add(eventBusSubscription);
        return eventBusSubscription;
    }

    public void unsubscribe(Subscription eventBusSubscription) {
        // Removing the subscription from the composite also unsubscribes it, which stops delivery
        // to that listener.
        compositeSubscription.remove(eventBusSubscription);
    }

    protected void onSessionLost() {
        sessionStatus.isLoggedIn = false;
        // Setting recovering here makes the next onLoggedIn send SESSION_RECOVERY_SUCCESS instead
        // of LOGGED_IN.
        sessionStatus.isRecovering = true;
        sendEvent(SessionEvent.Name.LOGGED_OUT);
        sendEvent(SessionEvent.Name.SESSION_LOST);
    }

    /**
     * Synchronized on the same monitor as the expiry check in intercept, so a login and a detected
     * expiry cannot interleave their flag updates.
     */
    protected synchronized void onLoggedIn() {
        boolean wasRecovering = sessionStatus.isRecovering;
        sessionStatus.isLoggedIn = true;
        sessionStatus.isRecovering = false;
        sendEvent(wasRecovering ? SessionEvent.Name.SESSION_RECOVERY_SUCCESS : SessionEvent.Name.LOGGED_IN);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        if (originalResponse.isSuccessful() && sessionStatus.isLoggedIn) {
            ResponseBody responseBody = originalResponse.body();
            // Only small bodies are read. OkHttp reports -1 for an unknown length, which also
            // passes this check.
            if (responseBody != null && responseBody.contentLength() < 256) {
                String body = responseBody.string();
                if (body != null) {
                    if (body.contains(SESSION_EXPIRATION_ERROR)) {
                        synchronized (this) {
                            // Rechecked under the lock so that when several responses carry the
                            // expiry code at once, only the first one calls onSessionLost.
                            if (sessionStatus.isLoggedIn) {
                                onSessionLost();
                            }
                        }
                    }
                    // string() consumes the body, so a new body is built from the text already
                    // read; without this step the caller would receive an exhausted body.
                    responseBody = ResponseBody.create(responseBody.contentType(), body);
                    originalResponse = originalResponse.newBuilder().body(responseBody).build();
                }
            }
        }

        return originalResponse;
    }

    //listeners implementation

    @Override
    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
        onLoggedIn();
    }

    @Override
    public void onLoginWithChildAccountCompleted(Profile profile) {
        sendEvent(SessionEvent.Name.SUBACCOUNT_CHANGE);
    }

    @Override
    public void onLogoutCompleted(AVSResponse response, Profile profile) {
        sessionStatus.isLoggedIn = false;
        sessionStatus.isRecovering = false;
        sendEvent(SessionEvent.Name.LOGGED_OUT);
    }

    @Override
    public void onSessionError(AVSException exception) {
        // isLoggedIn is left false, so a failed recovery leaves the user logged out.
        sessionStatus.isRecovering = false;
        sendEvent(SessionEvent.Name.SESSION_RECOVERY_FAILURE);
    }

    //event management

    protected void sendEvent(SessionEvent.Name name) {
        Log.d(TAG, "SessionBO.sendEvent(" + name.toString() + ")");
        eventsPublisher.onNext(new SessionEvent(name));
    }

    //getters
    public boolean isLoggedIn() {
        return sessionStatus.isLoggedIn;
    }

    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }


}
