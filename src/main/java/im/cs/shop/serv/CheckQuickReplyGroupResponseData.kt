/*
 * Wraps one optional Boolean, the is_allowed_name answer, taken from JSON through SerializedName
 * and moved through Parcels. A null value takes one int in the parcel and a set value takes two,
 * so the reader must check the first int before reading more.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckQuickReplyGroupResponseData(
        @SerializedName("is_allowed_name")
        private val isAllowedName: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(if (isAllowedName == null) 0 else {
            // This write runs while the outer argument is still being worked out, so the parcel
            // gets 1 and then the value. true gives 1, 1.
            parcel.writeInt(1)
            if (isAllowedName) 1 else 0
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckQuickReplyGroupResponseData> {
        override fun createFromParcel(parcel: Parcel): CheckQuickReplyGroupResponseData {
            // A flag of 0 gives back null without reading further. Otherwise the next int is the
            // value, and non-zero means true.
            return CheckQuickReplyGroupResponseData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckQuickReplyGroupResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
