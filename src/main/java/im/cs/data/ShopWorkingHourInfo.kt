/*
 * Holds a timezone label and a list of working-hour items, mapped from JSON by Gson names and
 * passed through Android parcels or Java serialization. The parcel form is the timezone string,
 * then the item count, then each item as written by ShopWorkingHourItem itself. The creator reads
 * that layout back by delegating each item to ShopWorkingHourItem.CREATOR.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopWorkingHourInfo(
    @SerializedName("working_hour_timezone") val workingHourTimezone: String? = null,
    @SerializedName("shop_working_hour_items") val shopWorkingHourItems: List<ShopWorkingHourItem> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.workingHourTimezone)
        // The count must come before the items so the reader knows how many to decode; an empty
        // list writes just 0.
        parcel.writeInt(this.shopWorkingHourItems.size)
        for (element in this.shopWorkingHourItems) {
            element.writeToParcel(parcel, i)
        }
    }

    class ShopWorkingHourInfoCreator : Parcelable.Creator<ShopWorkingHourInfo> {
        override fun createFromParcel(`in`: Parcel): ShopWorkingHourInfo {
            val workingHourTimezone = `in`.readString()
            val sizeOfShopWorkingHourItems = `in`.readInt()
            val shopWorkingHourItem = ArrayList<ShopWorkingHourItem>(sizeOfShopWorkingHourItems)
            for (i in 0 until sizeOfShopWorkingHourItems) {
                val created = ShopWorkingHourItem.CREATOR.createFromParcel(`in`)
                shopWorkingHourItem.add(created)
            }
            return ShopWorkingHourInfo(
                workingHourTimezone,
                shopWorkingHourItem
            )
        }

        override fun newArray(i: Int): Array<ShopWorkingHourInfo?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopWorkingHourInfo> = ShopWorkingHourInfoCreator()
    }
}
