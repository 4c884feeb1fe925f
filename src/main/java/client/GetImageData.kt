/*
 * Wraps one image for Gson and Parcel transport, writing only the image's own parcel data and
 * rebuilding it through Image.CREATOR.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetImageData(
    @SerializedName("image") val image: Image
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// No presence flag is written because image is non-null, so the reader calls Image.CREATOR
		// unconditionally.
		image.writeToParcel(parcel, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GetImageData> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<GetImageData> {
		override fun newArray(size: Int): Array<GetImageData?> {
			return arrayOfNulls<GetImageData>(size)
		}

		override fun createFromParcel(parcel: Parcel): GetImageData {
			return GetImageData(Image.CREATOR.createFromParcel(parcel))
		}
	}
}
