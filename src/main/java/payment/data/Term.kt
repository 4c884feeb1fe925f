/*
 * Holds a named term's title and content keys and texts, filled by Gson through the SerializedName
 * fields and passed between components as a Parcelable or Serializable.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Term(
    @SerializedName("name") private val name: String = "",
    @SerializedName("title_starling_key") private val titleStarlingKey: String = "",
    @SerializedName("title_starling_text") private val titleStarlingText: String = "",
    @SerializedName("content_starling_key") private val contentStarlingKey: String = "",
    @SerializedName("content_starling_text") private val contentStarlingText: String = "",
): Parcelable, Serializable
{
    // Reads the five strings in the exact order writeToParcel writes them; a null string in the
    // parcel throws at the !! assertion.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(titleStarlingKey)
        parcel.writeString(titleStarlingText)
        parcel.writeString(contentStarlingKey)
        parcel.writeString(contentStarlingText)
    }

    // Android finds this Creator through the CREATOR name; newArray returns an all-null array for
    // the framework to fill.
    companion object CREATOR : Parcelable.Creator<Term> {
        override fun createFromParcel(parcel: Parcel): Term {
            return Term(parcel)
        }

        override fun newArray(size: Int): Array<Term?> {
            return arrayOfNulls(size)
        }
    }

}
