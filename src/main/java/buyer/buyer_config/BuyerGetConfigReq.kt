/*
 * Carries the tccKeys value of a config request. Gson maps it to JSON through its SerializedName
 * key, and it can be passed between Android components as a Parcelable that holds one string.
 */
package buyer.buyer_config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetConfigReq(
    @SerializedName("tccKeys")
    val tccKeys: String = "",
): Parcelable, Serializable {

    /**
     * Returns 0 because the parcel form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This single string is the only thing createFromParcel reads back, so both sides must
        // change together.
        out.writeString(tccKeys)
    }

    class BuyerGetConfigReqCreator : Parcelable.Creator<BuyerGetConfigReq> {
        override fun createFromParcel(parcel: Parcel): BuyerGetConfigReq {
            return BuyerGetConfigReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BuyerGetConfigReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetConfigReq> = BuyerGetConfigReqCreator()
    }
}
