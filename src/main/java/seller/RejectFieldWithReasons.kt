/*
 * Pairs an optional rejected field, typed as AccountDeleteState, with its list of reason strings,
 * and parcels both. The field is stored by enum name after a 0/1 presence flag, followed by the
 * reasons as a Parcel string list.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.AccountDeleteState
import com.google.gson.annotations.SerializedName

data class RejectFieldWithReasons (
    @SerializedName("reject_field") val rejectField: AccountDeleteState? = null,
    @SerializedName("reject_reasons") val rejectReasons: List<String> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rejectField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(rejectField.name)
        }
        // writeStringList stores the size before the strings, so createStringArrayList can rebuild
        // the list; an empty list writes size 0 and reads back empty.
        parcel.writeStringList(rejectReasons)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RejectFieldWithReasons> {
            override fun createFromParcel(parcel: Parcel): RejectFieldWithReasons {
                return RejectFieldWithReasons(
                    rejectField = if (parcel.readInt() == 0) null else AccountDeleteState.valueOf(parcel.readString()!!),
                    rejectReasons = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<RejectFieldWithReasons?> {
                return arrayOfNulls(size)
            }
        }
    }
}
