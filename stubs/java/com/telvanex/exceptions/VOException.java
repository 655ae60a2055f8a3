package com.telvanex.exceptions;

/**
 * Stand-in for the vendor player library's checked exception (not in the tree): a status code
 * with a message.
 */
public class VOException extends Exception {

    private final VOStatusCode status;

    public VOException(VOStatusCode status, String message) {
        super(message);
        this.status = status;
    }

    public VOStatusCode getStatus() {
        return status;
    }
}
