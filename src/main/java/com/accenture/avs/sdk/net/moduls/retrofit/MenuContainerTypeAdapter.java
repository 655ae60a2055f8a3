/*
 * Gson deserializer that turns a JSON array into a List of MenuContainer by deserializing each
 * element through the context, so any adapter registered for MenuContainer applies. The list is
 * created first, so an empty array or a lone object returns an empty list instead of null, while
 * primitives and other shapes throw a RuntimeException naming the element's class.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import com.accenture.avs.sdk.data_layer.models.menu.MenuContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MenuContainerTypeAdapter implements JsonDeserializer<List<MenuContainer>> {

    @Override
    public List<MenuContainer> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {
        List<MenuContainer> menuFields = new ArrayList<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (JsonElement e : array) {
                // Entries keep the order of the array.
                menuFields.add(context.deserialize(e, MenuContainer.class));
            }
        } else if (!json.isJsonObject()) {
            // a single object yields an empty list; anything else is rejected
            throw new RuntimeException("Unexpected JSON type: " + json
                    .getClass());
        }
        return menuFields;
    }
}
