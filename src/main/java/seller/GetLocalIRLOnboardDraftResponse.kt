/*
 * Wraps an API response made of an integer code, a message and a required OnboardLocalIRLDraftData
 * payload, parsed by Gson and carried as a Parcelable or Serializable.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLocalIRLOnboardDraftResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: OnboardLocalIRLDraftData,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<GetLocalIRLOnboardDraftResponse> {
        override fun createFromParcel(parcel: Parcel): GetLocalIRLOnboardDraftResponse {
            // Reads the code, then the message, then the nested payload, in write order; the !!
            // means a null message in the parcel throws instead of producing a response.
            return GetLocalIRLOnboardDraftResponse(
                parcel.readInt(),
                parcel.readString()!!,
                OnboardLocalIRLDraftData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GetLocalIRLOnboardDraftResponse?> {
            return arrayOfNulls(size)
        }
    }
}
