/*
 * Persists analytics state as files in the app's private files directory. The pending
 * AnalyticsQueue and the bulk map are written with Java object serialization, and configuration
 * JSON is written as plain text. The instance methods are synchronized on their own LocalStorage
 * object, so the lock orders only calls made through the same instance. Each save replaces the
 * whole file. A load that fails with an IOException, as on first run when no file exists, returns
 * a newly constructed object, while a ClassNotFoundException returns null.
 */
package com.torlelor.asset.pipeline;

import android.content.Context;

import com.torlelor.asset.pipeline.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ConcurrentModificationException;
import java.util.HashMap;

/**
 * Used to store the analytic data before it is sent to the server
 */
public class LocalStorage {

    private static final String LOG_TAG = LocalStorage.class.getSimpleName();
    private static final String LAST_JSON_CONFIGURATION = "lastConfiguration.ser";
    private static final String LOCAL_STORAGE_QUEUE_FILE_NAME = "queue.ser";
    private static final String LOCAL_STORAGE_BULKMAP_FILE_NAME = "bulkmap.ser";

    /**
     * Resolved once, when the object is built, so the Analytics singleton must already hold a
     * context by then. The static JSON helpers take a context argument instead.
     */
    private Context mContext = Analytics.getInstance().getContext();

    public LocalStorage() {

    }

    public synchronized void saveQueueData(AnalyticsQueue analyticsQueue) {
        try {
            // The file is created first so that a creation failure is logged and the save is
            // abandoned. Opening a FileOutputStream then truncates the file, so every save
            // overwrites the previous snapshot.
            File file = new File(mContext.getFilesDir().getPath() + "/" + LOCAL_STORAGE_QUEUE_FILE_NAME);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtils.LOGE(LOG_TAG, "Unable to create file");
                    return;
                }
            }

            try (FileOutputStream fout = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fout)) {
                oos.writeObject(analyticsQueue);
            }

        } catch (IOException e) {
            LogUtils.LOGE(LOG_TAG, "IOException: " + e.getMessage());
        } catch (ConcurrentModificationException e) {
            LogUtils.LOGE(LOG_TAG, "ConcurrentModificationException: " + e.getMessage());
        }
    }

    public synchronized AnalyticsQueue loadQueueData() {
        try {
            // A missing file raises FileNotFoundException, which is an IOException, so the very
            // first load yields a new AnalyticsQueue rather than null.
            try (FileInputStream fis = new FileInputStream(mContext.getFilesDir().getPath().toString() + "/" + LOCAL_STORAGE_QUEUE_FILE_NAME);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                AnalyticsQueue object = (AnalyticsQueue) ois.readObject();
                return object;
            }
        } catch (IOException e) {
            LogUtils.LOGE(LOG_TAG, "IOException: " + e.getMessage());
            return new AnalyticsQueue();
        } catch (ClassNotFoundException e) {
            LogUtils.LOGE(LOG_TAG, "ClassNotFoundException: " + e.getMessage());
            // Callers receive null only on this path and must handle it separately from the empty
            // fallback.
            return null;
        }
    }

    public synchronized void saveBulkMapData(HashMap<String, Object> bulksMap) {
        try {
            File file = new File(mContext.getFilesDir().getPath() + "/" + LOCAL_STORAGE_BULKMAP_FILE_NAME);
            if (!file.exists()) {
                if (!file.createNewFile()){
                    LogUtils.LOGE(LOG_TAG, "Unable to create file");
                    return;
                }
            }

            try (FileOutputStream fout = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fout)) {
                oos.writeObject(bulksMap);
            }

        } catch (IOException e) {
            LogUtils.LOGE(LOG_TAG, "IOException: " + e.getMessage());
        }
    }

    public synchronized HashMap<String, Object> loadBulkMapData() {
        try {
            try (FileInputStream fis = new FileInputStream(mContext.getFilesDir().getPath().toString() + "/" + LOCAL_STORAGE_BULKMAP_FILE_NAME );
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // The cast is unchecked: the file is trusted to hold the map written by
                // saveBulkMapData.
                HashMap<String, Object> object = (HashMap<String, Object>) ois.readObject();
                return object;
            }
        } catch (IOException e) {
            LogUtils.LOGE(LOG_TAG, "IOException: " + e.getMessage());
            return new HashMap<>();
        } catch (ClassNotFoundException e) {
            LogUtils.LOGE(LOG_TAG, "ClassNotFoundException: " + e.getMessage());
            return null;
        }
    }

    /**
     * FileWriter replaces any existing file of that name. Any exception, including one from a null
     * context, is caught and logged, so a failed save is silent to the caller.
     */
    public static void saveJson(Context context, String json, String fileName) {
        try {
            try (FileWriter file = new FileWriter(context.getFilesDir().getPath() + "/" + fileName)) {
                file.write(json);
                file.flush();
            }

        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns null when the context is null or on an IOException, and otherwise returns the whole
     * file as text.
     */
    public static String loadJson(Context context, String fileName) {
        if (context == null) {
            return null;
        }

        try {
            File file = new File(context.getFilesDir().getPath() + "/" + fileName);
            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized from available(), and a single read call is relied on to fill
            // it. The bytes are decoded with the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);

        } catch (IOException e) {
            LogUtils.LOGE(LOG_TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * These wrappers fix the file name, so the last configuration always lives in the same single
     * file and each save replaces it.
     */
    public static void saveLastConfigurationJson(Context context, String json) {
        saveJson(context, json, LAST_JSON_CONFIGURATION);
    }

    public static String loadLastSavedConfigurationJson(Context context) {
        return loadJson(context, LAST_JSON_CONFIGURATION);
    }
}
