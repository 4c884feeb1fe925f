/*
 * Bundles a user id, API domain, region and language with four nested objects, mapped from JSON by
 * Gson key names and carried as a Parcelable. Each nested object is written by its own
 * writeToParcel and rebuilt by its own createFromParcel. This class only frames them with presence
 * flags and fixes their order.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OrgAccountCreationSDKProps(
  /**
   * user id
   */
  @SerializedName(value = "userId")
  val userId: String? = null,
  
  /**
   * API Domain
   */
  @SerializedName(value = "apiDomain")
  val apiDomain: String? = null,
  
  /**
   * 当前region
   */
  @SerializedName(value = "region")
  val region: String? = null,
  
  /**
   * 当前语言
   */
  @SerializedName(value = "language")
  val language: String? = null,
  
  /**
   * 通用原子系统props
   */
  @SerializedName(value = "commonProps")
  val commonProps: CommonProps? = null,
  
  /**
   * 配置信息
   */
  @SerializedName(value = "configuration")
  val configuration: Configuration? = null,
  
  /**
   * success callback
   */
  @SerializedName(value = "onSuccess")
  val onSuccess: CreateAccountData? = null,
  
  /***
   * 日志入参
   */
  
  @SerializedName(value = "logProps")
  val logProps: LogProps? = null
): Serializable, Parcelable {
  
  override fun describeContents(): Int {
    return 0
  }
  
  /**
   * The four strings come first, then each nested object as a flag int: 0 for null, or 1 followed
   * by the object's own fields. With configuration null and logProps set, the stream holds 0 for
   * configuration, then 1 and the two LogProps strings.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(userId)
    out.writeString(apiDomain)
    out.writeString(region)
    out.writeString(language)
    if (commonProps == null) out.writeInt(0)
    else {
      out.writeInt(1)
      commonProps.writeToParcel(out, flags)
    }
    
    if (configuration == null) out.writeInt(0)
    else {
      out.writeInt(1)
      configuration.writeToParcel(out, flags)
    }
    
    if (onSuccess == null) out.writeInt(0)
    else {
      out.writeInt(1)
      onSuccess.writeToParcel(out, flags)
    }
    
    if (logProps == null) out.writeInt(0)
    else {
      out.writeInt(1)
      logProps.writeToParcel(out, flags)
    }
  }
  
  companion object CREATOR : Parcelable.Creator<OrgAccountCreationSDKProps> {
    /**
     * Kotlin evaluates arguments left to right, so each flag is read just before the object it
     * guards, matching the write order.
     */
    override fun createFromParcel(parcel: Parcel): OrgAccountCreationSDKProps {
      return OrgAccountCreationSDKProps(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CommonProps.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Configuration.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CreateAccountData.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else LogProps.createFromParcel(parcel)
      )
    }
    
    override fun newArray(size: Int): Array<OrgAccountCreationSDKProps?> {
      return arrayOfNulls(size)
    }
  }
}
