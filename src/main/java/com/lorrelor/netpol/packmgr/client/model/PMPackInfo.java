/*
 * Holds one pack's state as exchanged in JSON: Gson fills the private fields by the snake_case
 * keys in the @SerializedName annotations, while the Swagger annotations only describe the model.
 * Three nested enums hold the type, mode and status, and the remaining fields are plain strings
 * and boxed longs that stay null when a key is absent. All eight fields take part in equals,
 * hashCode and toString, so a new field has to be added to all three to keep equal objects hashing
 * alike.
 */
package com.lorrelor.netpol.packmgr.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class PMPackInfo {
  
  /**
   * Gson reads these constants by their exact name, so the JSON must carry text such as "PT_DATA";
   * a string that matches no constant leaves packType null rather than raising an error.
   */
  public enum PackTypeEnum {
    PT_DATA,
    PT_TIME,
    PT_OPENTIME
  }

  @SerializedName("pack_id")
  private String packId = null;

  @SerializedName("pack_type")
  private PackTypeEnum packType = null;

  public enum PackModeEnum {
    PM_FIXED,
    PM_DYNAMIC
  }

  @SerializedName("pack_mode")
  private PackModeEnum packMode = null;

  /**
   * PS_NONE is an ordinary constant and is distinct from a null packStatus, which is what an
   * absent pack_status key yields.
   */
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

  @SerializedName("pack_status")
  private PackStatusEnum packStatus = null;

  @SerializedName("dev_created")
  private String devCreated = null;

  @SerializedName("dev_first_used")
  private String devFirstUsed = null;

  /**
   * A boxed Long, so an absent used_value stays null rather than becoming 0; callers that unbox it
   * must check for null first.
   */
  @SerializedName("used_value")
  private Long usedValue = null;

  @SerializedName("remaining_value")
  private Long remainingValue = null;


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


  /**
   * Indicates device id which created the  pack
   **/
  @ApiModelProperty(value = "Indicates device id which created the  pack")
  public String getDevCreated() {
    return devCreated;
  }
  public void setDevCreated(String devCreated) {
    this.devCreated = devCreated;
  }


  /**
   * Indicates device id which used the pack first
   **/
  @ApiModelProperty(value = "Indicates device id which used the pack first")
  public String getDevFirstUsed() {
    return devFirstUsed;
  }
  public void setDevFirstUsed(String devFirstUsed) {
    this.devFirstUsed = devFirstUsed;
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
   * Two objects are equal only when they have exactly the same runtime class and all eight fields
   * match, with two nulls counting as a match; using getClass rather than instanceof keeps a
   * subclass from equalling its parent.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PMPackInfo pmPackInfo = (PMPackInfo) o;
    return (this.packId == null ? pmPackInfo.packId == null : this.packId.equals(pmPackInfo.packId)) &&
        (this.packType == null ? pmPackInfo.packType == null : this.packType.equals(pmPackInfo.packType)) &&
        (this.packMode == null ? pmPackInfo.packMode == null : this.packMode.equals(pmPackInfo.packMode)) &&
        (this.packStatus == null ? pmPackInfo.packStatus == null : this.packStatus.equals(pmPackInfo.packStatus)) &&
        (this.devCreated == null ? pmPackInfo.devCreated == null : this.devCreated.equals(pmPackInfo.devCreated)) &&
        (this.devFirstUsed == null ? pmPackInfo.devFirstUsed == null : this.devFirstUsed.equals(pmPackInfo.devFirstUsed)) &&
        (this.usedValue == null ? pmPackInfo.usedValue == null : this.usedValue.equals(pmPackInfo.usedValue)) &&
        (this.remainingValue == null ? pmPackInfo.remainingValue == null : this.remainingValue.equals(pmPackInfo.remainingValue));
  }

  /**
   * Folds the fields in the same order as equals, starting from 17 and multiplying by 31 at each
   * step, with a null field adding 0. For example, with packId "a" the first step gives 31*17+97 =
   * 624. Int overflow wraps silently, so an all-null object hashes to 17*31^8, which wraps to
   * -661954799.
   */
  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (packId == null ? 0: packId.hashCode());
    result = 31 * result + (packType == null ? 0: packType.hashCode());
    result = 31 * result + (packMode == null ? 0: packMode.hashCode());
    result = 31 * result + (packStatus == null ? 0: packStatus.hashCode());
    result = 31 * result + (devCreated == null ? 0: devCreated.hashCode());
    result = 31 * result + (devFirstUsed == null ? 0: devFirstUsed.hashCode());
    result = 31 * result + (usedValue == null ? 0: usedValue.hashCode());
    result = 31 * result + (remainingValue == null ? 0: remainingValue.hashCode());
    return result;
  }

  /**
   * Writes one field per line in declaration order; null fields print as the text null, and enums
   * print their constant name.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PMPackInfo {\n");
    
    sb.append("  packId: ").append(packId).append("\n");
    sb.append("  packType: ").append(packType).append("\n");
    sb.append("  packMode: ").append(packMode).append("\n");
    sb.append("  packStatus: ").append(packStatus).append("\n");
    sb.append("  devCreated: ").append(devCreated).append("\n");
    sb.append("  devFirstUsed: ").append(devFirstUsed).append("\n");
    sb.append("  usedValue: ").append(usedValue).append("\n");
    sb.append("  remainingValue: ").append(remainingValue).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
