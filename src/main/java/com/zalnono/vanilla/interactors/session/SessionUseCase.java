/*
 * Contract for registering the current device with the account, emitting the service's
 * SimpleResponse.
 */
package com.zalnono.vanilla.interactors.session;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;

import rx.Observable;

public interface SessionUseCase {
    Observable<SimpleResponse> registerDevice(UserBO user, boolean firstTime);
}
