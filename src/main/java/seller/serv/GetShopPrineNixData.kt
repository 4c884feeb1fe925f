/*
 * Holds a shop's holiday and warehouse status, with every field optional, as decoded from JSON,
 * and moves it through Android Parcels. The parcel layout is positional: writeToParcel writes
 * fields in constructor order and CREATOR.createFromParcel reads them back in that same order, so
 * both must change together. The nullable booleans and the nullable int each get a presence flag
 * before the value, while the strings rely on Parcel's own null handling. equals and hashCode both
 * cover all ten fields.
 */
package seller.serv

import com.google.gson.annotations.SerializedName

data class GetShopPrineNixData(
  @SerializedName("on_holiday")
  val onHoliday: Boolean? = null,
  @SerializedName("toggle_display_state")
  val toggleDisplayState: Boolean? = null,
  @SerializedName("shop_holiday_start_time_second")
  val shopHolidayStartTimeSecond: String? = null,
  @SerializedName("shop_holiday_end_time_second")
  val shopHolidayEndTimeSecond: String? = null,
  @SerializedName("has_fbt")
  val hasFbt: Boolean? = null,
  @SerializedName("warehouse_number")
  val warehouseNumber: Int? = null,
  @SerializedName("warehouse_holiday_start_time_second")
  val warehouseHolidayStartTimeSecond: String? = null,
  @SerializedName("warehouse_holiday_end_time_second")
  val warehouseHolidayEndTimeSecond: String? = null,
  @SerializedName("tips")
  val tips: String? = null,
  @SerializedName("protocol_uri")
  val protocolUri: String? = null
) : android.os.Parcelable, java.io.Serializable {

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<GetShopPrineNixData> = object : android.os.Parcelable.Creator<GetShopPrineNixData> {

      // Reads mirror writeToParcel. Each flagged field consumes one int, and a second int only
      // when the first is nonzero, so a null never shifts the fields that follow it.
      override fun createFromParcel(parcel: android.os.Parcel) = GetShopPrineNixData(
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString())

      override fun newArray(size: Int): kotlin.Array<GetShopPrineNixData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun hashCode(): Int {
    // Boolean fields hash as 1231 for true and 1237 for false, and nulls hash as 0. For example,
    // onHoliday = true with every other field null gives 1231 carried through nine multiply-by-31
    // steps, wrapping on Int overflow.
    var result = onHoliday?.hashCode() ?: 0
    result = 31 * result + (toggleDisplayState?.hashCode() ?: 0)
    result = 31 * result + (shopHolidayStartTimeSecond?.hashCode() ?: 0)
    result = 31 * result + (shopHolidayEndTimeSecond?.hashCode() ?: 0)
    result = 31 * result + (hasFbt?.hashCode() ?: 0)
    result = 31 * result + (warehouseNumber?.hashCode() ?: 0)
    result = 31 * result + (warehouseHolidayStartTimeSecond?.hashCode() ?: 0)
    result = 31 * result + (warehouseHolidayEndTimeSecond?.hashCode() ?: 0)
    result = 31 * result + (tips?.hashCode() ?: 0)
    result = 31 * result + (protocolUri?.hashCode() ?: 0)

    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetShopPrineNixData) {
      return false
    }
    if (onHoliday != other.onHoliday) {
      return false
    }
    if (toggleDisplayState != other.toggleDisplayState) {
      return false
    }
    if (shopHolidayStartTimeSecond != other.shopHolidayStartTimeSecond) {
      return false
    }
    if (shopHolidayEndTimeSecond != other.shopHolidayEndTimeSecond) {
      return false
    }
    if (hasFbt != other.hasFbt) {
      return false
    }
    if (warehouseNumber != other.warehouseNumber) {
      return false
    }
    if (warehouseHolidayStartTimeSecond != other.warehouseHolidayStartTimeSecond) {
      return false
    }
    if (warehouseHolidayEndTimeSecond != other.warehouseHolidayEndTimeSecond) {
      return false
    }
    if (tips != other.tips) {
      return false
    }
    if (protocolUri != other.protocolUri) {
      return false
    }

    return true
  }

  override fun writeToParcel(out: android.os.Parcel, flags: Int) {
    // For example, true is written as 1, 1 and false as 1, 0. Null is a lone 0, which
    // createFromParcel reads back as null without consuming a second int.
    onHoliday.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(if (it) 1 else 0)
      }
    }
    toggleDisplayState.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(if (it) 1 else 0)
      }
    }
    // The start and end times are held as strings. writeString carries null directly, so no flag
    // is written for them.
    out.writeString(shopHolidayStartTimeSecond)
    out.writeString(shopHolidayEndTimeSecond)
    hasFbt.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(if (it) 1 else 0)
      }
    }
    // This uses the same flag scheme as the booleans, but the stored int is the value itself. A
    // value of 0 is written as 1, 0 and stays distinct from null.
    warehouseNumber.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(it)
      }
    }
    out.writeString(warehouseHolidayStartTimeSecond)
    out.writeString(warehouseHolidayEndTimeSecond)
    out.writeString(tips)
    out.writeString(protocolUri)
  }
}
