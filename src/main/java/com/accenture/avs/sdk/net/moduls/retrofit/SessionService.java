/*
 * Declares the Retrofit session endpoints: registration, user creation, login by credentials, a
 * login that sends only an encrypted MSISDN header, MSISDN lookups and a PIN check. Most paths
 * start with DEFAULT_PATH, whose six placeholders are filled from the @Path arguments of each
 * call. Calls return RxJava Observable or Single values, so the Retrofit that creates this service
 * needs an RxJava call adapter.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import com.accenture.avs.sdk.data_layer.models.request.body.CreateUserBody;
import com.accenture.avs.sdk.data_layer.models.request.body.Credentials;
import com.accenture.avs.sdk.data_layer.models.request.body.RegisterUserBody;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.net.user.MsisdnResponse;
import com.accenture.avs.sdk.net.user.MsisdnTokensResponse;
import com.accenture.avs.sdk.net.user.RegisterUserResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

public interface SessionService {
    /**
     * The leading slash makes each path resolve from the host root, dropping any path in the base
     * URL. With tenant "t", appVersion "1", cluster "c", locale "l", channel "ch" and region "r",
     * registerUser posts to "/t/1/c/l/ch/r/USER/REGISTER". Retrofit URL-encodes each value, so a
     * "/" inside one adds no segment.
     */
    String DEFAULT_PATH = "/{TENANT}/{APPVERSION}/{CLUSTER}/{LOCALE}/{CHANNEL}/{REGION}";
    String USER_GET_MSISDNFROMHEADER = "/USER/GETMSISDNFROMHEADER";
    String USER_REGISTER = "/USER/REGISTER";
    String SERVICE_NETWORK_LOGIN_PATH = "/USER/LOGINVODACOM";
    String LOGIN_PATH = "/USER/LOGIN";
    String USER_CREATE = "/USER/CREATE";
    String USER_GET_LOGGED_IN_ENCRYPTED_MSISDN = "/USER/GETLOGGEDINENCRYPTEDMSISDN?";
    String USER_PIN = "userPin";
    String BESC_REQUEST = "/AVS/besc?action=";
    String ACTION_CHECK_PIN = "CheckPin";

    /**
     * validateRegister is sent as the text "true" or "false". A null encryptedMsisdn omits that
     * header, while the two fixed headers are always sent.
     */
    @Headers({"Content-Type: application/json", "customerAgreement: true"})
    @POST(DEFAULT_PATH + USER_REGISTER)
    Observable<RegisterUserResponse> registerUser(@Header("encryptedmsisdn") String encryptedMsisdn,
                                                  @Header("validateRegister") boolean isMsisdnValidated,
                                                  @Path(value = "TENANT") String tenant,
                                                  @Path(value = "APPVERSION") String appVersion,
                                                  @Path(value = "CLUSTER") String cluster,
                                                  @Path(value = "LOCALE") String locale,
                                                  @Path(value = "CHANNEL") String channel,
                                                  @Path(value = "REGION") String region,
                                                  @Body RegisterUserBody body);

    @Headers("Content-Type: application/json")
    @POST(DEFAULT_PATH + USER_CREATE)
    Observable<SimpleResponse> createUser(@Path(value = "TENANT") String tenant,
                                          @Path(value = "APPVERSION") String appVersion,
                                          @Path(value = "CLUSTER") String cluster,
                                          @Path(value = "LOCALE") String locale,
                                          @Path(value = "CHANNEL") String channel,
                                          @Path(value = "REGION") String region,
                                          @Body CreateUserBody body);
    @Headers("Content-Type: application/json")
    @POST(DEFAULT_PATH + SERVICE_NETWORK_LOGIN_PATH)
    Observable<SimpleResponse> serviceNetworkLogin(@Header("encryptedMSISDN") String encryptedMSISDN,
                                                   @Path(value = "TENANT") String tenant,
                                                   @Path(value = "APPVERSION") String appVersion,
                                                   @Path(value = "CLUSTER") String cluster,
                                                   @Path(value = "LOCALE") String locale,
                                                   @Path(value = "CHANNEL") String channel,
                                                   @Path(value = "REGION") String region);

    /**
     * No fixed Content-Type header; the converter that serializes credentials supplies the body's
     * media type.
     */
    @POST(DEFAULT_PATH + LOGIN_PATH)
    Observable<SimpleResponse> login(@Path(value = "TENANT") String tenant,
                                     @Path(value = "APPVERSION") String appVersion,
                                     @Path(value = "CLUSTER") String cluster,
                                     @Path(value = "LOCALE") String locale,
                                     @Path(value = "CHANNEL") String channel,
                                     @Path(value = "REGION") String region,
                                     @Body Credentials credentials);

    /**
     * Single emits one response or one error.
     */
    @GET(DEFAULT_PATH + USER_GET_LOGGED_IN_ENCRYPTED_MSISDN)
    Single<MsisdnTokensResponse> getLoggedInEncryptedMsisdn(@Path(value = "TENANT") String tenant,
                                                            @Path(value = "APPVERSION") String appVersion,
                                                            @Path(value = "CLUSTER") String cluster,
                                                            @Path(value = "LOCALE") String locale,
                                                            @Path(value = "CHANNEL") String channel,
                                                            @Path(value = "REGION") String region);

    /**
     * The MSISDN is passed in the encryptedMSISDN header rather than in the path or query.
     */
    @Headers("Content-Type: application/json")
    @GET(DEFAULT_PATH + USER_GET_MSISDNFROMHEADER)
    Observable<MsisdnResponse> getMSISDNFromHeader(@Header("encryptedMSISDN") String encryptedMSISDN,
                                                          @Path(value = "TENANT") String tenant,
                                                          @Path(value = "APPVERSION") String appVersion,
                                                          @Path(value = "CLUSTER") String cluster,
                                                          @Path(value = "LOCALE") String locale,
                                                          @Path(value = "CHANNEL") String channel,
                                                          @Path(value = "REGION") String region);

    @GET("getEncryptedHeader")
    Observable<String> getEncryptedMsisdn();

    @Headers("Content-Type: application/json")
    @POST(BESC_REQUEST + ACTION_CHECK_PIN)
    Single<SimpleResponse> checkPin(@Query("channel") String channel, @Query(USER_PIN) String pin);
}
