/*
 * Holds one product variant (id, value and its options), filled by Gson from the JSON keys and
 * passed between Android components as a Parcel. The parcel holds two strings, the option count,
 * then each option's fields inline, and CREATOR reads them back in that order through
 * ProductListVariantOption.CREATOR.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductListVariantData(
    @SerializedName("variant_id")
    private val variantId: String = "",
    @SerializedName("variant_value")
    private val variantValue: String = "",
    @SerializedName("option")
    private val option: List<ProductListVariantOption> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(variantId)
        parcel.writeString(variantValue)
        // Element count, then each option written inline
        parcel.writeInt(option.size)
        // No type name or null marker comes before each option, so the reader depends on the count
        // and on the option's own field order.
        for (item in option) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListVariantData> {
        override fun createFromParcel(parcel: Parcel): ProductListVariantData {
            // These non-null reads match writeToParcel, which writes both fields from non-nullable
            // strings.
            val variantId = parcel.readString()!!
            val variantValue = parcel.readString()!!
            val size = parcel.readInt()
            val option = ArrayList<ProductListVariantOption>(size)
            repeat(size) {
                option.add(ProductListVariantOption.CREATOR.createFromParcel(parcel))
            }
            return ProductListVariantData(
                variantId = variantId,
                variantValue = variantValue,
                option = option
            )
        }

        override fun newArray(size: Int): Array<ProductListVariantData?> {
            return arrayOfNulls(size)
        }
    }
}
