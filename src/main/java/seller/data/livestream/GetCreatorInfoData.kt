/*
 * Wraps an optional official creator record, read from the JSON key official_creator. It moves
 * through a Parcel as a presence flag followed, when present, by the record written by its own
 * writeToParcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCreatorInfoData(
    @SerializedName("official_creator")
    val officialCreator: CreatorInfo? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag (0 = null, 1 = present) followed by the value
        parcel.writeInt(if (officialCreator == null) 0 else 1)
        officialCreator?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCreatorInfoData> {
        override fun createFromParcel(parcel: Parcel): GetCreatorInfoData {
            // A 0 flag yields null without reading further from the parcel; otherwise
            // CreatorInfo's creator reads the record.
            return GetCreatorInfoData(
                parcel.readInt().takeIf { it != 0 }?.let { CreatorInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<GetCreatorInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
