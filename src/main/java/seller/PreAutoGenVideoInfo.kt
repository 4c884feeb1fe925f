/*
 * Carries an optional product and an optional video across Android components via Parcel, and also
 * supports Gson field names and Java serialization. Each field is written as an int flag, 0 for
 * null and 1 for present, followed by the nested object's parcel data only when present.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.livestream.CommonVideo
import seller.data.livestream.Product

data class PreAutoGenVideoInfo(
    @SerializedName("product") val product: Product? = null,
    @SerializedName("video") val video: CommonVideo? = null,
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreAutoGenVideoInfo> {
            // Arguments are evaluated in order, so product's flag and data are read before
            // video's, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel): PreAutoGenVideoInfo = PreAutoGenVideoInfo(
                product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
                video = if (parcel.readInt() == 0) null else CommonVideo.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<PreAutoGenVideoInfo?> = arrayOfNulls(size)
        }
    }
}
