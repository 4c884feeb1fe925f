/*
 * Holds a response envelope of an integer code, a message and an optional nested payload, which
 * Gson fills from the keys code, message and data. writeToParcel and createFromParcel must use the
 * same order: code, message, an int presence flag, and then the payload only when the flag is 1.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerCheckUserImPermissionResp(
    @field:SerializedName("code") val code: Int = 0,
    @field:SerializedName("message") val message: String = "",
    @field:SerializedName("data") val data: RealBuyerCheckUserImPermissionResp? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerCheckUserImPermissionResp> {
            // Fields are read in exactly the order they were written. The !! on message holds
            // because the field is a non-null String, so writeString never stores null for it.
            override fun createFromParcel(parcel: Parcel): BuyerCheckUserImPermissionResp {
                return BuyerCheckUserImPermissionResp(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.let {
                        // A flag of 0 means data was null when written and no payload bytes
                        // follow, so nothing more is read.
                        if (it.readInt() == 0) {
                            null
                        } else {
                            RealBuyerCheckUserImPermissionResp.CREATOR.createFromParcel(it)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<BuyerCheckUserImPermissionResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // Presence flag precedes the optional data payload
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
