/*
 * Gson factory that makes each type implementing ExcludingStringResultObj accept a JSON string
 * where an object is expected. For such types it wraps Gson's next adapter in
 * ExcludingStringResultObjAdapter. Reading peeks at the token, swallows a string as null and hands
 * everything else to the wrapped adapter, while writing always delegates.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/*
* usage: types implementing ExcludingStringResultObj are read as null when the JSON value is a string
* */
public class ExcludingStringResultObjAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // check if the type implements the marker interface
        if (!ExcludingStringResultObj.class.isAssignableFrom(
                type.getRawType())) {
            // Returning null tells Gson that this factory does not handle the type, so Gson moves
            // on to the next factory.
            return null;
        }

        // getDelegateAdapter skips this factory during lookup, whereas gson.getAdapter would
        // return this factory's wrapper again and recurse.
        TypeAdapter<ExcludingStringResultObj> defaultAdapter =
                gson.getDelegateAdapter(this, (TypeToken<ExcludingStringResultObj>) type);

        return (TypeAdapter<T>) new ExcludingStringResultObjAdapter(defaultAdapter);
    }

    public static class ExcludingStringResultObjAdapter
            extends TypeAdapter<ExcludingStringResultObj> {

        TypeAdapter<ExcludingStringResultObj> defaultAdapter;

        ExcludingStringResultObjAdapter(
                TypeAdapter<ExcludingStringResultObj> defaultAdapter) {
            this.defaultAdapter = defaultAdapter;
        }

        @Override
        public void write(JsonWriter out, ExcludingStringResultObj value) throws IOException {
            defaultAdapter.write(out, value);
        }

        @Override
        public ExcludingStringResultObj read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.STRING) {
                // skipValue consumes the string so that the reader is positioned at the next token
                // for the enclosing adapter. For example, "resultObj":"n/a" becomes a null field.
                in.skipValue();
                return null;
            } else {
                return defaultAdapter.read(in);
            }


        }
    }
}
