/*
 * Reports whether blocking a buyer succeeded, with an optional failure reason. Both fields make a
 * round trip through a Parcel in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 拉黑买家返回结果
 */
data class BlockBuyerRespData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("block_buyer_fail_reason")
    val blockBuyerFailReason: String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(blockBuyerFailReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockBuyerRespData> {
        override fun createFromParcel(parcel: Parcel): BlockBuyerRespData {
            return BlockBuyerRespData(parcel)
        }

        override fun newArray(size: Int): Array<BlockBuyerRespData?> {
            return arrayOfNulls(size)
        }
    }
}
