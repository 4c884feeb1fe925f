/*
 * Holds product text fields, selling points, image and video entries and a video data id as
 * JSON-mapped fields, and serializes them to a Parcel. Image and video lists are stored as a count
 * followed by each element's own parcel record. This class therefore depends on AutoGenImageInfo
 * and AutoGenVideoInfo reading back exactly what they write.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class APPProductPreGenInfo(
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("product_name")
    val productName: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("selling_point")
    val sellingPoint: List<String> = emptyList(),
    @SerializedName("images")
    val images: List<AutoGenImageInfo> = emptyList(),
    @SerializedName("videos")
    val videos: List<AutoGenVideoInfo> = emptyList(),
    @SerializedName("video_url_data_id")
    val videoUrlDataId: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(brand)
        parcel.writeString(price)
        parcel.writeString(desc)
        parcel.writeString(currency)
        // sellingPoint is never null here, so writeStringList always writes a list, and the
        // reader's !! on createStringArrayList holds for parcels written by this class.
        parcel.writeStringList(sellingPoint)
        // Example: two images write 2, then two image records, while an empty list writes only 0.
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(videoUrlDataId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APPProductPreGenInfo> {
        override fun createFromParcel(parcel: Parcel): APPProductPreGenInfo {
            // Arguments are evaluated left to right, matching the write order. List(n) calls the
            // element CREATOR n times in index order, and each call consumes the next record.
            return APPProductPreGenInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) { AutoGenImageInfo.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { AutoGenVideoInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<APPProductPreGenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
