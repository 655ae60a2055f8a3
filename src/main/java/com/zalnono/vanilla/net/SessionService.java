/*
 * Declares two Retrofit calls on one back-end endpoint whose relative URL already carries the
 * action and a fixed ANDROID channel in its query string. Retrofit appends each @Query argument
 * after those.
 */
package com.zalnono.vanilla.net;

import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SessionService {

    String PARAM_LOGOUTDEVICE = "logoutDevice";
    String PARAM_ACCOUNT_DEVICE_ID_TYPE = "accountDeviceIdType";
    String PARAM_PAIRING_ENABLED_FLAG = "pairingEnabled";
    String PARAM_ACCOUNT_DEVICE_ID = "accountDeviceId";
    String PARAM_DEVICE_MODEL = "deviceModel";
    String PARAM_OPERATINGSYSTEM = "operatingSystem";
    String PARAM_ACCOUNTDEVICEVERSION = "accountDeviceVersion";
    String PARAM_DEVICE_VENDOR = "deviceVendor";

    /**
     * Ends with "action=" so an action constant is joined straight on; for example logout requests
     * "/AVS/besc?action=Logout&channel=ANDROID" plus its own parameters.
     */
    String BESC_REQUEST = "/AVS/besc?action=";
    String ACTION_LOGOUT = "Logout";
    String ACTION_REGISTER_DEVICE = "RegisterDevice";
    String CHANNEL_ANDROID = "&channel=ANDROID";

    /**
     * The flag is boxed, so passing null leaves logoutDevice out of the request.
     */
    @GET(BESC_REQUEST + ACTION_LOGOUT + CHANNEL_ANDROID)
    Observable<SimpleResponse> logout(@Query(PARAM_LOGOUTDEVICE) Boolean logoutDevice);

    /**
     * The pairing flag is a primitive and is always sent as true or false; each String argument is
     * dropped when null.
     */
    @GET(BESC_REQUEST + ACTION_REGISTER_DEVICE + CHANNEL_ANDROID)
    Observable<SimpleResponse> registerDevice(@Query(PARAM_ACCOUNT_DEVICE_ID_TYPE) String accountDeviceIdType,
                                              @Query(PARAM_PAIRING_ENABLED_FLAG) boolean accountDeviceIdType1,
                                              @Query(PARAM_ACCOUNT_DEVICE_ID) String accountDeviceId,
                                              @Query(PARAM_DEVICE_MODEL) String deviceModel,
                                              @Query(PARAM_OPERATINGSYSTEM) String operatingSystem,
                                              @Query(PARAM_ACCOUNTDEVICEVERSION) String accountDeviceVersion,
                                              @Query(PARAM_DEVICE_VENDOR) String deviceVendor);
}
