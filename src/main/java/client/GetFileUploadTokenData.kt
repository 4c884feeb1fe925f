/*
 * Holds an upload credential reply: an access key id, secret access key, session token, and expiry
 * and current time strings, plus an optional service id, region, space name and upload domains.
 * Gson fills it by the serialized names, and it crosses Android components as a Parcel. A Parcel
 * carries no field names, so writeToParcel and createFromParcel must walk the fields in the same
 * order, or each value lands in the wrong property.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetFileUploadTokenData(
    @SerializedName("access_key_id") val accessKeyId: String = "",
    @SerializedName("secret_access_key") val secretAccessKey: String = "",
    @SerializedName("session_token") val sessionToken: String = "",
    @SerializedName("expired_time") val expiredTime: String = "",
    @SerializedName("current_time") val currentTime: String = "",

    @SerializedName("service_id") val serviceId: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("space_name") val spaceName: String? = null,
    @SerializedName("app_upload_domain") val appUploadDomain: AppUploadDomain? = null,
    @SerializedName("web_upload_domain") val webUploadDomain: WebUploadDomain? = null,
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

		parcel.writeString(serviceId)
		parcel.writeString(region)
		parcel.writeString(spaceName)
		// An int flag of 1 precedes each present domain and 0 marks a null one, which tells the
		// reader whether to call the nested CREATOR. With both domains set, the tail is 1, the app
		// domain data, 1, then the web domain data.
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
		val CREATOR: Parcelable.Creator<GetFileUploadTokenData> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<GetFileUploadTokenData> {
		override fun newArray(size: Int): Array<GetFileUploadTokenData?> {
			return arrayOfNulls<GetFileUploadTokenData>(size)
		}

		override fun createFromParcel(parcel: Parcel): GetFileUploadTokenData {
			return GetFileUploadTokenData(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,

				parcel.readString(),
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
