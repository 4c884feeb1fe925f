/*
 * Holds a district list and its title fields as read from JSON, and parcels them in a fixed order:
 * district count and elements, title, hasNextLevel as a presence flag plus value, titleEn, then
 * lastGeoidName. Creator reads that order back, so a change on one side must be made on the other.
 */
package logistics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import logistics.data.District
import com.google.gson.annotations.SerializedName

data class ListDistrictsData(
    @SerializedName("districts")
    val districts: List<District> = emptyList(),
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("has_next_level")
    val hasNextLevel: Boolean? = null,
    @SerializedName("title_en")
    val titleEn: String? = null,
    @SerializedName("last_geoid_name")
    val lastGeoidName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.districts.size)
        this.districts.forEach {
            it.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it, so the nullable strings need no
        // presence flag, unlike the Boolean.
        dest.writeString(this.title)
        // A nullable Boolean is preceded by a presence flag
        if (this.hasNextLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.hasNextLevel) 1 else 0)
        }
        dest.writeString(this.titleEn)
        dest.writeString(this.lastGeoidName)
    }

    class Creator : Parcelable.Creator<ListDistrictsData> {
        // Reads the fields in the order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): ListDistrictsData {
            val count = parcel.readInt()
            val districts = ArrayList<District>(count)
            repeat(count) {
                districts.add(District.CREATOR.createFromParcel(parcel))
            }
            val title = parcel.readString()
            // Null writes only 0, true writes 1 then 1, false writes 1 then 0, so this reads one
            // or two ints.
            val hasNextLevel = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val titleEn = parcel.readString()
            val lastGeoidName = parcel.readString()
            return ListDistrictsData(districts, title, hasNextLevel, titleEn, lastGeoidName)
        }

        override fun newArray(size: Int): Array<ListDistrictsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListDistrictsData> = Creator()
    }
}
