/*
 * Describes one downloadable asset: its source URL, an optional asset id, an estimated size, a
 * local path, a title and two flags. The constructors that take a String parse it into a URL and
 * throw MalformedURLException on bad input. Every constructor sets the title to empty and DRM
 * protection to true. Open-time eligibility is false except in the overload that takes it. getId
 * joins the URL and the asset id into one key.
 */
package com.lorrelor.netpol.api;

import java.net.MalformedURLException;
import java.net.URL;

public class NetpolAsset {

    private static String TAG = "NetpolAsset";

    private URL url                     = null;
    private String assetId              = null;
    private long estimatedSize          = 0;
    private String localPath            = null;
    private String title                = null;
    /**
     * New assets count as DRM protected until setDRMProtected(false) is called.
     */
    private boolean drmProtected        = true;
    private boolean openTimeEligible    = false;

    public NetpolAsset(String url, String assetId, long size, String localPath) throws MalformedURLException {
        this.url                = new URL(url);
        this.assetId            = assetId;
        this.estimatedSize      = size;
        this.localPath          = localPath;
        this.title              = "";
        this.drmProtected       = true;
        this.openTimeEligible   = false;
    }

    /**
     * openTime is unboxed, so passing null throws NullPointerException.
     */
    public NetpolAsset(String url, String assetId, long size, String localPath, Boolean openTime) throws MalformedURLException {
        this.url                 = new URL(url);
        this.assetId            = assetId;
        this.estimatedSize      = size;
        this.localPath          = localPath;
        this.title              = "";
        this.drmProtected       = true;
        this.openTimeEligible   = openTime;
    }

    /**
     * The URL is stored unchecked; a null URL makes getURLString and getId throw
     * NullPointerException.
     */
    public NetpolAsset(URL url, String assetId, long size, String localPath) {
        this.url                = url;
        this.assetId            = assetId;
        this.estimatedSize      = size;
        this.localPath          = localPath;
        this.title              = "";
        this.drmProtected       = true;
        this.openTimeEligible   = false;
    }


    public String getURLString() {
        return url.toString();
    }

    public URL getURL() {
        return url;
    }

    public long getEstimatedSize() {
        return estimatedSize;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Example: URL string U with id 7 gives "U||7", and a null id gives just U. An empty id still
     * adds the "||" separator.
     */
    public String getId() {
        if (this.assetId == null)
            return url.toString();
        return url.toString() + "||" + this.assetId;
    }


    public boolean isDRMProtected() {
        return this.drmProtected;
    }

    public void setDRMProtected(boolean drmProtected) {
        this.drmProtected = drmProtected;
    }



    public boolean isOpenTimeEligible() {
        return openTimeEligible;
    }

    public void setOpenTimeEligible(boolean openTimeEligible) {
        this.openTimeEligible = openTimeEligible;
    }


}
