package com.accenture.avs.sdk.util;

import javax.xml.parsers.SAXParserFactory;

/**
 * Gives the SAX parser factories of the SDK's XML parsers.
 */
public class XMLProcessor {

    /**
     * A new, non-validating factory each time, so the caller may set its own features on it.
     */
    public static SAXParserFactory getSAXParserFactory() {
        return SAXParserFactory.newInstance();
    }
}
