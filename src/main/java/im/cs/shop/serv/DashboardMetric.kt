package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Four optional strings, all parcelled in declaration order with no presence flags.
 */
data class DashboardMetric (
    @c_2("title") val title: String? = null,
    @c_2("title_key") val titleKey: String? = null,
    @c_2("content") val content: String? = null,
    @c_2("explanation") val explanation: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<DashboardMetric> {
            // Read order must mirror writeToParcel: title, titleKey, content, explanation.
            override fun createFromParcel(parcel: Parcel): DashboardMetric {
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

    /**
     * writeString accepts null, so no presence flag is needed and null survives the round trip.
     */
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
