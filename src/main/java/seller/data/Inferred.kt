/*
 * Holds a Gson-named list of Warehouse entries and carries it through a Parcel. writeToParcel
 * writes the count and then each element, and the private constructor reads the count and then
 * that many elements in the same order, so the two must be changed together.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Inferred(
    @SerializedName("warehouse")
    val warehouse: List<Warehouse> = emptyList()
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Warehouse>(size).apply {
                for (i in 0 until size) {
                    add(Warehouse.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two entries write 2 and then two records, while an empty list writes only
        // 0.
        parcel.writeInt(warehouse.size)
        warehouse.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Inferred> {
        override fun createFromParcel(parcel: Parcel): Inferred {
            return Inferred(parcel)
        }

        override fun newArray(size: Int): Array<Inferred?> {
            return arrayOfNulls(size)
        }
    }
}
