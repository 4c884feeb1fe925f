/*
 * Bundles a logistics detail item with a tracking number and a link, which Gson maps from JSON and
 * Android sends as a Parcel. All three fields are non-null, so none of them uses a presence
 * marker.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticsCard(
    @SerializedName("detail_item")
    private var detailItem: LogisticsDetailItem,
    @SerializedName("tracking_no")
    private var trackingNo: String,
    @SerializedName("link")
    private var link: String
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The detail item's fields are written inline first, so createFromParcel must read them
        // before the two strings.
        detailItem.writeToParcel(parcel, flags)
        parcel.writeString(trackingNo)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogisticsCard> {
        override fun createFromParcel(parcel: Parcel): LogisticsCard {
            return LogisticsCard(
                LogisticsDetailItem.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LogisticsCard?> {
            return arrayOfNulls(size)
        }
    }
}
