/*
 * Pairs an optional nested ProductListSort in id with an optional SortOrder value, mapped from
 * JSON via Gson and parcelable.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.SortOrder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListSort(
    @SerializedName("id")
    val id: ProductListSort? = null,

    @SerializedName("value")
    val value: SortOrder? = null
) : Parcelable, Serializable {

    /**
     * Each field gets a presence int; a set id recurses into its own writeToParcel, so a chain of
     * nested sorts writes one flag per level until a null id writes 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            id.writeToParcel(parcel, flags)
        }
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(value.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListSort> {
        override fun createFromParcel(parcel: Parcel): ProductListSort {
            return ProductListSort(
                if (parcel.readInt() == 0) null else ProductListSort.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SortOrder.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProductListSort?> {
            return arrayOfNulls(size)
        }
    }
}
