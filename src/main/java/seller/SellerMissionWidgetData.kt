/*
 * Holds one optional mission payload, parsed from the JSON key widget_info, and moves it between
 * Android components as a Parcel. writeToParcel and createFromParcel must mirror each other: an
 * int presence flag comes first, then the nested object's own bytes only when it is present.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVoWrap

data class SellerMissionWidgetData(
    @SerializedName("widget_info")
    val widgetInfo: SellerMissionVoWrap? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (widgetInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            widgetInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SellerMissionWidgetData> {
        /**
         * Any nonzero flag counts as present, and parsing then continues in SellerMissionVoWrap's
         * creator from the current parcel position.
         */
        override fun createFromParcel(parcel: Parcel) = SellerMissionWidgetData(
            if (parcel.readInt() == 0) null else SellerMissionVoWrap.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SellerMissionWidgetData?> = arrayOfNulls(size)
    }
}
