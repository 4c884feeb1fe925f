/*
 * Carries a shop id, optional extra parameters and a list of demoted product items for a
 * recommendation request, and can be turned into a Parcel and back. The shop id, extra parameters
 * and item count are written in that sequence, followed by each ProductDetailReqParamItem's own
 * bytes, and the creator reads them back in the same sequence.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PersonalizedRecommendProductsReqParam(
    @SerializedName("shop_id")
    private val shopId: String = "",
    @SerializedName("extra_params")
    private val extraParams: String? = null,
    @SerializedName("demotion_products")
    private val demotionProducts: List<ProductDetailReqParamItem> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(shopId)
            writeString(extraParams)
            writeInt(demotionProducts.size)
            // Each item writes its own bytes right after the count, so ProductDetailReqParamItem's
            // layout becomes part of this one.
            demotionProducts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class PersonalizedRecommendProductsReqParamCreator :
        Parcelable.Creator<PersonalizedRecommendProductsReqParam> {
        override fun createFromParcel(parcel: Parcel): PersonalizedRecommendProductsReqParam {
            // shopId is non-null with an empty-string default, so !! assumes the parcel came from
            // writeToParcel. A null here throws.
            val shopId = parcel.readString()!!
            val extraParams = parcel.readString()
            val demotionProductsSize = parcel.readInt()
            val demotionProducts = ArrayList<ProductDetailReqParamItem>(demotionProductsSize).apply {
                // The items are decoded one after another from the current parcel position, as
                // many as the count just read.
                repeat(demotionProductsSize) { add(ProductDetailReqParamItem.CREATOR.createFromParcel(parcel)) }
            }
            return PersonalizedRecommendProductsReqParam(
                shopId = shopId,
                extraParams = extraParams,
                demotionProducts = demotionProducts,
            )
        }

        override fun newArray(size: Int): Array<PersonalizedRecommendProductsReqParam?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalizedRecommendProductsReqParam> =
            PersonalizedRecommendProductsReqParamCreator()
    }
}
