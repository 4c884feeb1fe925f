/*
 * Describes one product entry with name, image, prices, sales count, live state, similar-product
 * flag, variants and sale modes, read from JSON by Gson and passed between components as a
 * Parcelable. writeToParcel emits the fields in a fixed sequence and createFromParcel reads them
 * back by position, so both must change together. Nullable scalars use an int presence flag, enums
 * travel as their name strings, and lists are prefixed with their length.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.LiveState
import im.enums.SaleMode
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListProductDetail(
    @SerializedName("name")
    val name: String = "",

    @SerializedName("image")
    val image: String = "",

    @SerializedName("product_id")
    val productId: String?= null,

    @SerializedName("price")
    val price: String= "",

    @SerializedName("totalSold")
    val totalSold: Int= 0,

    @SerializedName("status")
    val status: LiveState?= null,

    @SerializedName("is_have_similiar_product")
    val isHaveSimiliarProduct: Boolean? = null,

    @SerializedName("variant_selection")
    val variantSelection: List<ProductListVariantData> = emptyList(),

    @SerializedName("sale_modes")
    val saleModes: List<SaleMode> = emptyList(),

    @SerializedName("max_price")
    val maxPrice: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(productId)
        parcel.writeString(price)
        parcel.writeInt(totalSold)
        // A status flag of 1 is followed by the enum name, which the reader restores with
        // LiveState.valueOf; a name it does not know makes valueOf throw.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        // The nullable Boolean takes two ints, presence and then 1 for true or 0 for false, so
        // true writes 1,1 and null writes just 0.
        if (isHaveSimiliarProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((if(isHaveSimiliarProduct) 1 else  0))
        }
        // The size prefix tells the reader how many variant records follow; an empty list writes
        // only 0.
        parcel.writeInt(variantSelection.size)
        variantSelection.forEach { variant ->
            variant.writeToParcel(parcel, flags)
        }
        parcel.writeInt(saleModes.size)
        saleModes.forEach { mode ->
            parcel.writeString(mode.name)
        }
        parcel.writeString(maxPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListProductDetail> {
        override fun createFromParcel(parcel: Parcel): ProductListProductDetail {
            // Arguments are positional except maxPrice; the !! reads are for fields that were
            // written from non-null strings.
            return ProductListProductDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else LiveState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                mutableListOf<ProductListVariantData>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ProductListVariantData.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<SaleMode>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(SaleMode.valueOf(parcel.readString()!!))
                    }
                },
                maxPrice = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductListProductDetail?> {
            return arrayOfNulls(size)
        }
    }
}
