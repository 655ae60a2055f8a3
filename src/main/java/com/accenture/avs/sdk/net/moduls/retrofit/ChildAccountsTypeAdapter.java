/*
 * Gson deserializer that builds ChildAccounts from a JSON array by deserializing each element as
 * ChildAccount through the context, so any adapter registered for ChildAccount applies. The
 * container is created up front, so an empty array or a lone object returns an empty ChildAccounts
 * rather than null, while other input throws a RuntimeException naming the element's class.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import com.accenture.avs.sdk.model.ChildAccounts;
import com.accenture.avs.sdk.objects.ChildAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ChildAccountsTypeAdapter implements JsonDeserializer<ChildAccounts> {

    @Override
    public ChildAccounts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {
        ChildAccounts menuFields = new ChildAccounts();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (JsonElement e : array) {
                // Elements are added in array order, one entry per array element.
                menuFields.add(context.deserialize(e, ChildAccount.class));
            }
        } else if (!json.isJsonObject()) {
            // a single object yields an empty list; anything else is rejected
            throw new RuntimeException("Unexpected JSON type: " + json
                    .getClass());
        }
        return menuFields;
    }
}
