package com.lorrelor.netpol.smartunnelauth.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The tunnel-auth server's reply to a registration: the user id and the transaction key.
 */
@ApiModel(description = "")
public class STTxKey {

  @SerializedName("uid")
  private String uid = null;

  @SerializedName("key")
  private String key = null;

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
   * Transaction key, signs enable requests
   **/
  @ApiModelProperty(value = "Transaction key, signs enable requests")
  public String getKey() {
    return key;
  }
  public void setKey(String key) {
    this.key = key;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class STTxKey {\n");
    sb.append("  uid: ").append(uid).append("\n");
    sb.append("  key: ").append(key).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
