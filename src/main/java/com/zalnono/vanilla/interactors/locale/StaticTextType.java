/*
 * Names each kind of static text and the folder name sent to the server to fetch it.
 */
package com.zalnono.vanilla.interactors.locale;

/**
 * List of static text types
 */
public enum StaticTextType {

    TERMS_AND_CONDITIONS("TANDC"),
    DATA_PRIVACY("PRIVACY"),
    HEADER("HEADER"),
    FOOTER("FOOTER"),
    FAQ("FAQ"),
    TOBI("TOBI");

    private final String folderName;

    StaticTextType(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }
}
