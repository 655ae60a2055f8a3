package com.accenture.avs.sdk.objects;

/**
 * Interface implemented from all objects which behaves as an audio
 */
public interface IAudio {

    /**
     *
     * @return the audio language name
     */
    String getAudioLangName();

    /**
     *
     * @return the audio id
     */
    String getAudioId();

    /**
     *
     * @return true if is prefered
     */
    boolean getIsPreferred();
}
