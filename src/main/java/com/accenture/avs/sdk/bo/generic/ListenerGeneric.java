/*
 * GenericBO sends OK language lists and captcha replies to the completion methods, and sends
 * non-OK replies or HTTP failures to onGenericError.
 */
package com.accenture.avs.sdk.bo.generic;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Language;

import java.util.List;

public interface ListenerGeneric {
    void onGetActiveLanguagesCompleted(final AVSResponse response, final List<Language> languages);

    void onCaptchaGeneratorCompleted(final AVSResponse response);

    void onGenericError(final AVSException exception);
}
