/*
 * Base callback for a request, where T is the raw payload and U is the parsed result.
 */
package com.accenture.avs.sdk.net.api.listeners;

import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.ResponseException;

public abstract class ResponseListener<T, U> {

    public abstract U parse(String url, T data) throws ResponseException;
    public abstract void onSuccess(String url, U response);
    public abstract void onError(HttpException e);

    /**
     * Parsing runs first. If it throws ResponseException, onSuccess is not called and the
     * exception goes to whoever called onDeliver. The method is final, so subclasses cannot
     * reorder these steps.
     */
    public final void onDeliver(String url, T data) throws ResponseException {
        U response = parse(url, data);
        onSuccess(url, response);
    }
}
