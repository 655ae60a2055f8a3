/*
 * Reads values out of a SMIL document held as a string. getContent builds a fresh namespace-aware
 * pull parser over that string and hands it to parseXPP, which walks every start tag to find the
 * value for a key; isSmil checks whether a string's first tag is a smil element. Both keep the
 * factory and parser in static fields shared by all instances, so each builds and uses them while
 * holding the SMILUtils class lock.
 */
package com.accenture.avs.sdk.net.util;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SMILUtils {


    /**
     * Shared by all instances and by isSmil; only meaningful while the method that last assigned
     * it still holds the class lock.
     */
    private static XmlPullParserFactory factory;
    private static XmlPullParser xpp;

    private static final String TAG = SMILUtils.class.getSimpleName();

    private static final String TAG_META = "meta";
    private static final String TAG_VIDEO = "video";
    private static final String TAG_ROOT_LAYOUT = "root-layout";
    private static final String ATTRIBUTE_CONTENT = "content";
    private String smil;

    public SMILUtils(String smil) {
        this.smil = smil;
    }

    public String getContent(String key) throws XmlPullParserException, IOException {
        // This is the same monitor the static synchronized isSmil uses, so neither call can
        // replace xpp while the other is parsing.
        synchronized (SMILUtils.class) {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(smil));

            return parseXPP(key);
        }
    }

    private String parseXPP(String key)
            throws XmlPullParserException, IOException {
        boolean found = false;
        String myContent = null;
        int eventType = xpp.getEventType();
        // Walks the whole document and overwrites myContent on each match, so the last matching
        // tag wins; the result is null when nothing matches.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Meta tags match by attribute value: an attribute whose value equals the key sets
                // found, and a content attribute after it gives the result. For example,
                // name="title" content="X" with key "title" yields "X".
                if (xpp.getName().equalsIgnoreCase(TAG_META)) {
                    for (int x = 0; x < xpp.getAttributeCount(); x++) {
                        if (xpp.getAttributeValue(x).equalsIgnoreCase(key)) {
                            found = true;
                        }
                        if (found && ATTRIBUTE_CONTENT.equalsIgnoreCase(xpp.getAttributeName(x))) {
                            myContent = xpp.getAttributeValue(x);
                            found = false;
                        }
                    }
                }
                if (xpp.getName().equalsIgnoreCase(TAG_ROOT_LAYOUT)) {
                    for (int x = 0; x < xpp.getAttributeCount(); x++) {
                        if (xpp.getAttributeName(x).equalsIgnoreCase(key)) {
                            myContent = xpp.getAttributeValue(x);
                        }

                    }
                }
                if (xpp.getName().equalsIgnoreCase(TAG_VIDEO)) {
                    for (int x = 0; x < xpp.getAttributeCount(); x++) {
                        if (xpp.getAttributeName(x).equalsIgnoreCase(key)) {
                            myContent = xpp.getAttributeValue(x);
                        }
                    }
                }

            }
            eventType = xpp.next();
        }
        return myContent;
    }

    public static synchronized boolean isSmil(String str) {
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();
            xpp.setInput(new StringReader(str));

            // nextTag skips whitespace to reach the first tag and throws on any other text; the
            // catch turns that into false.
            return xpp.nextTag() == XmlPullParser.START_TAG && "smil".equalsIgnoreCase(xpp.getName());
        } catch (XmlPullParserException | IOException e) {
            Log.d(TAG, "isSmil():", e);

            return false;
        }
    }
}
