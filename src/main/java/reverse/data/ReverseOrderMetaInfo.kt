/*
 * Holds seven optional identifiers and status strings about a reverse order, each mapped from its
 * own JSON key by Gson. They travel through a Parcel as seven nullable strings in a fixed order.
 * createFromParcel passes its seven reads straight to the constructor by position, so the order of
 * the properties, the writes and the reads must stay aligned. Swapping two properties would
 * silently swap their values after a round trip.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrderMetaInfo(
    @SerializedName("revere_main_order_id")
    var revereMainOrderId: String? = null,
    @SerializedName("main_order_status")
    var mainOrderStatus: String? = null,
    @SerializedName("reverse_order_status")
    var reverseOrderStatus: String? = null,
    @SerializedName("fulfillment_status")
    var fulfillmentStatus: String? = null,
    @SerializedName("reverse_action_type")
    var reverseActionType: String? = null,
    @SerializedName("shop_id")
    var shopId: String? = null,
    @SerializedName("trade_main_order_id")
    var tradeMainOrderId: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each string may be null; Parcel records a null in place, so later fields keep their
        // positions.
        out.writeString(revereMainOrderId)
        out.writeString(mainOrderStatus)
        out.writeString(reverseOrderStatus)
        out.writeString(fulfillmentStatus)
        out.writeString(reverseActionType)
        out.writeString(shopId)
        out.writeString(tradeMainOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReverseOrderMetaInfo> {
        override fun createFromParcel(parcel: Parcel): ReverseOrderMetaInfo {
            // These seven reads fill the constructor's parameters in declaration order, from
            // revereMainOrderId through tradeMainOrderId, matching the sequence of writes above.
            return ReverseOrderMetaInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReverseOrderMetaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
