package com.lorrelor.netpol.smartunnelauth.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Turns a registered user's tunnel on or off for a pack.
 */
@ApiModel(description = "")
public class STUserdetail {

  public enum ActionEnum {
    enable,
    disable
  }

  @SerializedName("t")
  private String t = null;

  @SerializedName("c")
  private String c = null;

  @SerializedName("action")
  private ActionEnum action = null;

  @SerializedName("uid")
  private String uid = null;

  @SerializedName("packid")
  private String packid = null;

  @SerializedName("ttl")
  private Integer ttl = null;

  /**
   * Request token, one above the last one used
   **/
  @ApiModelProperty(value = "Request token, one above the last one used")
  public String getT() {
    return t;
  }
  public void setT(String t) {
    this.t = t;
  }

  /**
   * Hex HMAC-SHA512 of the token under the transaction key (enable) or session key (disable)
   **/
  @ApiModelProperty(value = "Hex HMAC-SHA512 of the token under the transaction key (enable) or session key (disable)")
  public String getC() {
    return c;
  }
  public void setC(String c) {
    this.c = c;
  }

  /**
   * enable or disable
   **/
  @ApiModelProperty(value = "enable or disable")
  public ActionEnum getAction() {
    return action;
  }
  public void setAction(ActionEnum action) {
    this.action = action;
  }

  /**
   * User id at the tunnel-auth server
   **/
  @ApiModelProperty(value = "User id at the tunnel-auth server")
  public String getUid() {
    return uid;
  }
  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * Pack the tunnel is used for
   **/
  @ApiModelProperty(value = "Pack the tunnel is used for")
  public String getPackid() {
    return packid;
  }
  public void setPackid(String packid) {
    this.packid = packid;
  }

  /**
   * Lifetime in seconds, 0 for no limit
   **/
  @ApiModelProperty(value = "Lifetime in seconds, 0 for no limit")
  public Integer getTtl() {
    return ttl;
  }
  public void setTtl(Integer ttl) {
    this.ttl = ttl;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class STUserdetail {\n");
    sb.append("  t: ").append(t).append("\n");
    sb.append("  c: ").append(c).append("\n");
    sb.append("  action: ").append(action).append("\n");
    sb.append("  uid: ").append(uid).append("\n");
    sb.append("  packid: ").append(packid).append("\n");
    sb.append("  ttl: ").append(ttl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
