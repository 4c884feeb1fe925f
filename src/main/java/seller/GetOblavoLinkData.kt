package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Both fields are plain nullable strings, so no presence flags are needed; only the write/read
 * order matters.
 */
data class GetOblavoLinkData(
    @SerializedName("link") private val link: String? = null,
    @SerializedName("oblavo_identity_id") private val oblavoIdentityId: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetOblavoLinkData> = object : Parcelable.Creator<GetOblavoLinkData> {
            override fun createFromParcel(parcel: Parcel): GetOblavoLinkData {
                // link is read first and oblavoIdentityId second, matching writeToParcel;
                // reversing either side swaps the two values.
                return GetOblavoLinkData(
                    link = parcel.readString(),
                    oblavoIdentityId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GetOblavoLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write fields using Parcel methods
        parcel.writeString(link)                                  // Writes the link
        parcel.writeString(oblavoIdentityId)                     // Writes the oblavoIdentityId
    }
}
