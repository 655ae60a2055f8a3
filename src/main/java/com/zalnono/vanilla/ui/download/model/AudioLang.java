/*
 * Serializable description of one audio language option: an id, a name and a preference marker as
 * Strings, plus an Integer id for the player.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

public class AudioLang implements Serializable {
	
	private static final long serialVersionUID = 1L;

    private String audioId;
    private String audioLangName;
    /**
     * Stored as a String, so callers must compare its text rather than read a boolean.
     */
    private String isPreferred;

    /**
     * Reachable both directly and through its accessors. As an Integer, it is null until set.
     */
    public Integer playerAudioId;

    public String getAudioId() {
		return audioId;
	}
	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}
	public String getAudioLangName() {
		return audioLangName;
	}
	public void setAudioLangName(String audioLangName) {
		this.audioLangName = audioLangName;
	}
	public String getIsPreferred() {
		return isPreferred;
	}
	public void setIsPreferred(String isPreferred) {
		this.isPreferred = isPreferred;
	}

    public Integer getPlayerAudioId() {
        return playerAudioId;
    }

    public void setPlayerAudioId(Integer playerAudioId) {
        this.playerAudioId = playerAudioId;
    }
}
