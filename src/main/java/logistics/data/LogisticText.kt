/*
 * Holds the display strings for a delivery channel, filled from JSON through the SerializedName
 * keys. It can be passed as a Parcelable or Serializable. As a data class, its equality and hash
 * come from all six constructor fields, and Logistic's equals and hashCode depend on them.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 展示的文案
 */
data class LogisticText constructor(
        @SerializedName("discount_desc_text") private val discountDescText: String? = null,//discount_desc_text
        @SerializedName("service_text") private val serviceText: String? = null,//service_text
        @SerializedName("lead_time_text") private val leadTimeText: String? = null,//lead_time_text
        @SerializedName("delivery_status_text") private val deliveryStatusText: String? = null,//delivery_status_text
        @SerializedName("threshold_text") private val thresholdText: String? = null,//threshold_text
        @SerializedName("threshold_text_en") private val thresholdTextEn: String? = null//threshold_text_en
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Writes the six strings in declaration order with no presence flags, because writeString
     * stores a null as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountDescText)
        parcel.writeString(serviceText)
        parcel.writeString(leadTimeText)
        parcel.writeString(deliveryStatusText)
        parcel.writeString(thresholdText)
        parcel.writeString(thresholdTextEn)
    }

    companion object  CREATOR: Parcelable.Creator<LogisticText> {
        /**
         * Reads the six strings by position. Reordering either the constructor parameters or the
         * writes breaks the round trip.
         */
        override fun createFromParcel(parcel: Parcel) =
                LogisticText(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )


        override fun newArray(size: Int): Array<LogisticText?> {
            return arrayOfNulls(size)
        }
    }
}
