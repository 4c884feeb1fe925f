/*
 * Holds one seller's map entry, decoded from snake_case JSON keys, and copies it to and from an
 * Android Parcel. A Parcel is read by position with no field names, so writeToParcel and
 * SellerMapCreator.createFromParcel must handle the fields in the same order. Strings go through
 * writeString, which encodes null itself. Other nullable fields get a leading 0/1 presence flag,
 * and the tag list is preceded by its size.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.ShopStatus

/**
 * Every constructor argument has a default, and sellerTags defaults to an empty list rather than
 * null, so writeToParcel reads its size with no null check.
 */
data class SellerMap constructor(
    @SerializedName("seller_id")
    private val sellerId: String? = null,
    @SerializedName("region")
    private val region: String? = null,
    @SerializedName("region_name")
    private val regionName: String? = null,
    @SerializedName("is_new")
    private val isNew: Boolean? = null,
    @SerializedName("shop_status")
    private val shopStatus: ShopStatus? = null,
    @SerializedName("shop_name")
    private val shopName: String? = null,
    @SerializedName("logo")
    private val logo: Image? = null,
    @SerializedName("area_code")
    private val areaCode: String? = null,
    @SerializedName("shop_code")
    private val shopCode: String? = null,
    @SerializedName("is_visible")
    private val isVisible: Boolean? = null,
    @SerializedName("seller_tags")
    private val sellerTags: List<Int> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(sellerId)
            writeString(region)
            writeString(regionName)
            // Writing a flag before the value lets the reader tell null from false: null writes a
            // lone 0, false writes 1 then 0, and true writes 1 then 1.
            if (isNew == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isNew) 1 else 0)
            }
            if (shopStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The reader turns this name back into a constant with ShopStatus.valueOf, which
                // throws for a name that is not a constant.
                writeString(shopStatus.name)
            }
            writeString(shopName)
            if (logo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Image writes its fields inline at this position, so the reader must call
                // Image.CREATOR at exactly the same point.
                logo.writeToParcel(out, flags)
            }
            writeString(areaCode)
            writeString(shopCode)
            if (isVisible == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isVisible) 1 else 0)
            }
            // The size is written first so the reader knows how many ints follow; an empty list
            // writes just 0.
            writeInt(sellerTags.size)
            for (i in sellerTags) {
                writeInt(i)
            }
        }
    }

    class SellerMapCreator : Parcelable.Creator<SellerMap> {
        override fun createFromParcel(parcel: Parcel): SellerMap {
            val sellerId = parcel.readString()
            val region = parcel.readString()
            val regionName = parcel.readString()
            // This makes two reads, the flag and then the value only if the flag is non-zero, so
            // bytes 1,0 give false.
            val isNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val shopStatus = if (parcel.readInt() == 0) null else ShopStatus.valueOf(parcel.readString()!!)
            val shopName = parcel.readString()
            val logo = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val areaCode = parcel.readString()
            val shopCode = parcel.readString()
            val isVisible = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The list is presized from the count written ahead of the tags; a count of 0 gives an
            // empty list.
            val sellerTagsItemCount = parcel.readInt()
            val sellerTags = ArrayList<Int>(sellerTagsItemCount)
            for (i in 0 until sellerTagsItemCount) {
                sellerTags.add(parcel.readInt())
            }
            return SellerMap(
                sellerId,
                region,
                regionName,
                isNew,
                shopStatus,
                shopName,
                logo,
                areaCode,
                shopCode,
                isVisible,
                sellerTags
            )
        }

        override fun newArray(size: Int): Array<SellerMap?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerMap> = SellerMapCreator()
    }
}
