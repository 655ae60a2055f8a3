package com.zalnono.vanilla.ui.download.model.sub;

import java.io.Serializable;

/**
 * Serializable holder for one subtitle language option. Its id is a String, unlike the Integer
 * audio id.
 */
public class SubtitlesLangData implements Serializable {
  /**
   * Changing this value makes instances serialized under the old one fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
  private String subtitleId;
  private String subtitleLangName;
  
  /**
   * @return the subtitleId
   */
  public String getSubtitleId() {
    return subtitleId;
  }
  
  /**
   * @param subtitleId the subtitleId to set
   */
  public void setSubtitleId(String subtitleId) {
    this.subtitleId = subtitleId;
  }
  
  /**
   * @return the subtitleLangName
   */
  public String getSubtitleLangName() {
    return subtitleLangName;
  }
  
  /**
   * @param subtitleName the subtitleLangName to set
   */
  public void setSubtitleLangName(String subtitleName) {
    this.subtitleLangName = subtitleName;
  }
  
  @Override
  public String toString() {
    return "SubtitlesLangData [subtitleId=" + subtitleId + ", subtitleLangName=" + subtitleLangName + "]";
  }
  

}
