/*
 * Holds one line of a reverse order, named for JSON through Gson, and can travel as a Parcelable
 * or a Serializable. writeToParcel writes four strings, and ReverseOrderLineCreator reads them
 * back in the same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderLine(
    @SerializedName("reverse_order_line_id")
    val reverseOrderLineId: String = "",
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("sku_id")
    val skuId: String? = null,
    @SerializedName("order_line_id")
    val orderLineId: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reverseOrderLineId)
        dest.writeString(productId)
        dest.writeString(skuId)
        dest.writeString(orderLineId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseOrderLine> = ReverseOrderLineCreator()
    }

}

private class ReverseOrderLineCreator : Parcelable.Creator<ReverseOrderLine> {
    /**
     * The parameter named dest is the source parcel here. reverseOrderLineId uses !! because
     * writeToParcel always writes that non-null property, while the other three may come back
     * null.
     */
    override fun createFromParcel(dest: Parcel): ReverseOrderLine {
        return ReverseOrderLine(
            reverseOrderLineId = dest.readString()!!,
            productId = dest.readString(),
            skuId = dest.readString(),
            orderLineId = dest.readString()
        )
    }

    override fun newArray(size: Int): Array<ReverseOrderLine?> {
        return arrayOfNulls(size)
    }

}
