/*
 * Holds the display and validation settings of one form item, filled from JSON through the Gson
 * key names and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a parcel carries no
 * field names.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FormItemProps(
  /**
   * default value
   */
  @SerializedName(value = "value")
  val value: String? = null,
  
  @SerializedName(value = "disable")
  val disable: Boolean? = null,
  
  @SerializedName(value = "required")
  val required: Boolean? = null,
  
  @SerializedName(value = "tooltipContent")
  val tooltipContent: String? = null,
  
  @SerializedName(value = "hidden")
  val hidden: Boolean? = null,
  
  @SerializedName(value = "description")
  val description: String? = null,
  
  @SerializedName(value = "title")
  val title: String? = null,
  
  @SerializedName(value = "placeholder")
  val placeholder: String? = null
): Serializable, Parcelable {
  
  override fun describeContents(): Int {
    return 0
  }
  
  /**
   * Each nullable Boolean goes out as a presence int followed by its value, so hidden = false
   * writes 1 then 0 while hidden = null writes only 0. Strings are written directly because
   * writeString accepts null.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(value)
    if (disable == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(if (disable) 1 else 0)
    }
    
    if (required == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(if (required) 1 else 0)
    }
    
    out.writeString(tooltipContent)
    
    if (hidden == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(if (hidden) 1 else 0)
    }
    
    out.writeString(description)
    out.writeString(title)
    out.writeString(placeholder)
  }
  
  companion object CREATOR : Parcelable.Creator<FormItemProps> {
    /**
     * Reads back in write order. For each Boolean the first readInt is the presence flag, and only
     * a nonzero flag consumes a second int holding the value.
     */
    override fun createFromParcel(parcel: Parcel): FormItemProps {
      return FormItemProps(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }
    
    override fun newArray(size: Int): Array<FormItemProps?> {
        return arrayOfNulls(size)
    }
  }
}
