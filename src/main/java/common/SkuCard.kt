/*
 * Carries one SKU's product, stock, price, image, button and banner data, filled by Gson from the
 * annotated JSON keys and passed between Android components as a Parcelable. writeToParcel writes
 * the sixteen fields in declaration order, and SkuCardCreator reads them positionally into the
 * constructor, so both sides must keep exactly the same order. Each nullable Int and nullable
 * nested object is preceded by a 0/1 flag, strings are written directly, and each list is written
 * as a count followed by its elements.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SkuCard(
        @SerializedName("product_id")
        private val productId: String? = null,

        @SerializedName("sku_id")
        private val skuId: String? = null,

        @SerializedName("status")
        private val status: Int? = null,

        @SerializedName("product_name")
        private val productName: String? = null,

        @SerializedName("packed_sku_sale_props")
        private val packedSkuSaleProps: List<SKUSaleProp> = listOf(),

        @SerializedName("sale_props_str")
        private val salePropsStr: String? = null,

        @SerializedName("stock")
        private val stock: Int? = null,

        @SerializedName("low_stock_warning")
        private val lowStockWarning: String? = null,

        @SerializedName("purchase_limit")
        private val purchaseLimit: Int? = null,

        @SerializedName("price")
        private val price: SKUPrice? = null,

        @SerializedName("image")
        private val image: Image? = null,

        @SerializedName("sku_amount")
        private val skuAmount: Int? = null,

        @SerializedName("button")
        private val button: List<Button> = listOf(),

        @SerializedName("link")
        private val link: String? = null,

        @SerializedName("jump_banner")
        private val jumpBanner: List<JumpBanner> = listOf(),

        @SerializedName("reverse_status_text")
        private val reverseStatusText: String? = null

) : Parcelable, Serializable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SkuCard> = SkuCardCreator()
    }

    class SkuCardCreator : Parcelable.Creator<SkuCard> {
        /**
         * Arguments are evaluated left to right and are positional, so each read fills the
         * constructor parameter in that slot. Adding or removing a read shifts every later field.
         * For example, a status of 5 was written as 1 then 5, so the first readInt returns 1, the
         * flag is nonzero, and the next readInt yields 5.
         */
        override fun createFromParcel(parcel: Parcel): SkuCard = SkuCard(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { count ->
                    ArrayList<SKUSaleProp>(count).apply {
                        for (i in 0 until count) add(SKUSaleProp.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else SKUPrice.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                parcel.readInt().let { count ->
                    ArrayList<Button>(count).apply {
                        for (i in 0 until count) add(Button.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readInt().let { count ->
                    ArrayList<JumpBanner>(count).apply {
                        for (i in 0 until count) add(JumpBanner.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString())

        override fun newArray(size: Int): Array<SkuCard?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(productId)
            writeString(skuId)
            // Writes 1 then the value, or a lone 0, to match the flag check in createFromParcel.
            // The reader must consume exactly these Ints.
            if (status != null) {
                writeInt(1)
                writeInt(status)
            } else writeInt(0)
            writeString(productName)
            writeInt(packedSkuSaleProps.size)
            packedSkuSaleProps.forEach {
                it.writeToParcel(out, flags)
            }
            writeString(salePropsStr)
            if (stock != null) {
                writeInt(1)
                writeInt(stock)
            } else writeInt(0)
            writeString(lowStockWarning)
            if (purchaseLimit != null) {
                writeInt(1)
                writeInt(purchaseLimit)
            } else writeInt(0)
            if (price == null) writeInt(0) else {
                writeInt(1)
                price.writeToParcel(out, flags)
            }
            if (image == null) writeInt(0) else {
                writeInt(1)
                image.writeToParcel(out, flags)
            }
            if (skuAmount != null) {
                writeInt(1)
                writeInt(skuAmount)
            } else writeInt(0)
            // The count goes before the elements so the reader knows how many Button entries to
            // read.
            writeInt(button.size)
            button.forEach {
                it.writeToParcel(out, flags)
            }
            writeString(link)
            writeInt(jumpBanner.size)
            jumpBanner.forEach {
                it.writeToParcel(out, flags)
            }
            // Strings need no flag because writeString accepts null and readString returns it.
            writeString(reverseStatusText)
        }
    }
}
