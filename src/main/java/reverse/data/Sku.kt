/*
 * Describes one item line for Gson parsing and flattens it to a Parcel. The constructor reads
 * fields in the order writeToParcel writes them, and CREATOR routes unparcelling to that
 * constructor.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Sku(
    @SerializedName("product_name")
    val productName : String = "",
    @SerializedName("sku_name")
    val skuName : String = "",
    @SerializedName("quantity")
    val quantity : Int = 0,
    @SerializedName("product_image")
    val productImage : Image? = null,
    @SerializedName("paid_unit_price")
    val paidUnitPrice : String? = null,
    @SerializedName("return_unit_price")
    val returnUnitPrice : String? = null,
    @SerializedName("sku_id")
    val skuId : String? = null,
    @SerializedName("seller_sku")
    val sellerSku : String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(productName)
        writeString(skuName)
        writeInt(quantity)
        if (productImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            productImage.writeToParcel(this, flags)
        }
        // The remaining strings are nullable and written directly, since writeString carries null
        // itself.
        writeString(paidUnitPrice)
        writeString(returnUnitPrice)
        writeString(skuId)
        writeString(sellerSku)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Sku> {
        override fun createFromParcel(parcel: Parcel) = Sku(parcel)
        override fun newArray(size: Int): Array<Sku?> = arrayOfNulls(size)
    }
}
