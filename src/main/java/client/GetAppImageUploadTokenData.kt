/*
 * Holds an image upload token with its expiry and current time strings, plus an optional service
 * id, region and upload domains. Gson fills it by the serialized names, and it travels between
 * Android components as a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR's
 * createFromParcel reads them back in that same order, so the two must change together.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAppImageUploadTokenData(
    @SerializedName("token") val token: String = "",
    @SerializedName("expired_time") val expiredTime: String = "",
    @SerializedName("current_time") val currentTime: String = "",

    @SerializedName("service_id") val serviceId: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("app_upload_domain") val appUploadDomain: AppUploadDomain? = null,
    @SerializedName("web_upload_domain") val webUploadDomain: WebUploadDomain? = null,
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(token)
		parcel.writeString(expiredTime)
		parcel.writeString(currentTime)

		parcel.writeString(serviceId)
		parcel.writeString(region)
		// Each nullable domain is preceded by an int flag, 0 for absent and 1 for present. A null
		// app domain and a set web domain write 0, then 1, then the web domain's own data.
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
		val CREATOR: Parcelable.Creator<GetAppImageUploadTokenData> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<GetAppImageUploadTokenData> {
		override fun newArray(size: Int): Array<GetAppImageUploadTokenData?> {
			return arrayOfNulls<GetAppImageUploadTokenData>(size)
		}

		override fun createFromParcel(parcel: Parcel): GetAppImageUploadTokenData {
			return GetAppImageUploadTokenData(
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
