/*
 * Holds a partner channel name and an optional block flag, mapped from JSON by the Gson keys and
 * passed between components as a Parcel or through Java serialization.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PartnerChannelInfo(
    @SerializedName("partner_channel")
    val partnerChannel: String = "",
    @SerializedName("block_flag")
    val blockFlag: Boolean? = null,
): Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )

    companion object CREATOR : Parcelable.Creator<PartnerChannelInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerChannelInfo = PartnerChannelInfo(parcel)
        override fun newArray(size: Int): Array<PartnerChannelInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(partnerChannel)
        // presence marker, followed by the value only when present
        if (blockFlag == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (blockFlag) 1 else 0)
        }
    }

}
