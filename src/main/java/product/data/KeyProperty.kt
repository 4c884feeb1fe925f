/*
 * Carries a property definition (its multi choice, enum and necessary flags and its list of
 * values), read from JSON by Gson and flattened into a Parcel. writeToParcel and CREATOR must keep
 * the same field order, because the Parcel holds no field names. Each value is written and read by
 * KeyPropertyValue's own methods.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KeyProperty(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("is_multi_choice")
    var isMultiChoice: Boolean = false,
    @SerializedName("is_enum")
    var isEnum: Boolean = false,
    @SerializedName("is_necessary")
    var isNecessary: Boolean = false,
    @SerializedName("values")
    var values: List<KeyPropertyValue> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id);
        out.writeString(name);
        // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt((if (isMultiChoice) 1 else 0));
        out.writeInt((if (isEnum) 1 else 0));
        out.writeInt((if (isNecessary) 1 else 0));
        // Count followed by each value, without per-item null markers
        out.writeInt(values.size);
        for (value in values) {
            value.writeToParcel(out, flags);
        }
    }

    companion object CREATOR : Parcelable.Creator<KeyProperty> {
        override fun createFromParcel(parcel: Parcel): KeyProperty {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val isMultiChoice = parcel.readInt() != 0
            val isEnum = parcel.readInt() != 0
            val isNecessary = parcel.readInt() != 0
            // If two values were written, count is 2 and the loop calls KeyPropertyValue.CREATOR
            // twice, reading both id and name pairs; a count of 0 gives an empty list.
            val count = parcel.readInt()
            val values = ArrayList<KeyPropertyValue>(count)
            for (i in 0 until count) {
                values.add(KeyPropertyValue.CREATOR.createFromParcel(parcel))
            }
            return KeyProperty(
                id,
                name,
                isMultiChoice,
                isEnum,
                isNecessary,
                values
            )
        }

        override fun newArray(size: Int): Array<KeyProperty?> {
            return arrayOfNulls(size)
        }
    }
}
