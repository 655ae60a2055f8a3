/*
 * Decides whether the developer menu is allowed. It decrypts the result's ipValidator string with
 * CryptoHelper and compares the plain text with a fixed phrase.
 */
package com.accenture.avs.sdk.net.user;

import com.accenture.avs.sdk.data_layer.models.response.BaseResponse;
import com.accenture.avs.sdk.net.api.ExcludingStringResultObj;
import com.accenture.avs.sdk.util.CryptoHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

public final class UserAllowDevMenuResponse extends BaseResponse<UserAllowDevMenuResponse.DevMenuAllowInfo> {

    public boolean isAllowed() {
        final DevMenuAllowInfo info = getResult();
        boolean isAllowed = false;
        // A null result, a null ipValidator or an empty one is refused before any decryption is
        // tried.
        if(info == null || info.ipValidator == null || info.ipValidator.isEmpty()) {
            return false;
        }

        String tmp = "";

        // The key and IV are built from fixed strings encoded as UTF-8. Any exception is printed
        // and leaves tmp as "", which fails the comparison below, so a decryption error means not
        // allowed.
        try {
            CryptoHelper cryptoHelper = new CryptoHelper();
            tmp = cryptoHelper.decrypt(cryptoHelper.getSecretKey("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8)),
                    info.ipValidator, "AES_IV_16_BYTES_".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The match is exact and case-sensitive.
        isAllowed = "SecretMenuIsAll0wed!".equals(tmp);
        return isAllowed;
    }

    class DevMenuAllowInfo implements ExcludingStringResultObj {
        @Expose
        @SerializedName("ipValidator")
        public String ipValidator;
    }
}
