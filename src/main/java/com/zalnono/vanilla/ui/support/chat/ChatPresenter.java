/*
 * Decides how the chat page opens. bind stores the view, injects dependencies through the
 * application component, then checks login. A logged-out user gets openChatForNotLoggedIn at once;
 * for a logged-in user an encrypted MSISDN token request runs on the io scheduler and answers on
 * the main thread. A successful response with both tokens becomes a URL-encoded query string, any
 * other response opens the logged-in path with an empty string, and an error falls back to the
 * logged-out path. unbind cancels a pending request.
 */
package com.zalnono.vanilla.ui.support.chat;

import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.user.MsisdnTokensResponse;
import com.zalnono.vanilla.VanillaApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public final class ChatPresenter implements ChatContract.Presenter {

    /**
     * Charset name for URLEncoder; every Java platform must support UTF-8.
     */
    private static final String UTF_8 = "UTF-8";

    /**
     * Query keys include their equals signs, so getUrlTokenParams only appends the encoded values.
     */
    private static final String PARAM_MSISDN_TOKEN = "MSISDNToken=";

    private static final String PARAM_USER_TOKEN = "UserToken=";

    /**
     * Set in bind and never cleared; unbind only cancels the pending request.
     */
    private ChatContract.View view;

    @Inject
    RequestFactory requestFactory;

    @Inject
    UserBO userBO;

    private Subscription subscription;

    @Override
    public void bind(ChatContract.View view) {
        this.view = view;

        ((VanillaApplication) view.getContext().getApplicationContext())
                .getAppComponent().inject(this);

        // Runs after injection because it reads userBO and requestFactory, which stay null until
        // the application component fills them.
        requestUserInfoForChat();
    }

    private void requestUserInfoForChat() {
        if (view == null)
            return;

        if (!userBO.isLoggedIn()) {
            view.openChatForNotLoggedIn();
            return;
        }

        final String aglPath = requestFactory.getAglPath();

        // Kept so unbind or a callback can cancel it; results arrive on the main thread, where the
        // view may be touched.
        subscription = userBO.getLoggedInEncryptedMsisdn(aglPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onTokenReceived,
                        this::onError
                );
    }

    private void onTokenReceived(MsisdnTokensResponse tokens) {
        unsubscribe();
        // An unsuccessful response still takes the logged-in path, only with no tokens in the
        // address.
        final String urlTokenParams = tokens.isSuccessful() ? getUrlTokenParams(tokens) : "";
        view.openChatForLoggedIn(urlTokenParams);
    }

    private String getUrlTokenParams(MsisdnTokensResponse tokens) {
        final String msisdnToken = tokens.getMsisdnToken();
        final String userToken = tokens.getUserIdToken();
        // Both tokens are required; if either is null or empty, no parameters are added at all.
        if (TextUtils.isEmpty(msisdnToken) || TextUtils.isEmpty(userToken))
            return "";

        try {
            final String encodedMsisdnToken = URLEncoder.encode(msisdnToken, UTF_8);
            final String encodedUserToken = URLEncoder.encode(userToken, UTF_8);
            // For tokens a+b and c d this yields ?MSISDNToken=a%2Bb&UserToken=c+d, since
            // URLEncoder writes + as %2B and a space as +.
            return "?" + PARAM_MSISDN_TOKEN + encodedMsisdnToken +
                    "&" + PARAM_USER_TOKEN + encodedUserToken;
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported; the method then falls through to an empty
            // string.
            Timber.e(e);
        }
        return "";
    }

    private void onError(Throwable throwable) {
        unsubscribe();
        Timber.e(throwable);
        // A failed token request falls back to the page for logged-out users.
        view.openChatForNotLoggedIn();
    }

    @Override
    public void unbind() {
        unsubscribe();
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
