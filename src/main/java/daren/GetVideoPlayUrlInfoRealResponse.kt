/*
 * Holds a main URL, a backup URL and an ExpireTime int, mapped by Gson and passable as a
 * Parcelable or Serializable. Both URLs default to empty strings and ExpireTime defaults to 0 when
 * absent from the JSON. writeToParcel and createFromParcel share one fixed order: main URL, backup
 * URL, then expiry.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetVideoPlayUrlInfoRealResponse(
    @SerializedName("MainUrl")
    val MainUrl: String = "",
    @SerializedName("BackupUrl")
    val BackupUrl: String = "",
    @SerializedName("ExpireTime")
    val ExpireTime: Int = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes without swapping the reads would exchange the main and backup
        // URLs.
        parcel.writeString(MainUrl)
        parcel.writeString(BackupUrl)
        parcel.writeInt(ExpireTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetVideoPlayUrlInfoRealResponse> {
        override fun createFromParcel(parcel: Parcel): GetVideoPlayUrlInfoRealResponse {
            // The !! calls hold because both URL fields are non-null Strings, so neither written
            // string can be null.
            return GetVideoPlayUrlInfoRealResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetVideoPlayUrlInfoRealResponse?> {
            return arrayOfNulls(size)
        }
    }
}
