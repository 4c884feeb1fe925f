/*
 * Describes one product line of an after-sale order. It links the line to the original order line
 * and main order, and carries product, SKU, price and image details. Gson fills it from JSON, and
 * it is passed between components as a Parcelable or Serializable. The constructor reads
 * positionally, so its argument order mirrors the write order in writeToParcel. The seven non-null
 * strings are read with !!, the two prices may be null, and the image is preceded by a presence
 * flag.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderLine(
    @SerializedName("reverse_order_line_id")
    var reverseOrderLineId: String = "",    // 售后原始转单ID
    @SerializedName("reverse_main_order_id")
    var reverseMainOrderId: String = "", // 售后主单ID
    @SerializedName("order_line_id")
    var orderLineId: String = "",  // 原始订单号ID
    @SerializedName("main_order_id")
    var mainOrderId: String = "", // 主单ID
    @SerializedName("product_name")
    var productName: String = "", // 商品名称
    @SerializedName("sku_id")
    var skuId: String = "", // 商品SKU ID
    @SerializedName("sku_name")
    var skuName: String = "", // 商品SKU Name
    @SerializedName("paid_price")
    var paidPrice: String? = null, // 实付商品金额
    @SerializedName("return_price")
    var returnPrice: String? = null,  // 实际退款金额
    @SerializedName("product_image")
    var productImage: Image? = null,  // 商品图片
) : Parcelable, Serializable {
    /**
     * Arguments bind by position in declaration order. Because the first nine values are all
     * strings, reordering the writes without reordering these reads would put one ID or name into
     * another field without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reverseOrderLineId)
        parcel.writeString(reverseMainOrderId)
        parcel.writeString(orderLineId)
        parcel.writeString(mainOrderId)
        parcel.writeString(productName)
        parcel.writeString(skuId)
        parcel.writeString(skuName)
        parcel.writeString(paidPrice)
        parcel.writeString(returnPrice)
        // The flag lets the reader skip Image.CREATOR when no image was written. When an image is
        // present, it writes its own fields inline into the same parcel, right after the 1.
        if (productImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productImage?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReverseOrderLine> {
            override fun createFromParcel(parcel: Parcel): ReverseOrderLine {
                return ReverseOrderLine(parcel)
            }

            override fun newArray(size: Int): Array<ReverseOrderLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
