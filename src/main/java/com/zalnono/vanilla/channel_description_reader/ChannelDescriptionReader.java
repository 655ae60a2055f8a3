/*
 * Reads flags and linked-channel ids out of a channel's description text, which is parsed as a
 * JSON object. Every public method comes in a Channel form and a String form. Both forms go
 * through a private isValidJson overload that turns the text into a JsonElement or null, and then
 * look up one key of the top-level object. Boolean readers fall back to false and id readers to an
 * empty string when the text is absent, empty or not a JSON object. No state is kept, so each call
 * parses the description again.
 */
package com.zalnono.vanilla.channel_description_reader;

import android.text.TextUtils;

import com.accenture.avs.sdk.objects.Channel;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class ChannelDescriptionReader {

    private static final String IN_HOME = "InHome";
    /**
     * A flag counts as set only when its value equals this exact string; the comparison is
     * case-sensitive, so "y" reads as false.
     */
    private static final String YES = "Y";
    private static final String AD_FLAG = "AdFlag";
    /**
     * Key of an array whose first element holds the channelId and mediaId read by the getSyn
     * methods.
     */
    private static final String SYNCBACK = "SYN";
    private static final String CHANNEL_ID = "channelId";
    private static final String MEDIA_ID = "mediaId";

    /**
     * Returns true only when the top-level InHome value reads as the string Y: {"InHome":"Y"}
     * gives true, while {"InHome":"N"} or a missing InHome key gives false.
     */
    public static boolean isInHome(Channel channel) {
        JsonElement jsonElement = isValidJson(channel);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(IN_HOME)) {
                return homeElement.get(IN_HOME).getAsString().equals(YES);
            }
        }
        return false;
    }

    /**
     * Same rule as isInHome, applied to the AdFlag key.
     */
    public static boolean isAdFlag(Channel channel) {
        JsonElement jsonElement = isValidJson(channel);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(AD_FLAG)) {
                return homeElement.get(AD_FLAG).getAsString().equals(YES);
            }
        }
        return false;
    }

    /**
     * Only the presence of the SYN key matters and its value is not inspected, so {"SYN":[]} still
     * returns true.
     */
    public static boolean isSyn(Channel channel) {
        JsonElement jsonElement = isValidJson(channel);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            return homeElement.has(SYNCBACK);
        }
        return false;
    }

    /**
     * A present SYN key must hold a non-empty array whose first element is an object with
     * channelId; other shapes make the Gson accessors throw instead of returning the empty
     * fallback.
     */
    public static String getSynChannelId(Channel channel) {
        JsonElement jsonElement = isValidJson(channel);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(SYNCBACK)) {
                JsonObject synchart = homeElement.getAsJsonArray(SYNCBACK).get(0).getAsJsonObject();
                return synchart.get(CHANNEL_ID).getAsString();
            }
        }
        return "";
    }

    /**
     * Same path as getSynChannelId, but reads mediaId from the first SYN element.
     */
    public static String getSynMediaId(Channel channel) {
        JsonElement jsonElement = isValidJson(channel);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(SYNCBACK)) {
                JsonObject synchart = homeElement.getAsJsonArray(SYNCBACK).get(0).getAsJsonObject();
                return synchart.get(MEDIA_ID).getAsString();
            }
        }
        return "";
    }

    /**
     * Same lookup as the Channel overload, for callers that already hold the description text.
     */
    public static String getSynChannelId(String channelDescription) {
        JsonElement jsonElement = isValidJson(channelDescription);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(SYNCBACK)) {
                JsonObject synchart = homeElement.getAsJsonArray(SYNCBACK).get(0).getAsJsonObject();
                return synchart.get(CHANNEL_ID).getAsString();
            }
        }
        return "";
    }

    public static String getSynMediaId(String channelDescription) {
        JsonElement jsonElement = isValidJson(channelDescription);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(SYNCBACK)) {
                JsonObject synchart = homeElement.getAsJsonArray(SYNCBACK).get(0).getAsJsonObject();
                return synchart.get(MEDIA_ID).getAsString();
            }
        }
        return "";
    }

    public static boolean isInHome(String channelDescription) {
        JsonElement jsonElement = isValidJson(channelDescription);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(IN_HOME)) {
                return homeElement.get(IN_HOME).getAsString().equals(YES);
            }
        }
        return false;
    }

    public static boolean isAdFlag(String channelDescription) {
        JsonElement jsonElement = isValidJson(channelDescription);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            if (homeElement.has(AD_FLAG)) {
                return homeElement.get(AD_FLAG).getAsString().equals(YES);
            }
        }
        return false;
    }

    public static boolean isSyn(String channelDescription) {
        JsonElement jsonElement = isValidJson(channelDescription);
        if (jsonElement != null && jsonElement.isJsonObject()) {
            JsonObject homeElement = jsonElement.getAsJsonObject();
            return homeElement.has(SYNCBACK);
        }
        return false;
    }

    /**
     * Returns null for a null channel or a null or empty description, so a caller's single null
     * check covers all of these cases.
     */
    private static JsonElement isValidJson(Channel channel) {
        if (channel == null) {
            return null;
        }
        String channelDescription = channel.getChannelDescription();
        if (channelDescription == null || TextUtils.isEmpty(channelDescription)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(channelDescription));
        reader.setLenient(true); //so also single quotes can be read
        // Gson returns null for whitespace-only text and throws JsonSyntaxException for text it
        // cannot parse. A lenient reader also accepts a bare word as a string primitive, which is
        // why callers test isJsonObject as well.
        return new GsonBuilder().create().fromJson(reader, JsonElement.class);
    }

    /**
     * String form of the parse above, used by the public String overloads.
     */
    private static JsonElement isValidJson(String channelDescription) {
        if (channelDescription == null || TextUtils.isEmpty(channelDescription)) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(channelDescription));
        reader.setLenient(true); //so also single quotes can be read
        return new GsonBuilder().create().fromJson(reader, JsonElement.class);
    }

}
