/*
 * Builds a serializable record with a random bulk id and a map holding the domain and customer.
 * The visit and session ids go only to a VisitLogic created during construction.
 */
package com.torlelor.asset.pipeline.bulk;

import com.torlelor.asset.pipeline.utils.Random;

import java.io.Serializable;
import java.util.HashMap;

public class Bulk implements Serializable {

    private HashMap<String, Object> mData = new HashMap<>();

    private String mBulkId;

    public Bulk(String domain, String customer, String visitID, String sessionID) {
        mBulkId = Random.getRandomID();
        mData.put("domain", domain);
        mData.put("customer", customer);
        new VisitLogic(sessionID, visitID);
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    public String getBulkId() {
        return mBulkId;
    }

}
