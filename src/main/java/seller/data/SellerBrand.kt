/*
 * Describes a seller's link to a brand: identifiers, two integer codes, a brand name and a list of
 * first-level categories, mapped from JSON by Gson and moved between Android components as a
 * Parcelable. writeToParcel lays the fields out in a fixed sequence and BrandCreator reads them in
 * that same sequence, so the two must change together. Strings are written directly, each nullable
 * int carries a presence flag, and the category list carries a length prefix.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerBrand(
    @SerializedName("seller_id")
    private val sellerId: String? = null,
    @SerializedName("brand_id")
    private val brandId: String? = null,
    @SerializedName("relationship")
    private val relationship: Int? = null,
    @SerializedName("categories")
    private val categories: List<FirstLevelCategory> = emptyList(),
    @SerializedName("status")
    private val status: Int? = null,
    @SerializedName("brand_name")
    private val brandName: String? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.sellerId)
        parcel.writeString(this.brandId)
        // A nullable Int cannot go straight into writeInt, so a 0/1 flag comes first. A
        // relationship of 3 writes 1 then 3, while null writes only 0.
        if (this.relationship == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.relationship)
        }
        parcel.writeInt(this.categories.size)
        this.categories.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (this.status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.status)
        }

        parcel.writeString(this.brandName)
    }

    class BrandCreator : Parcelable.Creator<SellerBrand> {
        override fun createFromParcel(parcel: Parcel): SellerBrand {
            val sellerId = parcel.readString()
            val brandId = parcel.readString()
            // The flag is read first to decide whether a second int follows, matching the one or
            // two ints the writer emitted.
            val relationship = if (parcel.readInt() == 0) null else parcel.readInt()
            val dataSize = parcel.readInt()
            val data = ArrayList<FirstLevelCategory>(dataSize)
            repeat(dataSize) {
                data += FirstLevelCategory.CREATOR.createFromParcel(parcel)
            }

            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val brandName = parcel.readString()
            return SellerBrand(
                sellerId = sellerId,
                brandId = brandId,
                relationship = relationship,
                categories = data,
                status = status,
                brandName = brandName,
            )
        }

        override fun newArray(size: Int): Array<SellerBrand?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerBrand> = BrandCreator()
    }
}
