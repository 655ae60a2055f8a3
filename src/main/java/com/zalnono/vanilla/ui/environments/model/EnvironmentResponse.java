/*
 * Top-level JSON wrapper: Gson fills environments from the "AVS_ENVIRONMENT" array and leaves it
 * null when that key is absent.
 */
package com.zalnono.vanilla.ui.environments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EnvironmentResponse implements Serializable {
    @SerializedName("AVS_ENVIRONMENT")
    public ArrayList<Environment> environments;

    @Override
    public String toString() {
        return "EnvironmentResponse{" +
                "environments=" + environments +
                '}';
    }
}
