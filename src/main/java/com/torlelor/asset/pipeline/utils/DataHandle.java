package com.torlelor.asset.pipeline.utils;

import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Package;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

/**
 * Utility class for cloning list object.
 */
public class DataHandle {
    /**
     * Tag used for the errors logged below; LogUtils adds its prefix and length limit.
     */
    private static final String LOG_TAG = DataHandle.class.getSimpleName();

    /**
     * Returns whatever was collected before a ConcurrentModificationException; that exception is
     * logged, not thrown.
     */
    public List<HashMap<String, Object>> getListData(List<Package> packages) {
        List<HashMap<String, Object>> data = new ArrayList<>();
        try {
            // Loops over a copy, so changes to packages after the copy don't affect the loop.
            List<Package> messageLoop = new ArrayList<Package>(packages);
            for (Package message : messageLoop) {
                data.add(message.getPackageData());
            }
        } catch (ConcurrentModificationException concurrentModificationException) {
            LogUtils.LOGE(LOG_TAG, concurrentModificationException.getMessage(),
                    concurrentModificationException);
        }
        return data;
    }

    /**
     * Utility method for comparing event enum object with multiple arguments of types
     *
     * @param event object passed as an argument of type Events
     * @param children contains multiple arguments of type Events
     * @return boolean
     */
    public static boolean isAny(Events event, Events... children) {
        for (int i = 0; i < children.length; i++) {
            // Matches by name, not by identity. With no children, this returns false.
            if (event.getName().equals(children[i].getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Utility method for cloning a deep object - Cloning using Serialization
     *
     * @param input object to clone
     * @return cloned object
     */
    public static Object deepClone(Object input) {
        // Returns null on any failure, for example when input or a nested field is not
        // Serializable, so callers must check for null.
        try {
            ByteArrayOutputStream fbos = new ByteArrayOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(fbos);

            oos.writeObject(input);

            ByteArrayInputStream fbis = new ByteArrayInputStream(fbos.toByteArray());

            ObjectInputStream ois = new ObjectInputStream(fbis);

            return ois.readObject();

        } catch (Exception e) {
            LogUtils.LOGE(LOG_TAG, "Exception: " + e.getMessage());
        }
        return null;
    }
}
