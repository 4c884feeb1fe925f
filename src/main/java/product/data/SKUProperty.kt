/*
 * Pairs a property id and name with a chosen value id and name. Gson maps it from JSON by the
 * annotated names, and it passes between Android components as a Parcel. The four strings are
 * written and read strictly in declaration order, with no presence flags.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SKUProperty(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("value_id")
    var valueId: String = "",
    @SerializedName("value_name")
    var valueName: String = "",
) : Parcelable, Serializable {
    class SKUPropertyCreator : Parcelable.Creator<SKUProperty> {
        override fun createFromParcel(parcel: Parcel): SKUProperty {
            // Each read is forced with !!, which holds because writeToParcel writes these non-null
            // fields. A parcel carrying a null string here throws.
            return SKUProperty(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }
        override fun newArray(size: Int): Array<out SKUProperty?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SKUProperty> = SKUPropertyCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(valueId)
        parcel.writeString(valueName)
    }
}
