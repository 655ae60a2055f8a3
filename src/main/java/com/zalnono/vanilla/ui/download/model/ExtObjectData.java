package com.zalnono.vanilla.ui.download.model;

/**
 * Holder for user-side extra values. Every field starts null, and no setter validates its input.
 */
public class ExtObjectData {
	/**
	 * Constant meant for comparison with userProvider. This class never reads it itself, so any
	 * match against it must be done by the caller.
	 */
	public static final String VODAFONE_USER_PROVIDER = "VODAFONE";

	private String answer;
	private String question;
	/**
	 * The four P1 strings are independent values with matching accessors. Nothing here links or
	 * checks them.
	 */
	private String visionP1;
	private String musicaP1;
	private String libriP1;
	private String giochiP1;
	/**
	 * Profile type and provider are free strings. No value is enforced against
	 * VODAFONE_USER_PROVIDER or anything else.
	 */
	private String userProfileType;
	private String userProvider;
	private String device;

	/**
	 * @return the answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * @param answer
	 *            the answer to set
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * @return the question
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * @param question
	 *            the question to set
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * @return the visionP1
	 */
	public String getVisionP1() {
		return visionP1;
	}

	/**
	 * @param visionP1
	 *            the visionP1 to set
	 */
	public void setVisionP1(String visionP1) {
		this.visionP1 = visionP1;
	}

	/**
	 * @return the musicaP1
	 */
	public String getMusicaP1() {
		return musicaP1;
	}

	/**
	 * @param musicaP1
	 *            the musicaP1 to set
	 */
	public void setMusicaP1(String musicaP1) {
		this.musicaP1 = musicaP1;
	}

	/**
	 * @return the libriP1
	 */
	public String getLibriP1() {
		return libriP1;
	}

	/**
	 * @param libriP1
	 *            the libriP1 to set
	 */
	public void setLibriP1(String libriP1) {
		this.libriP1 = libriP1;
	}

	/**
	 * @return the giochiP1
	 */
	public String getGiochiP1() {
		return giochiP1;
	}

	/**
	 * @param giochiP1
	 *            the giochiP1 to set
	 */
	public void setGiochiP1(String giochiP1) {
		this.giochiP1 = giochiP1;
	}

	/**
	 * @return the userProfileType
	 */
	public String getUserProfileType() {
		return userProfileType;
	}

	/**
	 * @param userProfileType
	 *            the userProfileType to set
	 */
	public void setUserProfileType(String userProfileType) {
		this.userProfileType = userProfileType;
	}

	/**
	 * @return the userProvider
	 */
	public String getUserProvider() {
		return userProvider;
	}

	/**
	 * @param userProvider
	 *            the userProvider to set
	 */
	public void setUserProvider(String userProvider) {
		this.userProvider = userProvider;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

}
