/*
 * Describes one blocked-buyer entry: the buyer's identity and display data, the operator, a reason
 * key and a Long block time. Gson reads it from JSON, and it is passed between components as a
 * Parcel.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 拉黑买家记录
 */
data class BlockBuyerRecord(
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("buyer_name")
    val buyerName: String = "",
    @SerializedName("buyer_avatar_url")
    val buyerAvatarUrl: String = "",
    @SerializedName("operator_name")
    val operatorName: String = "",
    @SerializedName("block_reason_key")
    val blockReasonKey: String = "",
    @SerializedName("block_time")
    val blockTime: Long = 0,
) : Parcelable, Serializable {
    /**
     * Reads the five strings and the Long by position, in the order writeToParcel writes them. The
     * non-null asserts hold for parcels written from this class, because every String field is
     * declared non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imBuyerId)
        parcel.writeString(buyerName)
        parcel.writeString(buyerAvatarUrl)
        parcel.writeString(operatorName)
        parcel.writeString(blockReasonKey)
        parcel.writeLong(blockTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that the Android framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<BlockBuyerRecord> {
        override fun createFromParcel(parcel: Parcel): BlockBuyerRecord {
            return BlockBuyerRecord(parcel)
        }

        override fun newArray(size: Int): Array<BlockBuyerRecord?> {
            return arrayOfNulls(size)
        }
    }
}
