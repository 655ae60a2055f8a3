/*
 * Marks a rejected recovery init so its server message is shown verbatim.
 */
package com.zalnono.vanilla.interactors.authentication;

final class PasswordRecoveryException extends Exception {

    PasswordRecoveryException(String message) {
        super(message);
    }

}
