package com.lorrelor.netpol.smartunnelauth.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Registration of a user at the tunnel-auth server, answering a challenge.
 */
@ApiModel(description = "")
public class STUserinfo {

  @SerializedName("u")
  private String u = null;

  @SerializedName("d")
  private String d = null;

  @SerializedName("m")
  private String m = null;

  @SerializedName("t")
  private String t = null;

  @SerializedName("c")
  private String c = null;

  /**
   * Account number, encoded
   **/
  @ApiModelProperty(value = "Account number, encoded")
  public String getU() {
    return u;
  }
  public void setU(String u) {
    this.u = u;
  }

  /**
   * Device id
   **/
  @ApiModelProperty(value = "Device id")
  public String getD() {
    return d;
  }
  public void setD(String d) {
    this.d = d;
  }

  /**
   * Device number, encoded, or 0
   **/
  @ApiModelProperty(value = "Device number, encoded, or 0")
  public String getM() {
    return m;
  }
  public void setM(String m) {
    this.m = m;
  }

  /**
   * The challenge token
   **/
  @ApiModelProperty(value = "The challenge token")
  public String getT() {
    return t;
  }
  public void setT(String t) {
    this.t = t;
  }

  /**
   * Hex HMAC-SHA512 of the token under the app secret
   **/
  @ApiModelProperty(value = "Hex HMAC-SHA512 of the token under the app secret")
  public String getC() {
    return c;
  }
  public void setC(String c) {
    this.c = c;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class STUserinfo {\n");
    sb.append("  u: ").append(u).append("\n");
    sb.append("  d: ").append(d).append("\n");
    sb.append("  m: ").append(m).append("\n");
    sb.append("  t: ").append(t).append("\n");
    sb.append("  c: ").append(c).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
