/*
 * Holds a shop name and a list of product category chains, mapped to JSON keys through Gson
 * annotations and passed between Android components as a Parcelable. writeToParcel and
 * BaseInfoCreator.createFromParcel must use the parcel in the same order: the name, then the chain
 * count, then each chain written by its own writeToParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalTHBaseInfoData(
        @field:SerializedName(value = "shop_name")
        val shopName: String? = null,
        @field:SerializedName(value = "product_category_chains")
        val productCategoryChains: List<ProductCategoryChain> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTHBaseInfoData> = BaseInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(shopName)
            // The count goes first so the reader knows how many chains follow. An empty list
            // writes just 0 and reads back as an empty list.
            writeInt(productCategoryChains.size)
            productCategoryChains.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    class BaseInfoCreator : Parcelable.Creator<LocalTHBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalTHBaseInfoData {
            return with(parcel) {
                // Arguments are evaluated left to right, so readString takes the name before
                // readInt takes the count. List(n) then calls the chain creator n times in index
                // order, matching the write loop.
                LocalTHBaseInfoData(
                        readString(), List(readInt()) { ProductCategoryChain.CREATOR.createFromParcel(parcel) }
                )
            }
        }

        override fun newArray(size: Int): Array<LocalTHBaseInfoData?> = arrayOfNulls(size)
    }
}
