/*
 * Handles the server reply to a stop request and then records the content as last viewed. When the
 * stop reply is successful, it chains a setLastViewedContent call, and the MediaManagerListener
 * gets onStopCompleted only after that second call also succeeds. Any failure at either step goes
 * to listener.onError as an AVSException tagged "Stop".
 */
package com.accenture.avs.sdk.bo.content.listeners;

import com.accenture.avs.sdk.listener.MediaManagerListener;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.ContentAPI;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;

import timber.log.Timber;

public final class ContentStopListener extends BaseJsonListener {

    private final int contentId;
    private final String title;
    private final ContentAPI contentAPI;
    private final MediaManagerListener listener;

    /**
     * Use this factory, since the constructor is private; the id and title are kept for the
     * chained last-viewed call.
     */
    public static ContentStopListener create(int contentId, String title, ContentAPI contentAPI, MediaManagerListener listener) {
        return new ContentStopListener(contentId, title, contentAPI, listener);
    }

    private ContentStopListener(int contentId, String title, ContentAPI contentAPI, MediaManagerListener listener) {
        this.contentId = contentId;
        this.title = title;
        this.contentAPI = contentAPI;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final String body, final AVSResponse avsResponse) {
        // A reply whose status is not successful still arrives here, so it is checked and reported
        // as an error rather than as completion.
        if (avsResponse.isSuccessful()) {
            // The same contentId and title are sent again, and a fresh anonymous listener receives
            // this second result, so the stop is finished only when it reports back.
            contentAPI.setLastViewedContent(contentId, title, new BaseJsonListener() {
                @Override
                public void onSuccess(String body, AVSResponse avsResponse) {
                    if (avsResponse.isSuccessful()) {
                        listener.onStopCompleted();
                    } else {
                        listener.onError(new AVSException(avsResponse, "Stop"));
                    }
                }

                @Override
                public void onError(HttpException httpException) {
                    listener.onError(new AVSException(httpException, "Stop"));
                }
            });

        } else {
            Timber.e("Exception encountered while stopping content." + avsResponse.getMessage());
            listener.onError(new AVSException(avsResponse, "Stop"));
        }
    }

    @Override
    public void onError(final HttpException e) {
        // A transport failure of the stop request is logged and reported, and setLastViewedContent
        // is never attempted.
        Timber.e(e);
        listener.onError(new AVSException(e, "Stop"));
    }
}
