/*
 * Holds a shop name and its list of product category chains, and converts them to and from an
 * Android Parcel. The parcel holds the name, then a count, then each chain as written by
 * ProductCategoryChain's own writeToParcel. IdBaseInfoCreator reads the name, the count and then
 * that many chains through ProductCategoryChain.CREATOR.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalIDBaseInfoData(
    @SerializedName("shop_name") private val shopName: String? = null,
    @SerializedName("product_category_chains") private val productCategoryChains: List<ProductCategoryChain> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopName)
        // An empty list writes 0 and reads back as an empty list. A list of four writes 4 followed
        // by four chain bodies.
        out.writeInt(productCategoryChains.size)
        for (productCategoryChain in productCategoryChains) {
            productCategoryChain.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalIDBaseInfoData> = IdBaseInfoCreator()
    }

    class IdBaseInfoCreator : Parcelable.Creator<LocalIDBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalIDBaseInfoData {
            val shopName: String? = parcel.readString()
            val productCategoryChainsSize: Int = parcel.readInt()
            // The list is presized to the stored count, and chains are read in the order they were
            // written, so their order survives the round trip.
            val productCategoryChains: MutableList<ProductCategoryChain> = ArrayList(productCategoryChainsSize)
            for (i in 0 until productCategoryChainsSize) {
                productCategoryChains.add(ProductCategoryChain.CREATOR.createFromParcel(parcel))
            }
            return LocalIDBaseInfoData(
                shopName = shopName,
                productCategoryChains = productCategoryChains
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<LocalIDBaseInfoData?> = arrayOfNulls(size)
    }
}
