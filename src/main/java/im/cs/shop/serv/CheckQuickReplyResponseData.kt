/*
 * Wraps one optional Boolean, the is_allowed_shortcut answer, mapped from JSON by SerializedName
 * and sent through Parcels. Keeping null apart from false needs a presence int, so the parcel
 * holds either one int or two.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckQuickReplyResponseData(
        @SerializedName("is_allowed_shortcut")
        private val isAllowedShortcut: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // nullable flag: 0 for null, otherwise 1 followed by the value
        parcel.writeInt(if (isAllowedShortcut == null) 0 else {
            // Runs before the outer writeInt takes its argument, which puts the 1 ahead of the
            // value. false gives 1, 0.
            parcel.writeInt(1)
            if (isAllowedShortcut) 1 else 0
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckQuickReplyResponseData> {
        override fun createFromParcel(parcel: Parcel): CheckQuickReplyResponseData {
            // Reads the presence int first and reads the value int only when the presence int is
            // non-zero, matching the one- or two-int layout.
            return CheckQuickReplyResponseData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckQuickReplyResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
