/*
 * Gson model for a small settings block of five strings under short JSON keys, each with a getter
 * and setter named after its key. @Expose marks every field, so each one is still read and written
 * when Gson is built to include only exposed fields. ToggledFeatures reads the ON and LOG values
 * as Y/N flags.
 */
package com.zalnono.vanilla.net.model.locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TLV2 {

    @SerializedName("ON")
    @Expose
    private String enabled;

    @SerializedName("ACC")
    @Expose
    private String account;

    @SerializedName("PROF")
    @Expose
    private String profile;

    @SerializedName("ENV")
    @Expose
    private String environment;

    @SerializedName("LOG")
    @Expose
    private String logging;

    public String getON() {
        return enabled;
    }

    public void setON(String on) {
        this.enabled = on;
    }

    public String getACC() {
        return account;
    }

    public void setACC(String account) {
        this.account = account;
    }


    public String getPROF() {
        return profile;
    }


    public void setPROF(String profile) {
        this.profile = profile;
    }


    public String getENV() {
        return environment;
    }

    public void setENV(String env) {
        this.environment = env;
    }


    public String getLOG() {
        return logging;
    }

    public void setLOG(String log) {
        this.logging = log;
    }
}
