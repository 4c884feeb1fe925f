/*
 * Keeps a shop name and its chosen product category chains, mapped by Gson and carried in Parcels
 * as the name string, then the chain count, then each chain's own parcel output.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalMYBaseInfoData(
    @SerializedName("shop_name")
    private val shopName: String? = null,

    @SerializedName("product_category_chains")
    private val productCategoryChains: List<ProductCategoryChain> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopName)
        // Writing the size lets the reader rebuild the list, and an empty list writes 0 and reads
        // back as empty.
        dest.writeInt(productCategoryChains.size)
        productCategoryChains.forEach { chain -> chain.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LocalMYBaseInfoData> {
        override fun createFromParcel(source: Parcel): LocalMYBaseInfoData {

            val shopName = source.readString()
            val productCategoryChainsSize = source.readInt()

            val productCategoryChains: MutableList<ProductCategoryChain> = mutableListOf()

            (0 until productCategoryChainsSize).iterator().forEach { _ ->
                productCategoryChains += ProductCategoryChain.CREATOR.createFromParcel(source)
            }

            // Returns a new list built from the parcel, with the chains in the order they were
            // written.
            return LocalMYBaseInfoData(
                shopName,
                productCategoryChains
            )
        }

        override fun newArray(size: Int): Array<LocalMYBaseInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
