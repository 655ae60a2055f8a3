/*
 * Declares the user and session HTTP endpoints as a Retrofit interface, for which Retrofit
 * generates the implementation. Most relative URLs start with the {AGL} placeholder, which is
 * filled from an agl argument marked encoded=true. That argument is inserted verbatim and may
 * contain slashes: agl "a/b" with "/USER/LOGIN" becomes "a/b/USER/LOGIN". checkPin and
 * getEncryptedMsisdn do not use the placeholder. Calls return RxJava Observables, or a Single for
 * the location lookup, and the request runs when the result is subscribed. The string constants
 * feed the annotations, so they must remain compile-time constants.
 */
package com.accenture.avs.sdk.net.api;

import com.accenture.avs.sdk.data_layer.models.request.body.AddSubprofileBody;
import com.accenture.avs.sdk.data_layer.models.request.body.ChildAccountLoginBody;
import com.accenture.avs.sdk.data_layer.models.request.body.CreateUserBody;
import com.accenture.avs.sdk.data_layer.models.request.body.Credentials;
import com.accenture.avs.sdk.data_layer.models.request.body.ForgotPasswordBody;
import com.accenture.avs.sdk.data_layer.models.request.body.ForgotPasswordInitBody;
import com.accenture.avs.sdk.data_layer.models.request.body.LoginVodBody;
import com.accenture.avs.sdk.data_layer.models.request.body.RegisterUserBody;
import com.accenture.avs.sdk.data_layer.models.request.body.UpdateProfileBody;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.data_layer.models.response.authentication.ForgotPasswordInitResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.TransactionStateResponse;
import com.accenture.avs.sdk.net.user.CookieResponse;
import com.accenture.avs.sdk.net.user.MsisdnResponse;
import com.accenture.avs.sdk.net.user.MsisdnTokensResponse;
import com.accenture.avs.sdk.net.user.RegisterUserResponse;
import com.accenture.avs.sdk.net.user.UserAllowDevMenuResponse;
import com.accenture.avs.sdk.net.user.UserAllowOverrideResponse;
import com.accenture.avs.sdk.net.user.UserLocationResponse;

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

    // Attributes
    String CONTENT_TYPE_APPLICATION_JSON = "Content-Type: application/json";
    /**
     * Query parameter names: CHANNEL and USER_PIN are used by checkPin, USER_DEVICE_ID by
     * getAllowDevMenuOverride, and CONTENT_ID and SEQUENCE_ID by the transaction status calls.
     */
    String CHANNEL = "channel";
    String USER_PIN = "userPin";
    String USER_DEVICE_ID = "DeviceId";
    String CONTENT_ID = "contentId";
    String SEQUENCE_ID = "sequenceId";
    /**
     * There are two spellings of the MSISDN header name. The lowercase one is sent by
     * registerUser; the capitalised one is sent by serviceNetworkLogin and getMSISDNFromHeader.
     */
    String ENCRYPTED_MSISDN = "encryptedmsisdn";
    String ENCRYPTED_MSISDN_CAPS = "encryptedMSISDN";
    String VALIDATE_REGISTER = "validateRegister";


    // Actions
    String ACTION_CHECK_PIN = "CheckPin";

    // Paths
    String PATH_AGL = "AGL";
    /**
     * Path suffixes that are appended after AGL_REQUEST in the annotations below.
     */
    String USER_CREATE = "/USER/CREATE";
    String USER_REGISTER = "/USER/REGISTER";
    String USER_UPDATE_PROFILE = "/USER/UPDATEPROFILE";
    String USER_LOCATION = "/USER/LOCATION?";
    String USER_LOCATION_COOKIE = "/USER/LOCATIONSET";
    String USER_LOCATION_DELETE_COOKIE = "/deleteCookie";
    String USER_FORGOT_PASSWORD = "/USER/FORGOTPASSWORD";
    String USER_FORGOT_PASSWORD_INIT = "/USER/FORGOTPASSWORDINIT";
    String USER_ALLOW_DEV_MENU = "/USER/GETSMOB?";
    String USER_ALLOW_OVERRIDE = "/USER/ALLOWOVERRIDE";
    String LOGIN_PATH = "/USER/LOGIN";
    String USER_ADD_SUBPROFILE = "/USER/CHILDACCOUNTS";
    String CHILD_ACCOUNT_LOGIN = "/USER/CHILDACCOUNTS/LOGIN";
    String USER_CHECK_TRANSACTION_STATUS = "/USER/PAYMENTTRANSACTIONSTATUS";
    String AGL_REQUEST = "{" + PATH_AGL + "}";
    String BESC_REQUEST = "/AVS/besc?action=";
    String SERVICE_NETWORK_LOGIN_PATH = "/USER/LOGINVODACOM";
    /**
     * There is no leading slash and no AGL placeholder, so this path resolves relative to the base
     * URL's own path.
     */
    String GET_ENCRYPTED_HEADER = "getEncryptedHeader";
    String USER_GET_LOGGED_IN_ENCRYPTED_MSISDN = "/USER/GETLOGGEDINENCRYPTEDMSISDN?";
    String USER_GET_MSISDNFROMHEADER = "/USER/GETMSISDNFROMHEADER";
    String SET_COOKIE = "setCookie";


    /**
     * The CreateUserBody is serialized by the converter configured on the Retrofit instance.
     */
    @POST(AGL_REQUEST + USER_CREATE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> createUser(@Path(value = PATH_AGL, encoded = true) String agl, @Body CreateUserBody createProfile);

    /**
     * Unlike most of the POST calls, login declares no static Content-Type header, so the body's
     * media type comes from the converter alone.
     */
    @POST(AGL_REQUEST + LOGIN_PATH)
    Observable<SimpleResponse> login(@Path(value = PATH_AGL, encoded = true) String agl, @Body Credentials credentials);

    @POST(BESC_REQUEST + ACTION_CHECK_PIN)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> checkPin(@Query(CHANNEL) String channel, @Query(USER_PIN) String userPin);

    @GET(AGL_REQUEST + USER_CHECK_TRANSACTION_STATUS)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> checkTransactionStatusBySequenceId(@Path(value = PATH_AGL, encoded = true) String agl, @Query(SEQUENCE_ID) Integer sequenceId);

    /**
     * Same endpoint as the sequenceId variant, keyed by contentId and mapped to a
     * TransactionStateResponse.
     */
    @GET(AGL_REQUEST + USER_CHECK_TRANSACTION_STATUS)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<TransactionStateResponse> checkTransactionStatusByContentId(@Path(value = PATH_AGL, encoded = true) String agl, @Query(CONTENT_ID) Integer contentId);

    /**
     * Returns a Single, which emits exactly one UserLocationResponse or an error.
     */
    @GET(AGL_REQUEST + USER_LOCATION)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Single<UserLocationResponse> getUserLocation(@Path(value = PATH_AGL, encoded = true) String agl);

    /**
     * The setCookie argument becomes the "setCookie" query parameter; a null value omits it.
     */
    @GET(AGL_REQUEST + USER_LOCATION_COOKIE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<CookieResponse> getSecretCookie(@Path(value = PATH_AGL, encoded = true) String agl, @Query(SET_COOKIE) String setCookie);

    /**
     * The path becomes "/USER/LOCATIONSET/deleteCookie", and the fixed "deleteCookie: true" header
     * is sent alongside the JSON Content-Type.
     */
    @GET(AGL_REQUEST + USER_LOCATION_COOKIE + USER_LOCATION_DELETE_COOKIE)
    @Headers({CONTENT_TYPE_APPLICATION_JSON, "deleteCookie: true"})
    Observable<CookieResponse> deleteSecretCookie(@Path(value = PATH_AGL, encoded = true) String agl);

    /**
     * The device id is sent as the "DeviceId" query parameter after the path literal.
     */
    @GET(AGL_REQUEST + USER_ALLOW_DEV_MENU)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<UserAllowDevMenuResponse> getAllowDevMenuOverride(@Path(value = PATH_AGL, encoded = true) String agl, @Query(value = USER_DEVICE_ID) String deviceId);

    @GET(AGL_REQUEST + USER_ALLOW_OVERRIDE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<UserAllowOverrideResponse> getAllowOverride(@Path(value = PATH_AGL, encoded = true) String agl);

    @POST(AGL_REQUEST + USER_FORGOT_PASSWORD_INIT)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<ForgotPasswordInitResponse> forgotPasswordInit(@Path(value = PATH_AGL, encoded = true) String agl, @Body ForgotPasswordInitBody data);

    @POST(AGL_REQUEST + USER_FORGOT_PASSWORD)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> forgotPassword(@Path(value = PATH_AGL, encoded = true) String agl, @Body ForgotPasswordBody data);

    @POST(AGL_REQUEST + USER_UPDATE_PROFILE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> updateProfile(@Path(value = PATH_AGL, encoded = true) String agl, @Body UpdateProfileBody data);

    @POST(AGL_REQUEST + USER_ADD_SUBPROFILE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> checkPurchaseState(@Path(value = PATH_AGL, encoded = true) String agl, @Body AddSubprofileBody data);

    @POST(AGL_REQUEST + USER_ADD_SUBPROFILE)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> addSubprofile(@Path(value = PATH_AGL, encoded = true) String agl, @Body AddSubprofileBody data);

    /**
     * Posts a ChildAccountLoginBody to the child account login path under the same AGL prefix.
     */
    @POST(AGL_REQUEST + CHILD_ACCOUNT_LOGIN)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> loginWithChildAccount(@Path(value = PATH_AGL, encoded = true) String agl, @Body ChildAccountLoginBody data);


    /**
     * The encrypted MSISDN travels as the "encryptedMSISDN" request header, while the login data
     * goes in the LoginVodBody.
     */
    @POST(AGL_REQUEST + SERVICE_NETWORK_LOGIN_PATH)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<SimpleResponse> serviceNetworkLogin(@Path(value = PATH_AGL, encoded = true) String agl, @Header(ENCRYPTED_MSISDN_CAPS) String encryptedmsisdn, @Body LoginVodBody loginVodBody);

    /**
     * Sends the fixed "customerAgreement: true" header and two dynamic headers; the boolean
     * validateRegister is converted to the text "true" or "false".
     */
    @POST(AGL_REQUEST + USER_REGISTER)
    @Headers({CONTENT_TYPE_APPLICATION_JSON, "customerAgreement: true"})
    Observable<RegisterUserResponse> registerUser(@Path(value = PATH_AGL, encoded = true) String agl, @Header(ENCRYPTED_MSISDN) String encryptedmsisdn, @Header(VALIDATE_REGISTER) boolean validateRegister,
                                                  @Body RegisterUserBody loginVodBody);

    /**
     * There is no AGL argument and no headers; the response is emitted as a plain String.
     */
    @GET(GET_ENCRYPTED_HEADER)
    Observable<String> getEncryptedMsisdn();

    /**
     * The only input is the AGL path; no static headers are declared.
     */
    @GET(AGL_REQUEST + USER_GET_LOGGED_IN_ENCRYPTED_MSISDN)
    Observable<MsisdnTokensResponse> getLoggedInEncryptedMsisdn(@Path(value = PATH_AGL, encoded = true) String agl);

    /**
     * The encrypted MSISDN supplied by the caller is sent in the "encryptedMSISDN" header of a
     * GET.
     */
    @GET(AGL_REQUEST + USER_GET_MSISDNFROMHEADER)
    @Headers(CONTENT_TYPE_APPLICATION_JSON)
    Observable<MsisdnResponse> getMSISDNFromHeader(@Path(value = PATH_AGL, encoded = true) String agl, @Header(ENCRYPTED_MSISDN_CAPS) String encryptedmsisdn);

}
