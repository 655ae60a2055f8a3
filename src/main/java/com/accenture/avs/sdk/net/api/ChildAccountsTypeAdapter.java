/*
 * Gson deserializer that turns a JSON array into ChildAccounts, with each element deserialized as
 * ChildAccount through the context; a JSON object yields an empty ChildAccounts.
 */
package com.accenture.avs.sdk.net.api;

import com.accenture.avs.sdk.model.ChildAccounts;
import com.accenture.avs.sdk.objects.ChildAccount;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ChildAccountsTypeAdapter implements JsonDeserializer<ChildAccounts> {
    @Override
    public ChildAccounts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        ChildAccounts accounts = new ChildAccounts();
        if (json.isJsonArray()) {
            for (JsonElement obj : json.getAsJsonArray()) {
                accounts.add(context.deserialize(obj, ChildAccount.class));
            }
        } else if (!json.isJsonObject()) {
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }
        return accounts;
    }
}
