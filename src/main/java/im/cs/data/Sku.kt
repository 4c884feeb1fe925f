/*
 * Describes a product variant with an optional id, names, image and quantity, mapped by Gson names
 * and able to be parcelled or serialized. Strings are written directly, while the image and
 * quantity each go out as a presence int followed by the value only when present. SkuCreator reads
 * the same sequence back.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The sku info
 */
data class Sku(
    @SerializedName("sku_id") val skuId: String? = null,
    @SerializedName("sku_name") val skuName: String? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("product_image") val productImage: Image? = null,
    @SerializedName("quantity") val quantity: Int? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.skuId)
        parcel.writeString(this.skuName)
        parcel.writeString(this.productName)
        // The image writes itself into the same parcel, so the reader must hand the parcel to
        // Image.CREATOR at exactly this position.
        if (this.productImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.productImage.writeToParcel(parcel, i)
        }
        // A quantity of 5 writes 1, 5, while a missing one writes just 0, which the reader turns
        // back into null.
        if (this.quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.quantity)
        }
    }

    class SkuCreator : Parcelable.Creator<Sku> {

        override fun createFromParcel(parcel: Parcel): Sku {
            return Sku(
                skuId = parcel.readString(),
                skuName = parcel.readString(),
                productName = parcel.readString(),
                productImage = if (parcel.readInt() == 0) {
                    null
                } else {
                    Image.CREATOR.createFromParcel(
                        parcel
                    )
                },
                quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sku> = SkuCreator()
    }
}
