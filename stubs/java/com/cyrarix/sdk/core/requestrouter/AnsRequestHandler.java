package com.cyrarix.sdk.core.requestrouter;

/**
 * Stand-in for part of the CyraRix debug monitor SDK that the first commit lacks: a handler that
 * RequestRouter.subscribe registers for requests with a payload of type T and that replies with
 * a payload of type R.
 */
public interface AnsRequestHandler<T, R> {
}
