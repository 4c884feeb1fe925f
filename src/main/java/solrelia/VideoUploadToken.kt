/*
 * Carries the values of an upload token (key id, secret, session token, expiry and current time)
 * plus optional region, space and host strings, under the SerializedName keys, and moves them as a
 * Parcel, a Java-serialized object or JSON. The first five fields default to empty strings and
 * stay non-null, while the last four may be null. equals, hashCode and toString each cover all
 * nine fields, and the Parcel format writes and reads them in one fixed order.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * webSdkRegion and webVideoHost are private, so outside code sees them only through equality,
 * hashing, toString or serialization.
 */
class VideoUploadToken(
    @SerializedName("access_key_id") val accessKeyId: String = "",
    @SerializedName("secret_access_key") val secretAccessKey: String = "",
    @SerializedName("session_token") val sessionToken: String = "",
    @SerializedName("expired_time") val expiredTime: String = "",
    @SerializedName("current_time") val currentTime: String = "",
    @SerializedName("web_sdk_region") private val webSdkRegion: String? = null,
    @SerializedName("space_name") val spaceName: String? = null,
    @SerializedName("web_video_host") private val webVideoHost: String? = null,
    @SerializedName("app_video_host") val appVideoHost: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is VideoUploadToken -> false
            this.accessKeyId != other.accessKeyId -> false
            this.secretAccessKey != other.secretAccessKey -> false
            this.sessionToken != other.sessionToken -> false
            this.expiredTime != other.expiredTime -> false
            this.currentTime != other.currentTime -> false
            this.webSdkRegion != other.webSdkRegion -> false
            this.spaceName != other.spaceName -> false
            this.webVideoHost != other.webVideoHost -> false
            this.appVideoHost != other.appVideoHost -> false
            else -> true
        }
    }

    /**
     * Uses the same 31-multiplier fold as equals' field order, with a null optional field adding 0
     * at its step.
     */
    override fun hashCode(): Int {
        var result = accessKeyId.hashCode()
        result = 31 * result + secretAccessKey.hashCode()
        result = 31 * result + sessionToken.hashCode()
        result = 31 * result + expiredTime.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + (webSdkRegion?.hashCode() ?: 0)
        result = 31 * result + (spaceName?.hashCode() ?: 0)
        result = 31 * result + (webVideoHost?.hashCode() ?: 0)
        result = 31 * result + (appVideoHost?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoUploadToken(accessKeyId=$accessKeyId, secretAccessKey=$secretAccessKey, sessionToken=$sessionToken, expiredTime=$expiredTime, currentTime=$currentTime, webSdkRegion=$webSdkRegion, spaceName=$spaceName, webVideoHost=$webVideoHost, appVideoHost=$appVideoHost)"
    }

    /**
     * Writes all nine strings, nulls included, in declaration order; createFromParcel must read
     * them in exactly this order or values shift into the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.accessKeyId)
        out.writeString(this.secretAccessKey)
        out.writeString(this.sessionToken)
        out.writeString(this.expiredTime)
        out.writeString(this.currentTime)
        out.writeString(this.webSdkRegion)
        out.writeString(this.spaceName)
        out.writeString(this.webVideoHost)
        out.writeString(this.appVideoHost)
    }

    companion object CREATOR : Parcelable.Creator<VideoUploadToken> {
        /**
         * The first five reads are cast to non-null String, so a Parcel holding null at any of
         * those positions throws here; the last four accept null.
         */
        override fun createFromParcel(parcel: Parcel): VideoUploadToken = VideoUploadToken(
            accessKeyId = parcel.readString() as String,
            secretAccessKey = parcel.readString() as String,
            sessionToken = parcel.readString() as String,
            expiredTime = parcel.readString() as String,
            currentTime = parcel.readString() as String,
            webSdkRegion = parcel.readString(),
            spaceName = parcel.readString(),
            webVideoHost = parcel.readString(),
            appVideoHost = parcel.readString(),
        )

        override fun newArray(size: Int): Array<VideoUploadToken?> = arrayOfNulls(size)
    }
}
