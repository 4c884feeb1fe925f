/*
 * Carries one optional flag, allowUseVideo, filled from JSON by its serialized name and passed
 * between Android components as a Parcelable. In the parcel, a presence marker keeps null apart
 * from false.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 卖家TCC config
 * */
public data class SellerTCCConfig(
    @SerializedName("allowUseVideo")
    private val allowUseVideo: Boolean? = null
) : Parcelable, Serializable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerTCCConfig> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A leading 0 means null and nothing else is written; otherwise 1 is followed by the value as
     * 1 or 0, so true writes 1,1 and false writes 1,0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        if (allowUseVideo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allowUseVideo) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<SellerTCCConfig> {
        override fun createFromParcel(parcel: Parcel): SellerTCCConfig {
            // The marker is read first, and a second int is read only when the marker is nonzero,
            // so null uses one int and a set value uses two.
            return SellerTCCConfig(
                allowUseVideo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SellerTCCConfig?> {
            return arrayOfNulls(size)
        }
    }
}
