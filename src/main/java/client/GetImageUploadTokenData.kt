/*
 * Holds an image upload credential reply: an access key id, secret access key, session token, and
 * expiry and current time strings, plus an optional service id, region and upload domains. Gson
 * fills it by the serialized names, and it passes between Android components as a Parcel. Its
 * layout matches the file upload credential reply without the space name: five strings, two
 * nullable strings and two flagged domains.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetImageUploadTokenData(
    @SerializedName("access_key_id") val accessKeyId: String = "",
    @SerializedName("secret_access_key") val secretAccessKey: String = "",
    @SerializedName("session_token") val sessionToken: String = "",
    @SerializedName("expired_time") val expiredTime: String = "",
    @SerializedName("current_time") val currentTime: String = "",

    @SerializedName("service_id") val serviceId: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("app_upload_domain") val appUploadDomain: AppUploadDomain? = null,
    @SerializedName("web_upload_domain") val webUploadDomain: WebUploadDomain? = null,
) : Parcelable, Serializable {
	/**
	 * Returns 0 because none of the written values is a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accessKeyId)
		parcel.writeString(secretAccessKey)
		parcel.writeString(sessionToken)
		parcel.writeString(expiredTime)
		parcel.writeString(currentTime)

		parcel.writeString(serviceId)
		parcel.writeString(region)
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

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GetImageUploadTokenData> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<GetImageUploadTokenData> {
		override fun newArray(size: Int): Array<GetImageUploadTokenData?> {
			return arrayOfNulls<GetImageUploadTokenData>(size)
		}

		override fun createFromParcel(parcel: Parcel): GetImageUploadTokenData {
			// Reads the five required strings first, asserting each is non-null, then the two
			// nullable strings, then each domain only when its flag is non-zero, matching
			// writeToParcel's order.
			return GetImageUploadTokenData(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,

				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null
				else AppUploadDomain.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null
				else WebUploadDomain.CREATOR.createFromParcel(parcel)
			)
		}
	}
}
