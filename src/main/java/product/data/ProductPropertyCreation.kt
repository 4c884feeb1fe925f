/*
 * Pairs a property id with a list of ProductPropertyValueCreation entries, defaulting to an empty
 * id and an empty list. writeToParcel writes the id, then the list count and each entry's own
 * parcel data, and ParcelCreator reads them back in that order. Equality, hash and string form use
 * both fields.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductPropertyCreation(
    @SerializedName("id")     private val id: String = "",
    @SerializedName("values") private val values: List<ProductPropertyValueCreation> = emptyList()
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductPropertyCreation) return false

        if (id != other.id) return false
        if (values != other.values) return false

        return true
    }

    /**
     * The id hash is multiplied by 31 before the order-sensitive list hash is added, so both
     * fields affect the result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductPropertyCreation(" +
               "id=$id, " +
               "values=$values" +
               ")"
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.run {

            writeString (id)

            // The count comes before the entries so the reader can size its list and loop exactly
            // that many times.
            writeInt    (values.size)
            values.forEach {
                it.writeToParcel(out, flags)
            }

        }

    }

    class ParcelCreator : Parcelable.Creator<ProductPropertyCreation> {
        override fun createFromParcel(parcel: Parcel): ProductPropertyCreation {
            with (parcel) { return ProductPropertyCreation(
                readString() !!,
                run {
                    // A stored count of 0 yields an empty list, and each pass reads one entry
                    // through its own CREATOR.
                    val size = readInt()
                    val list = ArrayList<ProductPropertyValueCreation>(size)
                    for (i in 0 until size) {
                        list.add(ProductPropertyValueCreation.CREATOR.createFromParcel(this))
                    }
                    list
                }
            ) }
        }

        override fun newArray(size: Int): Array<ProductPropertyCreation?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator when unparcelling.
         */
        @JvmField val CREATOR: Parcelable.Creator<ProductPropertyCreation> = ParcelCreator()
    }
}
