/*
 * Holds a titled list of CountryElement entries and an optional int type, filled by Gson and sent
 * as a Parcelable. Both parcel directions use one order: the title, then the element count and
 * elements, then the type behind a presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CountryBar(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("country_element")
    val countryElement: List<CountryElement> = emptyList(),
    @SerializedName("type")
    val type: Int? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeInt(countryElement.size)
        countryElement.forEach { it.writeToParcel(parcel, flags) }

        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(type)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryBar> = CountryBarCreator()
    }

    class CountryBarCreator : Parcelable.Creator<CountryBar> {
        override fun createFromParcel(parcel: Parcel): CountryBar = with(parcel) {
            // The title is read first to match the write order. The !! holds because writeToParcel
            // only writes the non-null title String here.
            val title = readString()
            CountryBar(title!!,
                (1..readInt()).map { CountryElement.CREATOR.createFromParcel(this) },
                when (readInt()) {
                    0 -> null
                    else -> readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<CountryBar?> = arrayOfNulls(size)
    }
}
