/*
 * Turns a downloaded manifest XML stream into an LADetailsResponse by running a ManifestXMLParser
 * over it and copying the parser's protection flag, KID, decryptor setup and license URL into the
 * result.
 */
package com.accenture.avs.sdk.listener;

import android.util.Log;

import com.accenture.avs.sdk.net.LADetailsResponse;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.ManifestXMLParser;

import java.io.InputStream;

public abstract class ManifestResponseListener extends ResponseListener<InputStream, LADetailsResponse>  {

    private static final String TAG = ManifestResponseListener.class.getName();

    @Override
    public LADetailsResponse parse(String url, InputStream data) throws ResponseException {
        Log.d(TAG, "Parsing content manifest...");
        // A fresh parser per call keeps one response's parsed state out of the next.
        ManifestXMLParser parser = new ManifestXMLParser();
        parser.parseXML(data);
        // Built only after parseXML, since the getters read what parsing stored.
        return new LADetailsResponse(parser.isContentProtected(), parser.getKID(), parser.getDecryptorSetUp(), parser.getLaURL());
    }
}
