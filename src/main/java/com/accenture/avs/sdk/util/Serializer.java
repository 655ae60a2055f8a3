/*
 * Turns objects into bytes and back with standard Java serialization, and supplies one shared Gson
 * instance for JSON. Neither byte method throws on I/O failure: both log at debug level and return
 * an empty array or null instead, so callers must check the result. The Gson converter is built on
 * the first getConverter call and reused afterwards.
 */
package com.accenture.avs.sdk.util;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Serializer {

    private static final String TAG = Serializer.class.getName();
    private static Gson sConverter;

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException, and an empty array comes back.
     */
    public static byte[] serialize(Object object) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(object);

            return outputStream.toByteArray();
        } catch (IOException e) {
            Log.d(TAG, "An exception occurred!", e);
            return new byte[0];
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
        }
    }

    /**
     * An empty or malformed array fails in the ObjectInputStream header read or in readObject and
     * yields null; a class missing at runtime does the same.
     */
    public static Object deserialize(byte[] bytes) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            return objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.d(TAG, "An exception occurred!", e);
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.d(TAG, "An exception occurred!", e);
            }
        }
    }

    public static Gson getConverter() {
        if (sConverter == null) {
            // Only fields marked with Expose that are not final, transient or static take part,
            // and any field whose declared type is Field or Method is skipped both when writing
            // and when reading.
            sConverter = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .addSerializationExclusionStrategy(excludeReflections())
                    .addDeserializationExclusionStrategy(excludeReflections())
                    .create();
        }
        return sConverter;
    }

    /**
     * A new strategy object is built on each call; its field test never skips, so only the class
     * test below has effect.
     */
    private static ExclusionStrategy excludeReflections() {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Exact class identity: subclasses and other reflection types are not matched.
                return clazz == Field.class || clazz == Method.class;
            }

            @Override
            public boolean shouldSkipField(FieldAttributes fa) {
                return false;
            }
        };
    }

}
