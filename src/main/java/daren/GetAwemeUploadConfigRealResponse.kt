/*
 * Payload holding an inner and a public ImUploadConfig plus a now timestamp. It parcels by nesting
 * each config's own writeToParcel in turn, then the long. On reading, the two CREATOR calls
 * consume the parcel in the same sequence, so the first config read becomes InnerImageConfig and
 * the second PublicImageConfig.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetAwemeUploadConfigRealResponse(
    @SerializedName("InnerImageConfig")
    val InnerImageConfig: ImUploadConfig,
    @SerializedName("PublicImageConfig")
    val PublicImageConfig: ImUploadConfig,
    @SerializedName("now")
    val now: Long
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is written, because both configs are non-null; swapping these two lines
        // without swapping the reads would exchange the configs.
        InnerImageConfig.writeToParcel(parcel, flags)
        PublicImageConfig.writeToParcel(parcel, flags)
        parcel.writeLong(now)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetAwemeUploadConfigRealResponse> {
        override fun createFromParcel(parcel: Parcel): GetAwemeUploadConfigRealResponse {
            // Each call advances the parcel past one config, so these two calls and readLong must
            // stay in this order.
            return GetAwemeUploadConfigRealResponse(
                ImUploadConfig.CREATOR.createFromParcel(parcel),
                ImUploadConfig.CREATOR.createFromParcel(parcel),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetAwemeUploadConfigRealResponse?> {
            return arrayOfNulls(size)
        }
    }
}
