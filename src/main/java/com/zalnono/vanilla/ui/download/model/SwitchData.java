package com.zalnono.vanilla.ui.download.model;

public class SwitchData {
	/**
	 * Public as well as exposed by accessors, so it can be changed without going through setVideo.
	 */
	public SwitchDataVideo video;

	/**
	 * @return the video
	 */
	public SwitchDataVideo getVideo() {
		return video;
	}

	/**
	 * @param video
	 *            the video to set
	 */
	public void setVideo(SwitchDataVideo video) {
		this.video = video;
	}

}
