/*
 * Carries one dashboard metric as four nullable strings from JSON (title, titleKey, content,
 * explanation) and makes it Parcelable. The fields are written and read as plain strings in
 * constructor order, so adding, removing or reordering a field means changing writeToParcel and
 * createFromParcel together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DashboardMetric (
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_key") val titleKey: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("explanation") val explanation: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<DashboardMetric> {
            override fun createFromParcel(parcel: Parcel): DashboardMetric {
                // Reads are positional: the first string becomes title and the last explanation,
                // matching writeToParcel; a null that was written comes back as null.
                return DashboardMetric(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<DashboardMetric?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleKey)
        parcel.writeString(content)
        parcel.writeString(explanation)
    }
    override fun describeContents(): Int {
        return 0
    }
}
