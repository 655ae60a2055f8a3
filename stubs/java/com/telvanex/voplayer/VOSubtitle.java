package com.telvanex.voplayer;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the vendor player library's subtitle sample (not in the tree): the raw bytes the
 * decoder fills in, their format and type, and the text once decoded with a charset.
 */
public final class VOSubtitle {

    private final String name;
    private byte[] rawText = new byte[0];
    private int format = 0;
    private int type = 0;
    private String text = null;
    private VOSubtitleSettingsAttributes settingsAttributes = new VOSubtitleSettingsAttributes();
    private VOSubtitleCharAttributes[] charAttributes = null;

    public VOSubtitle(String name) {
        this.name = name;
    }

    public byte[] getRAWText() {
        return rawText;
    }

    public int getFormat() {
        return format;
    }

    public int getType() {
        return type;
    }

    /** Decodes the raw bytes; "unicode" is the Java name of UTF-16 with a byte order mark. */
    public void setText(byte[] raw, String charset) throws UnsupportedEncodingException {
        rawText = raw;
        text = new String(raw, charset);
    }

    public String getText() {
        return text;
    }

    /** The text with its line breaks as HTML. */
    public String getTextHtml() {
        return text == null ? null : text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** The text as laid out on screen, one subtitle row per line. */
    public String getTextPlanned() {
        return text;
    }

    public VOSubtitleSettingsAttributes getSettingsAttributes() {
        return settingsAttributes;
    }

    public VOSubtitleCharAttributes[] getCharArrayAttributes() {
        return charAttributes;
    }
}
