/*
 * Holds several optional Booleans, one optional Int and six nullable Strings, filled by Gson and
 * passed on as a Parcelable or a Java Serializable. In the parcel, each nullable Boolean or Int
 * takes a presence int and then, only when present, one value int. The Strings have no flag,
 * because writeString and readString carry null on their own. createFromParcel has to read the
 * fields in exactly the order writeToParcel writes them, since the parcel has no field names.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopPrineNixData(
    @SerializedName("on_holiday") val onHoliday: Boolean? = null,
    @SerializedName("toggle_display_state") val toggleDisplayState: Boolean? = null,
    @SerializedName("shop_holiday_start_time_second") val shopHolidayStartTimeSecond: String? = null,
    @SerializedName("shop_holiday_end_time_second") val shopHolidayEndTimeSecond: String? = null,
    @SerializedName("has_fbt") val hasFbt: Boolean? = null,
    @SerializedName("warehouse_number") val warehouseNumber: Int? = null,
    @SerializedName("warehouse_holiday_start_time_second") private val warehouseHolidayStartTimeSecond: String? = null,
    @SerializedName("warehouse_holiday_end_time_second") private val warehouseHolidayEndTimeSecond: String? = null,
    @SerializedName("tips") val tips: String? = null,
    @SerializedName("protocol_uri") val protocolUri: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopPrineNixData> = object : Parcelable.Creator<GetShopPrineNixData> {
            override fun createFromParcel(parcel: Parcel): GetShopPrineNixData {
                // Trace: onHoliday = false is written as 1, 0, and the reader sees flag 1 and then
                // 0, which gives false. A null onHoliday is written as just 0, so the reader takes
                // one int and moves on. Each Boolean therefore uses one or two ints.
                val data = GetShopPrineNixData(
                    // Nullable values are preceded by a presence flag (0 for null, 1 for present)
                    onHoliday = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    toggleDisplayState = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    shopHolidayStartTimeSecond = parcel.readString(),
                    shopHolidayEndTimeSecond = parcel.readString(),
                    hasFbt = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    warehouseNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                    warehouseHolidayStartTimeSecond = parcel.readString(),
                    warehouseHolidayEndTimeSecond = parcel.readString(),
                    tips = parcel.readString(),
                    protocolUri = parcel.readString()
                )
                return data
            }

            override fun newArray(size: Int): Array<GetShopPrineNixData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values get a presence flag (0 for null, 1 for present); booleans are written as 1 or 0
        parcel.apply {
            if (onHoliday == null) writeInt(0) else {
                writeInt(1)
                // The Boolean becomes 1 or 0, and the reader maps any nonzero value back to true.
                writeInt(if (onHoliday) 1 else 0)
            }
            if (toggleDisplayState == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (toggleDisplayState) 1 else 0)
            }
            // The string fields sit between the flagged booleans in declaration order, so adding a
            // field means editing the same spot on both sides.
            writeString(shopHolidayStartTimeSecond)
            writeString(shopHolidayEndTimeSecond)
            if (hasFbt == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (hasFbt) 1 else 0)
            }
            // The value is written as is, so a present 0 (ints 1, 0) stays different from null
            // (int 0).
            if (warehouseNumber == null) writeInt(0) else {
                writeInt(1)
                writeInt(warehouseNumber)
            }
            writeString(warehouseHolidayStartTimeSecond)
            writeString(warehouseHolidayEndTimeSecond)
            writeString(tips)
            writeString(protocolUri)
        }
    }
}
