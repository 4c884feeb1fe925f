/*
 * Holds a list of PropertyItem that Gson reads from the "Items" key, and parcels it as a count
 * followed by each item in order. createFromParcel reads the count, then calls PropertyItem's
 * creator that many times.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyItemList(@SerializedName("Items") val Items: List<PropertyItem> = emptyList()):Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Items.size)
        for(item in Items) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<PropertyItemList> {
            override fun newArray(size: Int): Array<PropertyItemList?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): PropertyItemList {
                val size = parcel.readInt()
                val items = ArrayList<PropertyItem>(size)
                // The range 0..size-1 runs size times. A count of 0 gives an empty range, so an
                // empty list round-trips as just the 0; a count of 2 reads two consecutive items.
                for(i in 0..size-1) {
                    items.add(PropertyItem.CREATOR.createFromParcel(parcel))
                }
                return PropertyItemList(items)
            }
        }
    }


}
