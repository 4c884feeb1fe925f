/*
 * Carries two logging strings, an entry source and an entry sub-source, mapped from JSON by Gson
 * key names and passed between components as a Parcelable.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LogProps(
  /**
   * 入口来源
   */
  @SerializedName(value = "enter_from")
  val enterFrom: String? = null,
  
  /**
   * 入口子来源
   */
  @SerializedName(value = "enter_method")
  val enterMethod: String? = null
): Serializable, Parcelable {
  
  override fun describeContents(): Int {
    return 0
  }
  
  /**
   * Both strings are written in declaration order, which createFromParcel relies on when it reads
   * them back by position. Null values survive the round trip because writeString and readString
   * handle null.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(enterFrom)
    out.writeString(enterMethod)
  }
  
  companion object CREATOR : Parcelable.Creator<LogProps> {
    override fun createFromParcel(parcel: Parcel): LogProps {
      return LogProps(parcel.readString(), parcel.readString())
    }
    
    override fun newArray(size: Int): Array<LogProps?> {
        return arrayOfNulls(size)
    }
  }
}
