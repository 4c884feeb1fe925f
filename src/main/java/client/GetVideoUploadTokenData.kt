/*
 * Holds short-lived upload credentials and upload settings for video, decoded from JSON by Gson
 * and passed between components as a Parcel. Five non-null strings come first, then three nullable
 * strings. The two nested domain objects follow, each preceded by a 0/1 presence flag.
 * createFromParcel reads the same slots by position in the same order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * This class contains the video upload token
 */

data class GetVideoUploadTokenData constructor(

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

    @SerializedName("service_id")
    val serviceId: String? = null,

    @SerializedName("region")
    private val region: String? = null,

    @SerializedName("space_name")
    val spaceName: String? = null,

    @SerializedName("app_upload_domain")
    val appUploadDomain: AppUploadDomain? = null,

    @SerializedName("web_upload_domain")
    private val webUploadDomain: WebUploadDomain? = null

) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessKeyId)
        parcel.writeString(secretAccessKey)
        parcel.writeString(sessionToken)
        parcel.writeString(expiredTime)
        parcel.writeString(currentTime)
        // Parcel.writeString accepts null, so these three nullable strings need no separate flag,
        // unlike the nested objects below.
        parcel.writeString(serviceId)
        parcel.writeString(region)
        parcel.writeString(spaceName)
        // The flag tells the reader whether a nested object follows. Without it, an absent object
        // could not be told apart from the start of the next field.
        if (appUploadDomain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appUploadDomain.writeToParcel(parcel, flags)
        }
        if (webUploadDomain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            webUploadDomain.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetVideoUploadTokenData> {
        override fun createFromParcel(parcel: Parcel): GetVideoUploadTokenData {
            return GetVideoUploadTokenData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    AppUploadDomain.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WebUploadDomain.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<GetVideoUploadTokenData?> {
            return arrayOfNulls(size)
        }
    }
}
