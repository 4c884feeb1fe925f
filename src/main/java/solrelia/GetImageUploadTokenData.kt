/*
 * Holds the credentials and upload hosts for an image upload, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable or Java Serializable.
 * writeToParcel writes the nine strings in constructor order, and CREATOR.createFromParcel reads
 * them back in that same order, so the two must always change together. The first five fields are
 * non-null with empty-string defaults, and the last four may be null.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetImageUploadTokenData(
    @SerializedName("access_key_id")
    val accessKeyId: String = "",
    @SerializedName("secret_access_key")
    val secretAccessKey: String = "",
    @SerializedName("session_token")
    val sessionToken: String = "",
    @SerializedName("expired_time")
    val expiredTime: String = "",
    @SerializedName("current_time")
    val currentTime: String = "",
    @SerializedName("web_sdk_region")
    val webSdkRegion: String? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("web_upload_host")
    val webUploadHost: String? = null,
    @SerializedName("app_upload_host")
    val appUploadHost: String? = null,
): Parcelable, Serializable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds the object from a Parcel.
     */
    companion object CREATOR: Parcelable.Creator<GetImageUploadTokenData> {
        /**
         * Each !! throws if the parcel holds null in that slot; writeToParcel only puts non-null
         * values in the first five slots, so a matching parcel passes.
         */
        override fun createFromParcel(parcel: Parcel): GetImageUploadTokenData = GetImageUploadTokenData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<GetImageUploadTokenData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessKeyId)
        parcel.writeString(secretAccessKey)
        parcel.writeString(sessionToken)
        parcel.writeString(expiredTime)
        parcel.writeString(currentTime)
        // From here on the values are nullable, so they are written as they are and read back
        // without !!, and a null survives the round trip.
        parcel.writeString(webSdkRegion)
        parcel.writeString(serviceId)
        parcel.writeString(webUploadHost)
        parcel.writeString(appUploadHost)
    }
}
