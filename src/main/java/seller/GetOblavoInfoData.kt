package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Same framing as the other holders: presence int, then OblavoUserInfo's own parcel layout
 * inline.
 */
data class GetOblavoInfoData(
    @SerializedName("oblavo_user_info") private val oblavoUserInfo: OblavoUserInfo? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetOblavoInfoData> = object : Parcelable.Creator<GetOblavoInfoData> {
            // A zero flag yields null with nothing more read; any other value hands the parcel to
            // OblavoUserInfo.CREATOR.
            override fun createFromParcel(parcel: Parcel): GetOblavoInfoData {
                return GetOblavoInfoData(
                    oblavoUserInfo = if (parcel.readInt() == 0) null
                        else OblavoUserInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<GetOblavoInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write each field using the appropriate Parcelable methods
        if (oblavoUserInfo == null) parcel.writeInt(0)
        else {
            // The flag must come before the nested write so the reader knows whether any nested
            // bytes follow.
            parcel.writeInt(1)
            oblavoUserInfo.writeToParcel(parcel, flags)
        }
    }
}
