/*
 * Carries a shop name and a list of product category chains, mapped to snake_case JSON keys by
 * Gson and movable between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel mirror each other field by field, so their order must stay in step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalVNBaseInfoData(
    @SerializedName("shop_name")
    private val shopName: String? = null,
    @SerializedName("product_category_chains")
    private val productCategoryChains: List<ProductCategoryChain> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(shopName)
            // The count is written ahead of the elements so the reader knows how many chain
            // records to pull; an empty list writes just 0.
            writeInt(productCategoryChains.size)
            productCategoryChains.onEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalVNBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalVNBaseInfoData {
            val shopName = parcel.readString()
            val productCategoryChainsSize = parcel.readInt()
            val productCategoryChains = ArrayList<ProductCategoryChain>(productCategoryChainsSize)
            repeat(productCategoryChainsSize) {
                productCategoryChains.add(ProductCategoryChain.CREATOR.createFromParcel(parcel))
            }
            return LocalVNBaseInfoData(shopName, productCategoryChains)
        }

        override fun newArray(size: Int): Array<LocalVNBaseInfoData?> {
            return arrayOfNulls(size)
        }
    }


}
