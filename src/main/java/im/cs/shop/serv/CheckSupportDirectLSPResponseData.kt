/*
 * Wraps one optional Boolean, the support_direct_lsp answer, mapped from JSON by SerializedName
 * and copied through Android Parcels. null, false and true stay distinct: null writes the single
 * int 0, and a set value writes 1 followed by 1 or 0.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckSupportDirectLSPResponseData(
        @SerializedName("support_direct_lsp")
        private val supportDirectLsp: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(if (supportDirectLsp == null) 0 else {
            // The nested write happens while the outer argument is still being worked out, so the
            // order in the parcel is presence int, then value.
            parcel.writeInt(1)
            if (supportDirectLsp) 1 else 0
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckSupportDirectLSPResponseData> {
        override fun createFromParcel(parcel: Parcel): CheckSupportDirectLSPResponseData {
            // Reads a second int only after a non-zero presence int, so a null value uses exactly
            // one int from the parcel.
            return CheckSupportDirectLSPResponseData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckSupportDirectLSPResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
