/*
 * Gson factory that wraps the normal adapter of any type implementing ExcludingStringResultObj.
 * When such a value arrives as a JSON string, it reads as null instead of failing the parse.
 * Writing passes straight to the wrapped adapter.
 */
package com.accenture.avs.sdk.net.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * This class, together with {@link ExcludingStringResultObj}, tweaks the deserialization of types
 * implementing that interface: if the JSON value is a string, a null value is returned in place of the object.
 */
public class ExcludingStringResultObjAdapterFactory implements TypeAdapterFactory {

    public static class ExcludingStringResultObjAdapter extends TypeAdapter<ExcludingStringResultObj> {

        TypeAdapter<ExcludingStringResultObj> defaultAdapter;

        ExcludingStringResultObjAdapter(TypeAdapter<ExcludingStringResultObj> ta) {
            this.defaultAdapter = ta;
        }

        @Override
        public void write(JsonWriter out, ExcludingStringResultObj value) throws IOException {
            defaultAdapter.write(out, value);
        }

        @Override
        public ExcludingStringResultObj read(JsonReader in) throws IOException {
            // Only a string token is intercepted; objects, arrays and nulls all go to the normal
            // adapter.
            if (in.peek() == JsonToken.STRING) {
                // Consumes the string so the reader sits on the next token; without this the
                // enclosing parse would meet the string where it expects the next name or element.
                in.skipValue();
                return null;
            }

            return defaultAdapter.read(in);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (!ExcludingStringResultObj.class.isAssignableFrom(rawType)) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries the
            // next factory.
            return null;
        }

        // getDelegateAdapter skips this factory, so the wrapped adapter is the one Gson would
        // otherwise use, and create does not end up wrapping itself.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        return (TypeAdapter<T>) new ExcludingStringResultObjAdapter(delegate);
    }
}
