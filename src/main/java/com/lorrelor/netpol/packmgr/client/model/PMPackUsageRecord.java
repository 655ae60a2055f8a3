/*
 * Carries one usage entry as read from or written to JSON, with each private field bound to a key
 * through @SerializedName. Unlike PMPackInfo, pack_status is kept as a raw String, so any status
 * text in the payload survives unchanged instead of being limited to enum constants. Numeric
 * fields are boxed Longs and every field defaults to null, so an absent key stays distinguishable
 * from zero. equals, hashCode and toString each walk all sixteen fields in the same declaration
 * order.
 */
package com.lorrelor.netpol.packmgr.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class PMPackUsageRecord {

  /**
   * Here the JSON key equals the field name, so renaming the Java field alone would not change the
   * wire format, but changing the annotation value would.
   */
  @SerializedName("accmsisdn")
  private String accmsisdn = null;

  /**
   * deviceid and devmsisdn are independent strings; nothing here links them to accmsisdn or checks
   * their format.
   */
  @SerializedName("deviceid")
  private String deviceid = null;

  @SerializedName("devmsisdn")
  private String devmsisdn = null;

  @SerializedName("network")
  private String network = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("asset_id")
  private String assetId = null;

  @SerializedName("session_id")
  private String sessionId = null;

  @SerializedName("ttype")
  private String ttype = null;

  @SerializedName("pack_id")
  private String packId = null;

  /**
   * Stored as a String rather than PackStatusEnum, so comparing it against the enum needs name()
   * on the enum side.
   */
  @SerializedName("pack_status")
  private String packStatus = null;

  /**
   * fromTime and toTime are boxed Longs; nothing here checks that fromTime precedes toTime or that
   * timeTaken matches their difference.
   */
  @SerializedName("from_time")
  private Long fromTime = null;

  @SerializedName("to_time")
  private Long toTime = null;

  @SerializedName("time_taken")
  private Long timeTaken = null;

  @SerializedName("time_used")
  private Long timeUsed = null;

  /**
   * dataUsed and timeUsed are separate nullable counters; a record may carry either, both or
   * neither, since the class sets no rule between them.
   */
  @SerializedName("data_used")
  private Long dataUsed = null;

  @SerializedName("nwa_mode")
  private String nwaMode = null;


  /**
   * required = true is Swagger documentation only and Gson does not enforce it, so a payload
   * lacking accmsisdn still yields a record with this field null.
   */
  @ApiModelProperty(required = true, value = "")
  public String getAccmsisdn() {
    return accmsisdn;
  }
  public void setAccmsisdn(String accmsisdn) {
    this.accmsisdn = accmsisdn;
  }


  @ApiModelProperty(required = true, value = "")
  public String getDeviceid() {
    return deviceid;
  }
  public void setDeviceid(String deviceid) {
    this.deviceid = deviceid;
  }


  @ApiModelProperty(value = "")
  public String getDevmsisdn() {
    return devmsisdn;
  }
  public void setDevmsisdn(String devmsisdn) {
    this.devmsisdn = devmsisdn;
  }


  /**
   * Also documented as required, with the same caveat: only the annotation marks it, and no check
   * here rejects a null network.
   */
  @ApiModelProperty(required = true, value = "")
  public String getNetwork() {
    return network;
  }
  public void setNetwork(String network) {
    this.network = network;
  }


  @ApiModelProperty(value = "")
  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }


  @ApiModelProperty(value = "")
  public String getAssetId() {
    return assetId;
  }
  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }


  @ApiModelProperty(value = "")
  public String getSessionId() {
    return sessionId;
  }
  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  /**
   * Kept as free text; the class defines no set of allowed ttype values.
   */
  @ApiModelProperty(value = "")
  public String getTtype() {
    return ttype;
  }
  public void setTtype(String ttype) {
    this.ttype = ttype;
  }


  @ApiModelProperty(value = "")
  public String getPackId() {
    return packId;
  }
  public void setPackId(String packId) {
    this.packId = packId;
  }


  @ApiModelProperty(value = "")
  public String getPackStatus() {
    return packStatus;
  }
  public void setPackStatus(String packStatus) {
    this.packStatus = packStatus;
  }


  @ApiModelProperty(value = "")
  public Long getFromTime() {
    return fromTime;
  }
  public void setFromTime(Long fromTime) {
    this.fromTime = fromTime;
  }


  @ApiModelProperty(value = "")
  public Long getToTime() {
    return toTime;
  }
  public void setToTime(Long toTime) {
    this.toTime = toTime;
  }


  @ApiModelProperty(value = "")
  public Long getTimeTaken() {
    return timeTaken;
  }
  public void setTimeTaken(Long timeTaken) {
    this.timeTaken = timeTaken;
  }


  @ApiModelProperty(value = "")
  public Long getTimeUsed() {
    return timeUsed;
  }
  public void setTimeUsed(Long timeUsed) {
    this.timeUsed = timeUsed;
  }


  @ApiModelProperty(value = "")
  public Long getDataUsed() {
    return dataUsed;
  }
  public void setDataUsed(Long dataUsed) {
    this.dataUsed = dataUsed;
  }


  @ApiModelProperty(value = "")
  public String getNwaMode() {
    return nwaMode;
  }
  public void setNwaMode(String nwaMode) {
    this.nwaMode = nwaMode;
  }


  /**
   * Equality needs exactly the same class and all sixteen fields equal, with nulls matching nulls;
   * the && chain stops at the first mismatch, so accmsisdn is compared first.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PMPackUsageRecord pmPackUsageRecord = (PMPackUsageRecord) o;
    return (this.accmsisdn == null ? pmPackUsageRecord.accmsisdn == null : this.accmsisdn.equals(pmPackUsageRecord.accmsisdn)) &&
        (this.deviceid == null ? pmPackUsageRecord.deviceid == null : this.deviceid.equals(pmPackUsageRecord.deviceid)) &&
        (this.devmsisdn == null ? pmPackUsageRecord.devmsisdn == null : this.devmsisdn.equals(pmPackUsageRecord.devmsisdn)) &&
        (this.network == null ? pmPackUsageRecord.network == null : this.network.equals(pmPackUsageRecord.network)) &&
        (this.url == null ? pmPackUsageRecord.url == null : this.url.equals(pmPackUsageRecord.url)) &&
        (this.assetId == null ? pmPackUsageRecord.assetId == null : this.assetId.equals(pmPackUsageRecord.assetId)) &&
        (this.sessionId == null ? pmPackUsageRecord.sessionId == null : this.sessionId.equals(pmPackUsageRecord.sessionId)) &&
        (this.ttype == null ? pmPackUsageRecord.ttype == null : this.ttype.equals(pmPackUsageRecord.ttype)) &&
        (this.packId == null ? pmPackUsageRecord.packId == null : this.packId.equals(pmPackUsageRecord.packId)) &&
        (this.packStatus == null ? pmPackUsageRecord.packStatus == null : this.packStatus.equals(pmPackUsageRecord.packStatus)) &&
        (this.fromTime == null ? pmPackUsageRecord.fromTime == null : this.fromTime.equals(pmPackUsageRecord.fromTime)) &&
        (this.toTime == null ? pmPackUsageRecord.toTime == null : this.toTime.equals(pmPackUsageRecord.toTime)) &&
        (this.timeTaken == null ? pmPackUsageRecord.timeTaken == null : this.timeTaken.equals(pmPackUsageRecord.timeTaken)) &&
        (this.timeUsed == null ? pmPackUsageRecord.timeUsed == null : this.timeUsed.equals(pmPackUsageRecord.timeUsed)) &&
        (this.dataUsed == null ? pmPackUsageRecord.dataUsed == null : this.dataUsed.equals(pmPackUsageRecord.dataUsed)) &&
        (this.nwaMode == null ? pmPackUsageRecord.nwaMode == null : this.nwaMode.equals(pmPackUsageRecord.nwaMode));
  }

  /**
   * Uses the same 17 seed and 31 multiplier as PMPackInfo over sixteen fields, and overflow wraps
   * silently. For example, a record with only nwaMode "x" set hashes to 17*31^16, wrapped, plus
   * 120.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (accmsisdn == null ? 0: accmsisdn.hashCode());
    result = 31 * result + (deviceid == null ? 0: deviceid.hashCode());
    result = 31 * result + (devmsisdn == null ? 0: devmsisdn.hashCode());
    result = 31 * result + (network == null ? 0: network.hashCode());
    result = 31 * result + (url == null ? 0: url.hashCode());
    result = 31 * result + (assetId == null ? 0: assetId.hashCode());
    result = 31 * result + (sessionId == null ? 0: sessionId.hashCode());
    result = 31 * result + (ttype == null ? 0: ttype.hashCode());
    result = 31 * result + (packId == null ? 0: packId.hashCode());
    result = 31 * result + (packStatus == null ? 0: packStatus.hashCode());
    result = 31 * result + (fromTime == null ? 0: fromTime.hashCode());
    result = 31 * result + (toTime == null ? 0: toTime.hashCode());
    result = 31 * result + (timeTaken == null ? 0: timeTaken.hashCode());
    result = 31 * result + (timeUsed == null ? 0: timeUsed.hashCode());
    result = 31 * result + (dataUsed == null ? 0: dataUsed.hashCode());
    result = 31 * result + (nwaMode == null ? 0: nwaMode.hashCode());
    return result;
  }

  /**
   * Prints each of the sixteen fields on its own indented line in declaration order, showing
   * absent values as null; PMPackUsage.toString embeds this output for each element.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMPackUsageRecord {\n");
    
    sb.append("  accmsisdn: ").append(accmsisdn).append("\n");
    sb.append("  deviceid: ").append(deviceid).append("\n");
    sb.append("  devmsisdn: ").append(devmsisdn).append("\n");
    sb.append("  network: ").append(network).append("\n");
    sb.append("  url: ").append(url).append("\n");
    sb.append("  assetId: ").append(assetId).append("\n");
    sb.append("  sessionId: ").append(sessionId).append("\n");
    sb.append("  ttype: ").append(ttype).append("\n");
    sb.append("  packId: ").append(packId).append("\n");
    sb.append("  packStatus: ").append(packStatus).append("\n");
    sb.append("  fromTime: ").append(fromTime).append("\n");
    sb.append("  toTime: ").append(toTime).append("\n");
    sb.append("  timeTaken: ").append(timeTaken).append("\n");
    sb.append("  timeUsed: ").append(timeUsed).append("\n");
    sb.append("  dataUsed: ").append(dataUsed).append("\n");
    sb.append("  nwaMode: ").append(nwaMode).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
