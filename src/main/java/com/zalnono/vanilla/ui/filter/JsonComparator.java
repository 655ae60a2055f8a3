/*
 * Orders JSON objects by their integer orderId field, ascending.
 */
package com.zalnono.vanilla.ui.filter;

import com.zalnono.vanilla.utils.Log;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonComparator implements Comparator<JSONObject> {
    /**
     * The log tag is this class's package name.
     */
    private String TAG = this.getClass().getPackage().getName();

    @Override
    public int compare (JSONObject jsonObj1, JSONObject jsonObj2) {
        int orderId1, orderId2;
        // An object without a readable integer orderId gets Integer.MAX_VALUE and so sorts after
        // the others; for example orderIds 5 and missing compare as 5 first.
        try {
            orderId1 = jsonObj1.getInt("orderId");
        } catch (JSONException | NumberFormatException ex) {
            Log.d(TAG, "" + ex);
            orderId1 = Integer.MAX_VALUE;
        }
        try {
            orderId2 = jsonObj2.getInt("orderId");
        } catch (JSONException | NumberFormatException ex) {
            Log.d(TAG, "" + ex);
            orderId2 = Integer.MAX_VALUE;
        }
        // Two objects that both lack orderId compare equal.
        return Integer.compare(orderId1, orderId2);
    }
}
