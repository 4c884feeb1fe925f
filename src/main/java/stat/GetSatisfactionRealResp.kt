/*
 * Holds a satisfaction value as a string, which Gson reads from the key satisfaction and which
 * defaults to empty. It travels through a Parcel as a single string.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetSatisfactionRealResp(
    @SerializedName("satisfaction") val satisfaction: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(satisfaction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSatisfactionRealResp> {
        override fun createFromParcel(parcel: Parcel): GetSatisfactionRealResp {
            return GetSatisfactionRealResp(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetSatisfactionRealResp?> {
            return arrayOfNulls(size)
        }
    }

}
