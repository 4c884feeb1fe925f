/*
 * Models a flash-sale activity: its id, launch stage, countdown, optional start and end times,
 * price, title and two optional images, Gson-mapped from snake_case keys. Parceling writes the
 * seven strings first, with the stage as its enum name, then each image behind a 0/1 presence
 * marker. The Parcel constructor consumes them in that same sequence.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.LaunchStage
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FlashSale(
    @SerializedName("activity_id")
    private val activityId: String = "",
    @SerializedName("status")
    private val status: LaunchStage = LaunchStage.PRE_LAUNCH,
    @SerializedName("countdown")
    private val countdown: String = "",
    @SerializedName("start_time")
    private val startTime: String? = null,
    @SerializedName("end_time")
    private val endTime: String? = null,
    @SerializedName("price")
    private val price: String = "",
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("bg_img")
    private val bgImg: Image? = null,
    @SerializedName("countdown_bg_img")
    private val countdownBgImg: Image? = null
) : Parcelable, Serializable {
    /**
     * The stage comes back through LaunchStage.valueOf on the stored name, so the parcel must hold
     * a name that still matches a constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LaunchStage.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else Image.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else Image.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeString(status.name)
        parcel.writeString(countdown)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(price)
        parcel.writeString(title)
        // The image payload follows its marker only when present, so a null image leaves a single
        // int 0 in the parcel.
        if (bgImg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bgImg.writeToParcel(parcel, flags)
        }
        if (countdownBgImg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            countdownBgImg.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FlashSale> {
        override fun createFromParcel(parcel: Parcel) = FlashSale(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FlashSale?>(size)
    }
}
