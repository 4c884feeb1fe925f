/*
 * Pairs an identify id with an optional OblavoUserInfo, filled by Gson and passed through a
 * Parcel. The nested user info is flattened into the same parcel directly after its presence flag,
 * so CREATOR must read the id, the flag and the nested fields in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OblavoVerifyInfo(
    @SerializedName("oblavo_identify_id")
    val oblavoIdentifyId: String? = null,
    @SerializedName("oblavo_user_info")
    val oblavoUserInfo: OblavoUserInfo? = null,
) : Parcelable, Serializable {

    /**
     * Writes the id, then a 0/1 flag, then the nested OblavoUserInfo only when the flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oblavoIdentifyId)
        if (oblavoUserInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            oblavoUserInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OblavoVerifyInfo> {
            override fun createFromParcel(parcel: Parcel): OblavoVerifyInfo {
                return OblavoVerifyInfo(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else OblavoUserInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<OblavoVerifyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
