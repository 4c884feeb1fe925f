/*
 * Pairs a reason key with its display text and parcels both as two strings in a fixed order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReportReasonInfo constructor(
    @SerializedName("reason_key") val reasonKey: String = "",
    @SerializedName("reason_text") val reasonText: String = "",
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The key is written before the text, and createFromParcel reads them in that same order.
        dest.writeString(reasonKey)
        dest.writeString(reasonText)
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonInfo> {
        override fun createFromParcel(source: Parcel): ReportReasonInfo {
            // The !! needs both strings to be present; writeToParcel writes both from non-null
            // fields.
            return ReportReasonInfo(
                reasonKey = source.readString()!!,
                reasonText = source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ReportReasonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
