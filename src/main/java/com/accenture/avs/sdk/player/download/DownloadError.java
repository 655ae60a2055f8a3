/*
 * Enumerates download failure kinds, each with a numeric code. Many constants share code 0, so a
 * code does not identify a constant uniquely. errorInfo lives on the enum constant itself, so a
 * value set through setErrorInfo is seen by every user of that constant until it is overwritten.
 */
package com.accenture.avs.sdk.player.download;

public enum DownloadError{

    DOWNLOAD_LICENSE_FAILED(221),
    NOT_ENOUGH_SPACE(202),
    DURATION_UNAVAILABLE(223),
    DURATION_ERROR_LIVE_STREAM(224),
    BITRATE_IS_NOT_FOUND(227),
    MALFORMED_CONTENT_URL(205),
    NO_NETWORK(201),
    API_ERROR(220),
    TIMED_OUT(231),
    NETPOL_ERROR(228),
    LOW_BATTERY_ERROR(230),
    STORED_CONTENT_NOT_FOUND(-3),
    OTHER_ERROR(-1),
    UNKNOWN_ERROR(200),
    NO_ERROR(-2),
    INIT_ERROR(0),
    CDN_ERROR(0),
    PERMISSION_ERROR(0),
    DOWNLOAD_SERVICE_IS_UNBOUND(0),
    FAILED_TO_BIND_DOWNLOAD_MANAGER(0),
    DOWNLOAD_IS_NOT_PRESENT(0),
    DOWNLOAD_FROM_MOBILE_NOT_ALLOWED(0),
    MALFORMED_PLAYLIST(0),
    FAILED_TO_DELETE_CONTENT(0),
    CONTENT_URL_IS_NOT_REACHABLE(0),
    IDENTIFIER_IS_NOT_VALID(0),
    IDENTIFIER_IS_NOT_FOUND(0),
    IDENTIFIER_ALREADY_PRESENT(0),
    BITRATE_IS_NOT_VALID(0),
    SRT_ERROR(0),
    QUEUE_IS_EMPTY(0),
    FAILED_TO_REMOVE_DOWNLOAD_FROM_QUEUE(0),
    NO_ERROR_CHUNK_ALREADY_PRESENT(0);

    private final int errorCode;
    private String errorInfo;

    DownloadError(int errorCode) {
        this.errorCode = errorCode;
        this.errorInfo = "";
    }

    public int errorCode() {
        return errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorInfo(int voError, int voErrorDetail) {
        if (errorCode == NETPOL_ERROR.errorCode) {
            // setErrorInfo(228, 5) on NETPOL_ERROR gives TS_228_5, with the detail in decimal.
            this.errorInfo = String.format("TS_%s_%s", voError, voErrorDetail);
        } else {
            // Other errors show the detail in upper-case hex, so (205, 255) gives VO_205_0xFF. The
            // detail stays decimal only when voError itself is 221.
            String errorDetail = "0x" + Integer.toHexString(voErrorDetail).toUpperCase();
            if(voError == DOWNLOAD_LICENSE_FAILED.errorCode) {
                errorDetail = String.valueOf(voErrorDetail);
            }
            this.errorInfo = String.format("VO_%s_%s", voError, errorDetail);
        }
    }

    public String getErrorInfo(){
        return this.errorInfo;
    }


    /**
     * Receives the error code as input and returns the Errortype
     */
    public static DownloadError getErrorByCode(int code){

        // get default UNKNOWN
        DownloadError newError=UNKNOWN_ERROR;

        // Codes 203, 204, 206 and 212 map to OTHER_ERROR, and 223 and 224 are mapped explicitly
        // before the general search.
        switch (code) {
            case 204:
            case 206:
            case 212:
                newError = OTHER_ERROR;
                break;
            case 203:
                newError = OTHER_ERROR;
                break;
            case 224:
                newError = DURATION_ERROR_LIVE_STREAM;
                break;
            case 223:
                newError = DURATION_UNAVAILABLE;
                break;


            // Code 0 resolves to NO_ERROR_CHUNK_ALREADY_PRESENT, the last constant with 0, and -1
            // resolves to OTHER_ERROR. A code matching no constant, such as 999, stays
            // UNKNOWN_ERROR.
            default:

                // the last constant with a matching code wins
                for( int i = 0; i < DownloadError.values().length; i++) {
                    if( code == DownloadError.values()[i].errorCode() )
                        newError = DownloadError.values()[i];
                }
                break;

        }
        return newError;
    }


}
