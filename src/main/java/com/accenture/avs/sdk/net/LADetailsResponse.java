package com.accenture.avs.sdk.net;

/**
 * Class to store LA Details response information
 */
public class LADetailsResponse {
    /**
     * Fields are set only in the constructor and read only through getters.
     */
    private boolean isContentProtected;
    private String decryptorSetup;
    private String rootKeyId;
    private String licenseAcquisitionURL;

    /**
     * Class to store LA Details Response Information
     * @param isContentProtected
     * @param rootKeyId
     * @param decryptorSetup
     * @param licenseAcquisitionURL
     */
    public LADetailsResponse(boolean isContentProtected, String rootKeyId, String decryptorSetup, String licenseAcquisitionURL) {
        // The constructor takes the key id before the decryptor setup, unlike the field order.
        // Callers must pass them in this order.
        this.isContentProtected = isContentProtected;
        this.rootKeyId = rootKeyId;
        this.decryptorSetup = decryptorSetup;
        this.licenseAcquisitionURL = licenseAcquisitionURL;
    }

    /**
     * @return isContentProtected
     */
    public boolean isContentProtected() {
        return isContentProtected;
    }
    /**
     * @return rootKeyId
     */
    public String getRootKeyId() {
        return rootKeyId;
    }

    /**
     * @return decryptorSetup
     */
    public String getDecryptorSetup() {
        return decryptorSetup;
    }

    /**
     * @return licenseAcquisitionURL
     */
    public String getLicenseAcqusitionURL() {
        return licenseAcquisitionURL;
    }

    /**
     * @return String detailing this will be a string containing all the information
     */
    @Override
    public String toString() {
        // Builds a four-line summary of every value. Null strings print as "null".
        return "IsContentProtected: " + isContentProtected + "\n" +
                "RootKeyId: " + rootKeyId + "\n" +
                "DecryptorSetup: " + decryptorSetup + "\n" +
                "LA_URL: " + licenseAcquisitionURL;
    }
}
