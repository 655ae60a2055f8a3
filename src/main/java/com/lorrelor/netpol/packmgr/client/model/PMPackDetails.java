package com.lorrelor.netpol.packmgr.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * A pack as the pack manager creates, lists and returns it: its kind, the asset it is bound to (for
 * fixed packs), its validity window, the account and device, and its used and remaining value.
 * Every field starts null, so a key missing from the payload stays null.
 */
@ApiModel(description = "")
public class PMPackDetails {
  
  public enum PackTypeEnum {
    PT_DATA,
    PT_TIME,
    PT_OPENTIME
  }

  public enum PackModeEnum {
    PM_FIXED,
    PM_DYNAMIC
  }

  public enum PackStatusEnum {
    PS_NONE,
    PS_AVAILABLE,
    PS_IN_USE,
    PS_EXPIRED_COMPLETE,
    PS_EXPIRED_PARTIAL,
    PS_EXPIRED_UNUSED,
    PS_ERROR,
    PS_THRESHOLD_REACHED
  }

  public enum NwaModeEnum {
    NWA_NONE,
    NWA_AWARE,
    NWA_TIME
  }

  @SerializedName("app_id")
  private String appId = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("asset_id")
  private String assetId = null;

  @SerializedName("pack_id")
  private String packId = null;

  @SerializedName("pack_type")
  private PackTypeEnum packType = null;

  @SerializedName("pack_mode")
  private PackModeEnum packMode = null;

  @SerializedName("pack_status")
  private PackStatusEnum packStatus = null;

  @SerializedName("nwa_mode")
  private NwaModeEnum nwaMode = null;

  @SerializedName("validity_start")
  private Long validityStart = null;

  @SerializedName("validity_end")
  private Long validityEnd = null;

  @SerializedName("deviceid")
  private String deviceid = null;

  @SerializedName("accmsisdn")
  private String accmsisdn = null;

  @SerializedName("devmsisdn")
  private String devmsisdn = null;

  @SerializedName("used_value")
  private Long usedValue = null;

  @SerializedName("remaining_value")
  private Long remainingValue = null;

  @SerializedName("duration")
  private Long duration = null;

  @SerializedName("volume")
  private Long volume = null;


  @ApiModelProperty(value = "")
  public String getAppId() {
    return appId;
  }
  public void setAppId(String appId) {
    this.appId = appId;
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
  public String getPackId() {
    return packId;
  }
  public void setPackId(String packId) {
    this.packId = packId;
  }


  @ApiModelProperty(value = "")
  public PackTypeEnum getPackType() {
    return packType;
  }
  public void setPackType(PackTypeEnum packType) {
    this.packType = packType;
  }


  @ApiModelProperty(value = "")
  public PackModeEnum getPackMode() {
    return packMode;
  }
  public void setPackMode(PackModeEnum packMode) {
    this.packMode = packMode;
  }


  @ApiModelProperty(value = "")
  public PackStatusEnum getPackStatus() {
    return packStatus;
  }
  public void setPackStatus(PackStatusEnum packStatus) {
    this.packStatus = packStatus;
  }


  @ApiModelProperty(value = "")
  public NwaModeEnum getNwaMode() {
    return nwaMode;
  }
  public void setNwaMode(NwaModeEnum nwaMode) {
    this.nwaMode = nwaMode;
  }


  /**
   * Start of the validity window, epoch milliseconds.
   **/
  @ApiModelProperty(value = "Start of the validity window, epoch milliseconds.")
  public Long getValidityStart() {
    return validityStart;
  }
  public void setValidityStart(Long validityStart) {
    this.validityStart = validityStart;
  }


  /**
   * End of the validity window, epoch milliseconds.
   **/
  @ApiModelProperty(value = "End of the validity window, epoch milliseconds.")
  public Long getValidityEnd() {
    return validityEnd;
  }
  public void setValidityEnd(Long validityEnd) {
    this.validityEnd = validityEnd;
  }


  @ApiModelProperty(value = "")
  public String getDeviceid() {
    return deviceid;
  }
  public void setDeviceid(String deviceid) {
    this.deviceid = deviceid;
  }


  /**
   * Account number, encoded.
   **/
  @ApiModelProperty(value = "Account number, encoded.")
  public String getAccmsisdn() {
    return accmsisdn;
  }
  public void setAccmsisdn(String accmsisdn) {
    this.accmsisdn = accmsisdn;
  }


  /**
   * Device number, encoded.
   **/
  @ApiModelProperty(value = "Device number, encoded.")
  public String getDevmsisdn() {
    return devmsisdn;
  }
  public void setDevmsisdn(String devmsisdn) {
    this.devmsisdn = devmsisdn;
  }


  /**
   * Indicates used volume or time, whichever is valid for the pack.
   **/
  @ApiModelProperty(value = "Indicates used volume or time, whichever is valid for the pack.")
  public Long getUsedValue() {
    return usedValue;
  }
  public void setUsedValue(Long usedValue) {
    this.usedValue = usedValue;
  }


  /**
   * Indicates remaining volume or time, whichever is valid for the pack.
   **/
  @ApiModelProperty(value = "Indicates remaining volume or time, whichever is valid for the pack.")
  public Long getRemainingValue() {
    return remainingValue;
  }
  public void setRemainingValue(Long remainingValue) {
    this.remainingValue = remainingValue;
  }


  /**
   * Total volume or time of the pack: used plus remaining when it was created.
   **/
  @ApiModelProperty(value = "Total volume or time of the pack: used plus remaining when it was created.")
  public Long getDuration() {
    return duration;
  }
  public void setDuration(Long duration) {
    this.duration = duration;
  }


  @ApiModelProperty(value = "")
  public Long getVolume() {
    return volume;
  }
  public void setVolume(Long volume) {
    this.volume = volume;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PMPackDetails pmPackDetails = (PMPackDetails) o;
    return (this.appId == null ? pmPackDetails.appId == null : this.appId.equals(pmPackDetails.appId)) &&
        (this.url == null ? pmPackDetails.url == null : this.url.equals(pmPackDetails.url)) &&
        (this.assetId == null ? pmPackDetails.assetId == null : this.assetId.equals(pmPackDetails.assetId)) &&
        (this.packId == null ? pmPackDetails.packId == null : this.packId.equals(pmPackDetails.packId)) &&
        (this.packType == null ? pmPackDetails.packType == null : this.packType.equals(pmPackDetails.packType)) &&
        (this.packMode == null ? pmPackDetails.packMode == null : this.packMode.equals(pmPackDetails.packMode)) &&
        (this.packStatus == null ? pmPackDetails.packStatus == null : this.packStatus.equals(pmPackDetails.packStatus)) &&
        (this.nwaMode == null ? pmPackDetails.nwaMode == null : this.nwaMode.equals(pmPackDetails.nwaMode)) &&
        (this.validityStart == null ? pmPackDetails.validityStart == null : this.validityStart.equals(pmPackDetails.validityStart)) &&
        (this.validityEnd == null ? pmPackDetails.validityEnd == null : this.validityEnd.equals(pmPackDetails.validityEnd)) &&
        (this.deviceid == null ? pmPackDetails.deviceid == null : this.deviceid.equals(pmPackDetails.deviceid)) &&
        (this.accmsisdn == null ? pmPackDetails.accmsisdn == null : this.accmsisdn.equals(pmPackDetails.accmsisdn)) &&
        (this.devmsisdn == null ? pmPackDetails.devmsisdn == null : this.devmsisdn.equals(pmPackDetails.devmsisdn)) &&
        (this.usedValue == null ? pmPackDetails.usedValue == null : this.usedValue.equals(pmPackDetails.usedValue)) &&
        (this.remainingValue == null ? pmPackDetails.remainingValue == null : this.remainingValue.equals(pmPackDetails.remainingValue)) &&
        (this.duration == null ? pmPackDetails.duration == null : this.duration.equals(pmPackDetails.duration)) &&
        (this.volume == null ? pmPackDetails.volume == null : this.volume.equals(pmPackDetails.volume));
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (appId == null ? 0: appId.hashCode());
    result = 31 * result + (url == null ? 0: url.hashCode());
    result = 31 * result + (assetId == null ? 0: assetId.hashCode());
    result = 31 * result + (packId == null ? 0: packId.hashCode());
    result = 31 * result + (packType == null ? 0: packType.hashCode());
    result = 31 * result + (packMode == null ? 0: packMode.hashCode());
    result = 31 * result + (packStatus == null ? 0: packStatus.hashCode());
    result = 31 * result + (nwaMode == null ? 0: nwaMode.hashCode());
    result = 31 * result + (validityStart == null ? 0: validityStart.hashCode());
    result = 31 * result + (validityEnd == null ? 0: validityEnd.hashCode());
    result = 31 * result + (deviceid == null ? 0: deviceid.hashCode());
    result = 31 * result + (accmsisdn == null ? 0: accmsisdn.hashCode());
    result = 31 * result + (devmsisdn == null ? 0: devmsisdn.hashCode());
    result = 31 * result + (usedValue == null ? 0: usedValue.hashCode());
    result = 31 * result + (remainingValue == null ? 0: remainingValue.hashCode());
    result = 31 * result + (duration == null ? 0: duration.hashCode());
    result = 31 * result + (volume == null ? 0: volume.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMPackDetails {\n");
    
    sb.append("  appId: ").append(appId).append("\n");
    sb.append("  url: ").append(url).append("\n");
    sb.append("  assetId: ").append(assetId).append("\n");
    sb.append("  packId: ").append(packId).append("\n");
    sb.append("  packType: ").append(packType).append("\n");
    sb.append("  packMode: ").append(packMode).append("\n");
    sb.append("  packStatus: ").append(packStatus).append("\n");
    sb.append("  nwaMode: ").append(nwaMode).append("\n");
    sb.append("  validityStart: ").append(validityStart).append("\n");
    sb.append("  validityEnd: ").append(validityEnd).append("\n");
    sb.append("  deviceid: ").append(deviceid).append("\n");
    sb.append("  accmsisdn: ").append(accmsisdn).append("\n");
    sb.append("  devmsisdn: ").append(devmsisdn).append("\n");
    sb.append("  usedValue: ").append(usedValue).append("\n");
    sb.append("  remainingValue: ").append(remainingValue).append("\n");
    sb.append("  duration: ").append(duration).append("\n");
    sb.append("  volume: ").append(volume).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
