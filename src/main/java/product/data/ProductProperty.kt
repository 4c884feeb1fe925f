/*
 * Describes a product property with an id, a name, four boolean traits and a list of
 * ProductPropertyValue entries, and every argument has a default so any of them can be omitted.
 * Equality, hash and string form cover all seven fields. writeToParcel and ParcelCreator share one
 * field order: the booleans travel as 0/1 ints, and the values list travels as a count followed by
 * each value's own parcel data.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductProperty(
    @SerializedName("id")             private val id: String = "",
    @SerializedName("name")           private val name: String = "",
    @SerializedName("is_multi_choice") private val isMultiChoice: Boolean = false,
    @SerializedName("is_enum")         private val isEnum: Boolean = false,
    @SerializedName("is_necessary")    private val isNecessary: Boolean = false,
    @SerializedName("is_input")        private val isInput: Boolean = false,
    @SerializedName("values")         private val values: List<ProductPropertyValue> = emptyList()
) : Parcelable, Serializable {
    /**
     * Values are compared with List.equals, so two properties that hold the same values in a
     * different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductProperty) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isMultiChoice != other.isMultiChoice) return false
        if (isEnum != other.isEnum) return false
        if (isNecessary != other.isNecessary) return false
        if (isInput != other.isInput) return false
        if (values != other.values) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31, with each boolean contributing 1 or 0, so flipping
     * any single flag changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isMultiChoice) 1 else 0)
        result = 31 * result + (if (isEnum) 1 else 0)
        result = 31 * result + (if (isNecessary) 1 else 0)
        result = 31 * result + (if (isInput) 1 else 0)
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductProperty(id=$id, " +
               "name=$name, " +
               "isMultiChoice=$isMultiChoice, " +
               "isEnum=$isEnum, " +
               "isNecessary=$isNecessary, " +
               "isInput=$isInput, " +
               "values=$values)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, name, isMultiChoice, isEnum, isNecessary, isInput, then the values.
     * createFromParcel relies on exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.run {

            writeString (id)
            writeString (name)
            // The booleans become ints because the reader turns them back with readInt() != 0.
            writeInt    (if (isMultiChoice) 1 else 0)
            writeInt    (if (isEnum)       1 else 0)
            writeInt    (if (isNecessary)  1 else 0)
            writeInt    (if (isInput)      1 else 0)
            // values
            writeInt    (values.size)
            values.forEach {
                it.writeToParcel(out, flags)
            }

        }

    }

    class ParcelCreator : Parcelable.Creator<ProductProperty> {
        /**
         * Arguments are evaluated left to right, so the reads match the write order. The !! on
         * each readString throws NullPointerException if a null string was stored at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel): ProductProperty {
            with (parcel) { return ProductProperty(
                readString  () !!,
                readString  () !!,
                readInt     () != 0,
                readInt     () != 0,
                readInt     () != 0,
                readInt     () != 0,
                run {
                    // Sizes the list from the stored count. A count of 0 skips the loop, and each
                    // pass hands the parcel to ProductPropertyValue.CREATOR to read one entry.
                    val size = readInt()
                    val list = ArrayList<ProductPropertyValue>(size)
                    for (i in 0 until size) {
                        list.add(ProductPropertyValue.CREATOR.createFromParcel(this))
                    }
                    list
                }
            ) }
        }

        override fun newArray(size: Int): Array<ProductProperty?> = arrayOfNulls(size)
    }


    companion object {
        /**
         * JvmField exposes the creator as a static field, which is where Android looks for a
         * CREATOR when unparcelling.
         */
        @JvmField val CREATOR : Parcelable.Creator<ProductProperty> = ParcelCreator()
    }
}
