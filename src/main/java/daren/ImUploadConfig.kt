/*
 * Holds four strings and one long ExpireAt, filled by Gson from the keys named in the annotations,
 * and flattens them to a Parcel as four strings followed by a long that createFromParcel reads
 * back in exactly that order.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImUploadConfig(
    @SerializedName("AccessKeyId")
    val AccessKeyId: String = "",
    @SerializedName("SecretAccessKey")
    val SecretAccessKey: String = "",
    @SerializedName("SessionToken")
    val SessionToken: String = "",
    @SerializedName("SpaceName")
    val SpaceName: String = "",
    @SerializedName("ExpireAt")
    val ExpireAt: Long = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Changing the order or count of these writes without the same change in createFromParcel
     * shifts every later read, so ExpireAt, for example, would be taken from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(AccessKeyId)
        parcel.writeString(SecretAccessKey)
        parcel.writeString(SessionToken)
        parcel.writeString(SpaceName)
        parcel.writeLong(ExpireAt)
    }

    companion object CREATOR : Parcelable.Creator<ImUploadConfig> {
        override fun createFromParcel(parcel: Parcel): ImUploadConfig {
            return ImUploadConfig(
                AccessKeyId = parcel.readString()!!,
                SecretAccessKey = parcel.readString()!!,
                SessionToken = parcel.readString()!!,
                SpaceName = parcel.readString()!!,
                ExpireAt = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ImUploadConfig?> {
            return arrayOfNulls(size)
        }
    }
}
