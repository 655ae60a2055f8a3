package com.zalnono.vanilla.utils;

import android.text.TextUtils;

import com.accenture.avs.sdk.model.AVSException;
import com.zalnono.vanilla.R;

/**
 * Custom class to manage the errors, for instance error coming from definition API.
 */
public final class ErrorManager {

    private static final String  MAXIMUM_DOWNLOAD = "Max";

    /**
     * Maps the error response code coming from API into the localized message of interest.
     *
     * @param code       The error code of interest.
     *
     * @return           The localized error message of interest.
     */
    public static int getMessageError(String code) {
        // Passes "" as dataTime. The two-argument overload never reads it, so both overloads
        // return the same id for a given code.
        return getMessageError(code, "");
    }

    /**
     * Maps the error response code coming from API into the localized message of interest.
     *
     * @param code       The error code of interest.
     * @param dataTime   Currently unused.
     *
     * @return           The localized error message of interest.
     */
    public static int getMessageError(String code, String dataTime) {
        int result      = 0;
        String errorMsg = "";

        // A switch on a null String throws NullPointerException. Null is therefore turned into "",
        // which falls to the default generic message.
        if (null == code) {
            code = errorMsg;
        }

        // A String switch compares with equals, so codes must match exactly, including case and
        // the "ACN_" prefix.
        switch (code) {

            case Errors.ACN_1211:
                result = R.string.download_not_logged_in;
                break;

            case Errors.TIMED_OUT:
                result =R.string.timeout_error ;
                break;

            case Errors.ACN_2017:
                result = R.string.download_delete_not_found;
                break;

            case Errors.ACN_2028:
                result = R.string.error_message_acn_2028;
                break;

            // ACN_2030 and ACN_2016 both show the all-videos limit, while ACN_3254 and ACN_2015
            // below show the one-video limit.
            case Errors.ACN_2030:
            case Errors.ACN_2016:
                result = R.string.download_all_videos_max_limit;
                break;

            case Errors.ACN_3034:
                result = R.string.no_permission;
                break;

            case Errors.ACN_3089:
                result = R.string.error_message_acn_3089;
                break;

            case Errors.ACN_3147:
                result = R.string.error_message_acn_3147;
                break;

            case Errors.ACN_3155:
                result = R.string.error_message_acn_3155;
                break;

            case Errors.FRUITION_EXCEED:
                result = R.string.error_message_fruition_exceed;
                break;

            case Errors.ACN_3254:
            case Errors.ACN_2015:
                result = R.string.download_one_video_max_limit;
                break;

            case Errors.ACN_3263:
                result = R.string.no_download_content;
                break;

            case Errors.ACN_3414:
                result = R.string.download_subscription_expired;
                break;

            case Errors.ACN_6050:
                result = R.string.error_message_acn_6050;
                break;

            // All three codes share one message.
            case Errors.ACN_6060:
            case Errors.ACN_6059:
            case Errors.ACN_6058:
                result = R.string.error_message_acn_6060;
                break;

            case Errors.ACN_6071:
                result = R.string.error_message_acn_6071;
                break;

            case Errors.ACN_8116:
                result = R.string.pin_code_limit_reached_description;
                break;

            case Errors.DOWNLOAD_ERROR:
                result = R.string.download_error;
                break;

            case Errors.NETPOL_ERROR:
                result = R.string.netpol_internal_error;
                break;

            // The constant's value is "LOW_BATTERY_ERROR", not its name. Only that value reaches
            // this case; the literal "LOW_BATTERY" falls to the default.
            case Errors.LOW_BATTERY:
                result = R.string.downloads_battery_usage;
                break;

            // Every code not listed returns generic_error, including ones defined in Errors such
            // as ACN_3021. The result is never 0.
            default:
                result = R.string.generic_error;
        }
        return result;
    }

    /**
     * Checks whether the error response code coming from VIAACCESS API is related to all the
     * possible cases or not.
     *
     * @param code       The error code of interest.
     *
     * @return           Indicates whether the code is a valid ViaAccess one or not.
     */
    public static boolean isViaccessError(String code) {

        boolean isVOError = false;

        if (!TextUtils.isEmpty(code)) {
            // The prefix test is case-sensitive: "VO_1" gives true and "vo_1" gives false. Null or
            // empty gives false.
            isVOError = code.startsWith("VO_");
        }

        return isVOError;
    }

    /**
     * Checks whether the error response code coming from Netpol API use to download.
     *
     * @param code       The error code of interest.
     *
     * @return           Indicates whether the code is a valid Netpol one or not.
     */
    public static boolean isNetpolError(String code) {

        boolean isVOError = false;

        if (!TextUtils.isEmpty(code)) {
            // Same shape as isViaccessError but with the "TS_" prefix. The variable name is
            // carried over from there.
            isVOError = code.startsWith("TS_");
        }

        return isVOError;
    }

    /**
     * Checks whether the error is a unexpected error or not.
     *
     * @param code The error code of interest.
     *
     * @return True when isn't possible to recover from this error.
     */
    public static boolean isUnexpectedError(String code) {
        boolean isError = false;

        if (!TextUtils.isEmpty(code)) {
            // Null or empty gives false here, unlike isUnexpectedApiError.
            isError = code.startsWith("EX_");
        }

        return isError;
    }

    /**
     * Checks if the API error code is a general or an unexpected one.
     *
     * @param code The error code of interest.
     *
     * @return Indicates whether the code is a general or unexpected error code.
     */
    public static boolean isUnexpectedApiError(String code) {
        boolean isError = false;

        // Here null or empty counts as unexpected (true), the opposite of the prefix checks above.
        if (TextUtils.isEmpty(code)) {
            isError = true;

        } else {
            // This is an allow-list: only these codes return false. ACN_3262, ACN_3180 and
            // ACN_3261 are allowed here yet have no case in getMessageError, so they still show
            // generic_error.
            switch (code) {
                case Errors.ACN_3414:
                case Errors.ACN_3262:
                case Errors.ACN_3180:
                case Errors.ACN_2015:
                case Errors.ACN_3263:
                case Errors.ACN_2016:
                case Errors.ACN_2017:
                case Errors.ACN_1211:
                case Errors.ACN_3261:
                    // Error codes allowed
                    break;
                default:
                    isError = true;
            }
        }

        return isError;
    }

    /**
     * Extracts the error code from the given throwable.
     *
     * @param throwable The error of interest.
     *
     * @return The error description of an {@link AVSException}, otherwise null.
     */
    public static String getErrorCode(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // instanceof also matches AVSException subclasses. Any other throwable yields null, which
        // isUnexpectedApiError treats as unexpected.
        if (throwable instanceof AVSException) {
            return ((AVSException) throwable).getErrorDescription();
        }
        return null;
    }

    /**
     * Each value equals its constant name except LOW_BATTERY. Comments above the constants hold
     * the server's description of each code.
     */
    public static final class Errors {

        public static final String TIMED_OUT = "TIMED_OUT";
        public static final String ERR_300 = "ERR_300";

        public static final String ACN_1132 = "ACN_1132";
        //User not logged in. (MyAcn)
        public static final String ACN_1211 = "ACN_1211";
        //Cannot use homeTuner API. The STB Manufacturer and type are not compatible with homeTunerd usage
        public static final String ACN_1203 = "ACN_1203";
        //User not logged on STB.In case of person specific activation, when the user logs out from the STB, there is still an activation remaining .
        //This will call a removal of the person not activated on STB and person not activated on group
        public static final String ACN_1204 = "ACN_1204";
        //Parameter value is wrong;  [TVOD credit payment] Payment authorization has failed
        public static final String ACN_1206 = "ACN_1206";
        //Stream is not active
        public static final String ACN_1404 = "ACN_1404";
        //General error
        public static final String ACN_1504 = "ACN_1504";
        //Service not activated. The parental controling of the user is not activated.
        public static final String ACN_1014 = "ACN_1014";
        //Failed to optin for content or failed to delete the optin
        public static final String ACN_2014 = "ACN_2014";
        //The maximum number of linear downlaod is reached
        public static final String ACN_2015 = "ACN_2015";
        //The maximum number of fruition is reached
        public static final String ACN_2016 = "ACN_2016";
        //Download status not found in My Acn
        public static final String ACN_2017 = "ACN_2017";
        //Error occurs when deleting a download ticket
        public static final String ACN_2028 = "ACN_2028";
        //The maximum number of downloads is reached
        public static final String ACN_2030 = "ACN_2030";
        //Request is already in queue for processing
        public static final String ACN_2040 = "ACN_2040";

        public static final String ACN_3055 = "ACN_3055";
        //[findContent API] There is no content satisfying the search criteria, or content exists but is not available for this user
        public static final String ACN_3056 = "ACN_3056";
        //[findContent API] Content not available for this user on this device
        public static final String ACN_50043 = "ACN_50043";
        public static final String ACN_50044 = "ACN_50044";
        //Record not found OR no more fruitions available
        public static final String ACN_3021 = "ACN_3021";
        //An active rental exists for the user for this content
        public static final String ACN_3033 = "ACN_3033";
        //Wrong parameter
        public static final String ACN_3034 = "ACN_3034";
        //No active rental exists for the user for this content
        public static final String ACN_3035 = "ACN_3035";
        //This offer is not available for this user
        public static final String ACN_3036 = "ACN_3036";
        public static final String ACN_3089 = "ACN_3089";
        //User not logged on STB
        public static final String ACN_3099 = "ACN_3099";
        //Logged in another STB
        public static final String ACN_3124 = "ACN_3124";
        //A rights for another TVOD package management option was already issued for this user
        public static final String ACN_3147 = "ACN_3147";
        //A rights for another SVOD offer was already issued for this user
        public static final String ACN_3155 = "ACN_3155";
        //There is no content associated with the SVOD offer
        public static final String ACN_3157 = "ACN_3157";
        //Incorrect response from VIAACCESS
        public static final String ACN_3160 = "ACN_3160";
        //VIAACCESS internal error
        public static final String ACN_3161 = "ACN_3161";
        //Incorrect ribbon code
        public static final String ACN_3162 = "ACN_3162";
        //Return VIAACCESS error codes
        public static final String ACN_3168 = "ACN_3168";
        //Unable to cancel the offer on VIAACCESS
        public static final String ACN_3170 = "ACN_3170";
        //Download status not found in My Acn
        public static final String ACN_3180 = "ACN_3180";
        //Unauthorize the VIAACCESS credentials ?
        public static final String ACN_3201 = "ACN_3201";
        //Unable to login on VIAACCESS
        public static final String ACN_3217 = "ACN_3217";
        //Unable to delete the fruition request on viaccess
        public static final String ACN_3241 = "ACN_3241";
        //The maximum number of linear downlaod is reached
        public static final String ACN_3254 = "ACN_3254";
        //Wrong parameter
        public static final String ACN_3261 = "ACN_3261";
        //The request is empty
        public static final String ACN_3262 = "ACN_3262";
        //The request does not exist
        public static final String ACN_3263 = "ACN_3263";
        //User with no subscription or with  subscription no longer valid
        public static final String ACN_3414 = "ACN_3414";
        //Forcontent API, playlistid and internal requestId is empty
        public static final String ACN_4016 = "ACN_4016";

        //ACN_6050 -> Get info login of previous ACN_1211 fails
        public static final String ACN_6050 = "ACN_6050";
        //Content not available for this type quality
        public static final String ACN_6058 = "ACN_6058";
        //Offer not available
        //This offer is not available, please insert enabled offer
        public static final String ACN_6059 = "ACN_6059";
        //Unable to convert the qualityType  bcause  invalid value
        public static final String ACN_6060 = "ACN_6060";
        //Selected profile is a KIDS profile
        public static final String ACN_6071 = "ACN_6071";

        //Restrict Pin has been locked due to too many failed attempts
        public static final String ACN_8116 = "ACN_8116";

        public static final String ACN_8888 = "ACN_8888";
        public static final String DOWNLOAD_ERROR = "DOWNLOAD_ERROR";
        public static final String LOW_BATTERY = "LOW_BATTERY_ERROR";

        public static final String NETPOL_ERROR = "NETPOL_ERROR";

        //Error parsing JSON
        public static final String ERR_PARSE = "ERR_PARSE";
        /**
         * Has no ACN_ prefix, yet it maps to its own message in getMessageError.
         */
        public static final String FRUITION_EXCEED = "FRUITION_EXCEED";
    }
}
