/*
 * Gson deserializer for a list of MenuContainer. A JSON array is converted element by element, a
 * single JSON object yields an empty list, and other element kinds such as a primitive throw.
 */
package com.accenture.avs.sdk.net.api;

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
    public List<MenuContainer> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<MenuContainer> containerList = new ArrayList<>();

        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (JsonElement e : array) {
                // Going through the context means any adapter registered for MenuContainer is
                // applied to each element.
                containerList.add((MenuContainer) context.deserialize(e, MenuContainer.class));
            }

        } else if (json.isJsonObject()) {
            // a single object yields an empty list
        } else {
            // The message names the JsonElement subclass, for example JsonPrimitive, not the JSON
            // value itself.
            throw new RuntimeException("Unexpected JSON type: " + json.getClass());
        }
        return containerList;
    }
}
