/*
 * Describes a sale property with six flags, a list of SalePropertyValue entries and an optional
 * region name. Gson maps it from JSON by the annotated names, and it is parcelled for Android.
 * writeToParcel writes two strings, then six booleans as ints, then the value count and the
 * values, then regionName. SalePropertyCreator must read that same sequence.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SaleProperty(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("is_enum")
    var isEnum: Boolean = false,
    @SerializedName("is_input")
    var isInput: Boolean = false,
    @SerializedName("is_necessary")
    var isNecessary: Boolean = false,
    @SerializedName("is_multi_choice")
    var isMultiChoice: Boolean = false,
    @SerializedName("is_custom")
    var isCustom: Boolean = false,
    @SerializedName("has_image")
    var hasImage: Boolean = false,
    @SerializedName("values")
    var values: List<SalePropertyValue> = emptyList(),
    @SerializedName("region_name")
    var regionName: String? = null,
) : Parcelable, Serializable {
    class SalePropertyCreator : Parcelable.Creator<SaleProperty> {
        override fun createFromParcel(parcel: Parcel): SaleProperty {
            // Constructor arguments are positional, so the six flag reads map to isEnum, isInput,
            // isNecessary, isMultiChoice, isCustom and hasImage in that order. Swapping any two
            // reads silently exchanges those flags.
            return SaleProperty(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                (0 until parcel.readInt()).map { SalePropertyValue.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
            )
        }
        override fun newArray(size: Int): Array<out SaleProperty?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleProperty> = SalePropertyCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Each flag is stored as int 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isEnum) 1 else 0)
        parcel.writeInt(if (isInput) 1 else 0)
        parcel.writeInt(if (isNecessary) 1 else 0)
        parcel.writeInt(if (isMultiChoice) 1 else 0)
        parcel.writeInt(if (isCustom) 1 else 0)
        parcel.writeInt(if (hasImage) 1 else 0)
        val values = this.values
        parcel.writeInt(values.size)
        values.forEach { it.writeToParcel(parcel, flags) }
        // regionName needs no presence flag, because readString gives back null for a string
        // written as null.
        parcel.writeString(regionName)
    }
}
