package com.lorrelor.netpol.smartunnelauth.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The tunnel-auth server's reply to an enable or disable: the session key, or none when the user is off.
 */
@ApiModel(description = "")
public class STSessKey {

  @SerializedName("key")
  private String key = null;

  /**
   * Session key, signs the next disable request
   **/
  @ApiModelProperty(value = "Session key, signs the next disable request")
  public String getKey() {
    return key;
  }
  public void setKey(String key) {
    this.key = key;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class STSessKey {\n");
    sb.append("  key: ").append(key).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
