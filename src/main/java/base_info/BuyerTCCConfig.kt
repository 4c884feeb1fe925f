/*
 * Holds a BuyerTCCConfig that Gson decodes through the serialized names and that Android
 * components pass around as a Parcelable. writeToParcel and BuyerTCCConfigCreator share one
 * layout. Each nullable field is written as a presence int, 0 for null and 1 otherwise. The value
 * follows only when present, and the fields are read back in the same order.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * des BuyerTCC 配置
 *
 * */
@SuppressLint("ParcelCreator")
data class BuyerTCCConfig(
    @SerializedName("pullQueueCountTime") val pullQueueCountTime: Long? = null,
    @SerializedName("allowUseVideo") val allowUseVideo: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            if (pullQueueCountTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(pullQueueCountTime)
            }
            if (allowUseVideo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The Boolean is stored as an int, and the reader treats any nonzero value as
                // true. For example, allowUseVideo = false writes the pair 1, 0.
                writeInt(if (allowUseVideo) 1 else 0)
            }

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerTCCConfig> = BuyerTCCConfigCreator()
    }

    class BuyerTCCConfigCreator : Parcelable.Creator<BuyerTCCConfig> {
        override fun createFromParcel(parcel: Parcel): BuyerTCCConfig {
            return BuyerTCCConfig(
                pullQueueCountTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                allowUseVideo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BuyerTCCConfig?> {
            return arrayOfNulls(size)
        }
    }
}
