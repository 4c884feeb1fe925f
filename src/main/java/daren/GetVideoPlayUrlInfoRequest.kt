/*
 * Carries one TosKey string, mapped by Gson under the key "TosKey", and flattens it to an Android
 * Parcel as a single string that CREATOR reads back from the same position.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetVideoPlayUrlInfoRequest(
    @SerializedName("TosKey")
    val TosKey: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TosKey)
    }

    companion object CREATOR : Parcelable.Creator<GetVideoPlayUrlInfoRequest> {
        override fun createFromParcel(parcel: Parcel): GetVideoPlayUrlInfoRequest {
            // The !! throws on a null string, which writeToParcel never writes because TosKey is
            // non-null.
            return GetVideoPlayUrlInfoRequest(
                TosKey = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetVideoPlayUrlInfoRequest?> {
            return arrayOfNulls(size)
        }
    }
}
