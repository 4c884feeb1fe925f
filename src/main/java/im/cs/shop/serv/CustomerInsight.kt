/*
 * Holds one customer insight entry decoded from JSON, with every field optional, and parcels it
 * for passing between Android components. Strings go in directly and may be null, while icon and
 * stars sit behind an int marker. CREATOR reads the six values back in the same order as
 * writeToParcel.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import insight.InsightIcon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CustomerInsight(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("title_key")
    val titleKey: String? = null,

    @SerializedName("icon")
    val icon: InsightIcon? = null,

    @SerializedName("content")
    val content: String? = null,

    @SerializedName("explanation")
    val explanation: String? = null,

    @SerializedName("stars")
    val stars: Double? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleKey)
        // Nullable fields are preceded by a presence marker (1 present, 0 absent)
        icon?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeString(content)
        parcel.writeString(explanation)
        stars?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<CustomerInsight> {
        override fun createFromParcel(parcel: Parcel): CustomerInsight {
            val title = parcel.readString()
            val titleKey = parcel.readString()
            val iconFlag = parcel.readInt()
            val icon = if (iconFlag != 0) InsightIcon.valueOf(parcel.readString()!!) else null
            val content = parcel.readString()
            val explanation = parcel.readString()
            val starsFlag = parcel.readInt()
            // When starsFlag is 0 no double was written, and skipping readDouble keeps the reads
            // aligned. For example, stars 4.5 is stored as 1 then 4.5, while a null value is
            // stored as just 0.
            val stars = if (starsFlag != 0) parcel.readDouble() else null
            return CustomerInsight(title, titleKey, icon, content, explanation, stars)
        }

        override fun newArray(size: Int) = arrayOfNulls<CustomerInsight>(size)
    }
}
