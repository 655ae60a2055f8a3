package com.zalnono.vanilla.ui.download.model.sub;

import java.io.Serializable;

/**
 * Serializable holder for one audio language option. No field is set at construction, so each
 * getter may return null.
 */
public class AudioLangData implements Serializable {
  /**
   * Changing this value makes instances serialized under the old one fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  private Integer audioId;
  private String audioLangName;
  private String isPreferred;
  
  /**
   * @return the audioId
   */
  public Integer getAudioId() {
    return audioId;
  }
  
  /**
   * @param audioId the audioId to set
   */
  public void setAudioId(Integer audioId) {
    this.audioId = audioId;
  }
  
  /**
   * @return the audioLangName
   */
  public String getAudioLangName() {
    return audioLangName;
  }
  
  /**
   * @param audioLangName the audioLangName to set
   */
  public void setAudioLangName(String audioLangName) {
    this.audioLangName = audioLangName;
  }
  
  /**
   * @return the isPreferred
   */
  public String getIsPreferred() {
    return isPreferred;
  }
  
  /**
   * @param isPreferred the isPreferred to set
   */
  public void setIsPreferred(String isPreferred) {
    this.isPreferred = isPreferred;
  }
  
  @Override
  public String toString() {
    return "AudioLangData [audioId=" + audioId + ", audioLangName=" + audioLangName + ", isPreferred=" + isPreferred
        + "]";
  }

}
