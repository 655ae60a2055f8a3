package com.accenture.avs.sdk.net.util;

import android.util.Base64;
import android.util.Log;

import com.accenture.avs.sdk.util.XMLProcessor;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe utilisée pour la gestion du manifest.
 */
public class ManifestXMLParser extends DefaultHandler {

    /** Le tag PROTECTIONHEADER. */
    private static final String TAG_PROTECTION_HEADER = "ProtectionHeader";

    /** Le tag KID. */
    private static final String TAG_KID = "KID";

    /** Le tag DECRYPTORSETUP. */
    private static final String TAG_DECRYPTORSETUP = "DECRYPTORSETUP";

    /** Le tag de la licence. */
    private static final String TAG_LAURL = "LA_URL";

    /** Le tag. */
    private static final String TAG = ManifestXMLParser.class.getName();

    // Variables
    /** Flag de parsing. */
    boolean isProtected = false;

    /** Flag de parsing. */
    boolean isProtectedTemp = false;

    /** Flag de parsing. */
    boolean hasKid = false;

    /** Flag de parsing. */
    boolean hasDecryptForSetUp = false;

    /** Flag de parsing. */
    boolean hasLaURL = false;

    /** les datas decoder. */
    private String decodedProtectionHeader;

    /** La clef kid. */
    private String kid;

    /** Le DECRYPTORSETUP. */
    private String decryptorSetUp;

    /** l'url de la licence. */
    private String laURL;

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    /*
     * (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String,
     * org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // On active les flags selon le tag rencontre
        if (qName.equalsIgnoreCase(TAG_PROTECTION_HEADER)) {
            // isProtected is never cleared, so it stays true for the rest of the parse;
            // isProtectedTemp is one-shot and only arms the next text chunk for decoding.
            isProtected = true;
            isProtectedTemp = true;
        }
        if (qName.equalsIgnoreCase(TAG_KID)) {
            hasKid = true;
        }
        if (qName.equalsIgnoreCase(TAG_LAURL)) {
            hasLaURL = true;
        }
        if (qName.equalsIgnoreCase(TAG_DECRYPTORSETUP)) {
            hasDecryptForSetUp = true;
        }
    }

    /**
     * Le SAX event qui represente la fin d'un element.
     *
     * @param uri
     *            the uri
     * @param localName
     *            the local name
     * @param qName
     *            the q name
     * @throws SAXException
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
    }

    /**
     * Le sax event qui recoit le contenu texte d'un element.
     *
     * @param chars
     *            the chars
     * @param start
     *            the start
     * @param length
     *            the length
     */
    @Override
    public void characters(char[] chars, int start, int length) throws SAXException {
        // Check if have to get Protection Header info
        if (isProtectedTemp) {
            // Only the first text chunk after a ProtectionHeader start tag is decoded. Invalid
            // base64 throws IllegalArgumentException, which is not caught here and ends the outer
            // parse through the catch in parseXML.
            try {

                // Decode un base 64
                byte[] dataDecoder = Base64.decode(new String(chars, start, length), Base64.DEFAULT);
                // Keeps only printable ASCII 0x20 to 0x7E, the same filter used on the next
                // statement, which also strips '*' and '(' characters.
                Log.d(TAG, new String(dataDecoder, "UTF-8").replaceAll("[^\\x20-\\x7e]", ""));
                // On genere la string et on enleve les caracteres inutlies
                decodedProtectionHeader = new String(dataDecoder, "UTF-8").replaceAll("[^\\x20-\\x7e]", "")
                        .replaceAll("\\*", "").replaceAll("[\\x28]", "");

                // On vire les caracteres non XML
                String prefix = decodedProtectionHeader.substring(0, decodedProtectionHeader.indexOf('<'));
                // The prefix is everything before the first '<', and replace removes every
                // occurrence of it, e.g. "ab<x>ab</x>" becomes "<x></x>". With no '<', indexOf
                // returns -1 and substring throws.
                decodedProtectionHeader = decodedProtectionHeader.replace(prefix, "");

                // The flag below is cleared before the nested parse because that parse reuses this
                // handler, and its own characters calls would otherwise try to decode base64
                // again.
                Log.d(TAG, "Decoded PROTECTIONHEADER: " + decodedProtectionHeader);

                // Reset flag
                isProtectedTemp = false;

                // PARSE
                parseProtectionHeaderXML();
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this branch is not expected to run.
                Log.d(TAG, "An exception occurred!", e);
            }
        }

        // KID, DECRYPTORSETUP and LA_URL are normally met during the nested header parse. Each
        // flag is cleared on first use, so only the next text chunk is stored, trimmed.
        if (hasKid) {
            hasKid = false;
            kid = new String(chars, start, length).trim();
        }

        if (hasDecryptForSetUp) {
            hasDecryptForSetUp = false;
            decryptorSetUp = new String(chars, start, length).trim();
        }

        if (hasLaURL) {
            hasLaURL = false;
            laURL = new String(chars, start, length).trim();
        }

    }

    /**
     * Parse xml.
     *
     * @param is
     *            Input Stream
     */
    public void parseXML(InputStream is) {
        // All failures are logged and swallowed; the getters then return null or the values from
        // an earlier parse, since no field is reset.
        try {
            SAXParserFactory factory = XMLProcessor.getSAXParserFactory();
            // External entities are disabled so the parser does not fetch files or URLs that a DTD
            // refers to.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = factory.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            xr.setContentHandler(this);
            InputSource source = new InputSource(is);
            xr.parse(source);
        } catch (Exception e) {
            Log.d(TAG, "parseXML():", e);
        }
    }

    /**
     * Parse protection header xml.
     */
    private void parseProtectionHeaderXML() {
        try {

            SAXParserFactory factory = XMLProcessor.getSAXParserFactory();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = factory.newSAXParser();

            XMLReader xr = parser.getXMLReader();
            // This handler is reused, so the header's elements fill kid, decryptorSetUp and laURL
            // through startElement and characters.
            xr.setContentHandler(this);
            InputSource source = new InputSource(new StringReader(decodedProtectionHeader));
            xr.parse(source);

        } catch (Exception e) {
            Log.d(TAG, "parseProtectionHeaderXML():", e);
        }
    }

    /**
     * Checks if is content protected.
     *
     * @return true, if is content protected
     */
    public boolean isContentProtected() {
        // True once any ProtectionHeader start tag has been seen, even if decoding it failed.
        return isProtected;
    }

    /**
     * Gets the kID.
     *
     * @return the kID
     */
    public String getKID() {
        // Null until a KID element's text has been read.
        return kid;
    }

    /**
     * Gets the decryptor set up.
     *
     * @return the decryptor set up
     */
    public String getDecryptorSetUp() {
        return decryptorSetUp;
    }

    /**
     * Gets the l a url .
     *
     * @return the l a url
     */
    public String getLaURL() {
        return laURL;
    }
}
