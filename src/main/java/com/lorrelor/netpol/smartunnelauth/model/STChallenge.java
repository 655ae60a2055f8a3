package com.lorrelor.netpol.smartunnelauth.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The tunnel-auth server's challenge: a numeric token the client answers by signing it.
 */
@ApiModel(description = "")
public class STChallenge {

  @SerializedName("t")
  private String t = null;

  /**
   * Challenge token, a number as text
   **/
  @ApiModelProperty(value = "Challenge token, a number as text")
  public String getT() {
    return t;
  }
  public void setT(String t) {
    this.t = t;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class STChallenge {\n");
    sb.append("  t: ").append(t).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
