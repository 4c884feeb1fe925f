/*
 * Describes one line of a main order: its ids, SKU, status codes, optional price, product, print
 * and tag values, and a list of SellerActionType values, with Gson keys from SerializedName and a
 * parcel layout written by hand. writeToParcel emits the fields in declaration order and puts a
 * 0/1 presence flag before each nullable Int, Price, Image and Boolean. createFromParcel mirrors
 * that order read for read. Any field that is added, removed or reordered must change both methods
 * together, or every later read shifts onto the wrong value.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import app.order.enums.SellerActionType
import com.google.gson.annotations.SerializedName
import trade.data.Price

data class OrderLine(
    @SerializedName("order_line_id") private var orderLineId: String = "",
    @SerializedName("main_order_id") private var mainOrderId: String = "",
    @SerializedName("sku_id") private var skuId: String = "",
    @SerializedName("sku_name") private var skuName: String = "",
    @SerializedName("order_line_status") private var orderLineStatus: Int = 0,
    @SerializedName("order_line_fulfillment_status") private var orderLineFulfillmentStatus: Int? = null,
    @SerializedName("order_line_payment_status") private var orderLinePaymentStatus: Int? = null,
    @SerializedName("price_detail") private var priceDetail: Price? = null,
    @SerializedName("product_name") private var productName: String? = null,
    @SerializedName("product_image") private var productImage: Image? = null,
    @SerializedName("order_line_print") private var orderLinePrint: Int? = null,
    @SerializedName("available_actions") private var availableActions: List<SellerActionType> = emptyList(),
    @SerializedName("reverse_status") private var reverseStatus: Int = 0,
    @SerializedName("tagged") private var tagged: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderLineId)
        parcel.writeString(mainOrderId)
        parcel.writeString(skuId)
        parcel.writeString(skuName)
        parcel.writeInt(orderLineStatus)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (orderLineFulfillmentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderLineFulfillmentStatus!!)
        }
        if (orderLinePaymentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderLinePaymentStatus!!)
        }
        if (priceDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Price's own writeToParcel appends its fields inline right after the flag, and
            // createFromParcel hands the parcel to Price.CREATOR at that same position.
            priceDetail!!.writeToParcel(parcel, flags)
        }
        // productName needs no flag, because writeString records null itself and readString
        // returns it as null.
        parcel.writeString(productName)
        if (productImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productImage!!.writeToParcel(parcel, flags)
        }
        if (orderLinePrint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderLinePrint!!)
        }
        // Actions are written as a count followed by each enum constant's name, so the parcel
        // depends on the constants' names rather than their ordinals.
        parcel.writeInt(availableActions.size)
        for (value in availableActions) {
            parcel.writeString(value.name)
        }
        parcel.writeInt(reverseStatus)
        if (tagged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean is stored as an Int after its flag of 1, with 1 for true and 0 for
            // false. So true takes two Ints, 1 then 1, while null takes a single 0.
            parcel.writeInt( if (tagged!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderLine> {
        override fun createFromParcel(parcel: Parcel): OrderLine {
            val orderLineId = parcel.readString()!!
            val mainOrderId = parcel.readString()!!
            val skuId = parcel.readString()!!
            val skuName = parcel.readString()!!
            val orderLineStatus = parcel.readInt()
            // Each presence flag is read first: 0 gives null and reads nothing more, and any other
            // value makes the next Int the value. For example, a null fulfillment status writes
            // only 0, so the next Int read is the payment status flag.
            val orderLineFulfillmentStatus = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val orderLinePaymentStatus = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val priceDetail = if (parcel.readInt() == 0) {
                null
            } else {
                Price.CREATOR.createFromParcel(parcel)
            }
            val productName = parcel.readString()
            val productImage = if (parcel.readInt() == 0) {
                null
            } else {
                Image.CREATOR.createFromParcel(parcel)
            }
            val orderLinePrint = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val availableActionsSize = parcel.readInt()
            val availableActions = mutableListOf<SellerActionType>()
            repeat(availableActionsSize) {
                // valueOf throws IllegalArgumentException if a parcelled name matches no
                // SellerActionType constant, so renaming a constant breaks reading of parcels
                // written with the old name.
                availableActions.add(SellerActionType.valueOf(parcel.readString()!!))
            }

            val reverserStatus = parcel.readInt()

            // Reads the flag, then turns the stored Int back into a Boolean, where any nonzero
            // value means true.
            val tagged = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            return OrderLine(
                orderLineId,
                mainOrderId,
                skuId,
                skuName,
                orderLineStatus,
                orderLineFulfillmentStatus,
                orderLinePaymentStatus,
                priceDetail,
                productName,
                productImage,
                orderLinePrint,
                availableActions,
                reverserStatus,
                tagged
            )
        }

        override fun newArray(size: Int): Array<OrderLine?> {
            return arrayOfNulls(size)
        }
    }

}
