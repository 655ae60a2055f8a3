package com.cyrarix.sdk.core.requestrouter;

import com.cyrarix.sdk.core.message.Message;

/**
 * Dispatches incoming requests by payload class. The two subscribe overloads separate handlers
 * that reply from handlers that don't.
 */
public interface RequestRouter {

    /**
     * Routes {@link Message.Request} to the appropriate handler.
     *
     * @param request - Request that has to be routed.
     */
    void routeRequest(Message.Request request);

    /**
     * Registers handler that does not ans.
     *
     * @param type           - Class of the incoming requests
     * @param requestHandler - Handler for incoming request
     * @param <T>            - Payload type for incoming request
     */
    <T> void subscribe(Class<T> type, RequestHandler<T> requestHandler);

    /**
     * Registers handler that ans.
     *
     * @param type           - Class of the incoming requests
     * @param requestHandler - Handler for incoming request
     * @param <T>            - Payload type for incoming request
     * @param <R>            - Payload type for ans
     */
    <T, R> void subscribe(Class<T> type, AnsRequestHandler<T, R> requestHandler);

}
