/*
 * One order's display data (image, product and SKU names, quantity, status codes and texts,
 * payment text and several links) parsed from JSON by the serialized names and carried between
 * components as a Parcelable. Eight fields are non-null with empty or zero defaults, and the last
 * five are nullable with null defaults. writeToParcel and createFromParcel must list the fields in
 * the same order, and equals, hashCode and toString all cover all thirteen fields.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * which leaves these defaults in place for keys missing from the JSON.
 */
class OrderInfo(
    @field:SerializedName("img")
    val img: String = "",
    @field:SerializedName("productName")
    val productName: String = "",
    @field:SerializedName("buyNum")
    val buyNum: Long = 0,
    @field:SerializedName("orderStatus")
    val orderStatus: Long = 0,
    @field:SerializedName("orderStatusDesc")
    val orderStatusDesc: String = "",
    @field:SerializedName("payAmountDesc")
    val payAmountDesc: String = "",
    @field:SerializedName("frontedUrl")
    val frontedUrl: String = "",
    @field:SerializedName("backendUrl")
    val backendUrl: String = "",
    @field:SerializedName("sellerAppUrl")
    val sellerAppUrl: String? = null,
    @field:SerializedName("orderStatusV2")
    val orderStatusV2: Long? = null,
    @field:SerializedName("sellerOrderStatusDesc")
    val sellerOrderStatusDesc: String? = null,
    @field:SerializedName("orderId")
    val orderId: String? = null,
    @field:SerializedName("skuName")
    val skuName: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written as-is because Parcel strings can hold null; the nullable Long
     * orderStatusV2 cannot, so it gets a presence marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(productName)
        parcel.writeLong(buyNum)
        parcel.writeLong(orderStatus)
        parcel.writeString(orderStatusDesc)
        parcel.writeString(payAmountDesc)
        parcel.writeString(frontedUrl)
        parcel.writeString(backendUrl)
        parcel.writeString(sellerAppUrl)
        // For example, orderStatusV2 = 5 writes 1 then 5, while null writes only 0, so the reader
        // must check the marker before reading a long.
        if (orderStatusV2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(orderStatusV2)
        }
        parcel.writeString(sellerOrderStatusDesc)
        parcel.writeString(orderId)
        parcel.writeString(skuName)
    }

    /**
     * Compares all thirteen fields by value; the nullable fields, including the boxed Long, are
     * equal only when both are null or both hold equal values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderInfo) return false

        if (img != other.img) return false
        if (productName != other.productName) return false
        if (buyNum != other.buyNum) return false
        if (orderStatus != other.orderStatus) return false
        if (orderStatusDesc != other.orderStatusDesc) return false
        if (payAmountDesc != other.payAmountDesc) return false
        if (frontedUrl != other.frontedUrl) return false
        if (backendUrl != other.backendUrl) return false
        if (sellerAppUrl != other.sellerAppUrl) return false
        if (orderStatusV2 != other.orderStatusV2) return false
        if (sellerOrderStatusDesc != other.sellerOrderStatusDesc) return false
        if (orderId != other.orderId) return false
        if (skuName != other.skuName) return false

        return true
    }

    /**
     * Each step computes result = 31 * result + fieldHash in declaration order, with 0 for a null
     * nullable field; Long fields hash by folding their high and low 32 bits. Any field added to
     * equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = img.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + buyNum.hashCode()
        result = 31 * result + orderStatus.hashCode()
        result = 31 * result + orderStatusDesc.hashCode()
        result = 31 * result + payAmountDesc.hashCode()
        result = 31 * result + frontedUrl.hashCode()
        result = 31 * result + backendUrl.hashCode()
        result = 31 * result + (sellerAppUrl?.hashCode() ?: 0)
        result = 31 * result + (orderStatusV2?.hashCode() ?: 0)
        result = 31 * result + (sellerOrderStatusDesc?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (skuName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderInfo(img=$img, productName=$productName, buyNum=$buyNum, orderStatus=$orderStatus, orderStatusDesc=$orderStatusDesc, payAmountDesc=$payAmountDesc, frontedUrl=$frontedUrl, backendUrl=$backendUrl, sellerAppUrl=$sellerAppUrl, orderStatusV2=$orderStatusV2, sellerOrderStatusDesc=$sellerOrderStatusDesc, orderId=$orderId, skuName=$skuName)"
    }

    companion object CREATOR : Parcelable.Creator<OrderInfo> {
        override fun createFromParcel(parcel: Parcel): OrderInfo {
            // Reads in the write order: the six non-null strings use !! because they came from
            // non-null properties, the four nullable strings are read without assertion, and a
            // marker of 0 gives a null orderStatusV2 while any other value reads the following
            // long.
            return OrderInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
