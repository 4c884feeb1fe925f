/*
 * Holds what a button event carries: an optional post request, an optional popup and an optional
 * jump URL, all readable from JSON via Gson. writeToParcel writes the two nested objects, each
 * behind a presence int, and then the jump URL. The Creator reads the three values back in that
 * same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventBtnData(
    @field:SerializedName("post_url") val postUrl: EventPostUrl? = null,
    @field:SerializedName("popup") val popup: PopUpGlobalInfo? = null,
    @field:SerializedName("jump_url") val jumpUrl: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is postUrl, popup, jumpUrl, and createFromParcel depends on it. A nested object is
     * written only when its flag is 1.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        when (postUrl) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                postUrl.writeToParcel(out, flags)
            }
        }
        when (popup) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                popup.writeToParcel(out, flags)
            }
        }
        // No flag is needed here because writeString encodes null itself.
        out.writeString(jumpUrl)
    }

    class Creator : Parcelable.Creator<EventBtnData> {
        /**
         * A zero flag yields null without consuming further bytes. Otherwise the nested creator
         * reads that object's fields next.
         */
        override fun createFromParcel(parcel: Parcel): EventBtnData {
            val postUrl: EventPostUrl? = when (parcel.readInt()) {
                0 -> null
                else -> EventPostUrl.CREATOR.createFromParcel(parcel)
            }
            val popup: PopUpGlobalInfo? = when (parcel.readInt()) {
                0 -> null
                else -> PopUpGlobalInfo.CREATOR.createFromParcel(parcel)
            }
            val jumpUrl: String? = parcel.readString()

            return EventBtnData(
                postUrl,
                popup,
                jumpUrl
            )
        }

        override fun newArray(size: Int): Array<EventBtnData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBtnData> = Creator()
    }
}
