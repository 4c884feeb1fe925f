/*
 * Describes a popup: a title, an ordered list of steps, an optional scan code and a tracking name,
 * filled by Gson and passed through Parcels. writeToParcel emits the title, the step count with
 * each step, a flag-prefixed scan code, then the tracking name, and the constructor reads them
 * back in that order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopUpGlobalInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: List<PopUpStepInfo> = emptyList(),
    @SerializedName("scan_code")
    val scanCode: ScanCode? = null,
    @SerializedName("track_name")
    val trackName: String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        List(parcel.readInt()) { PopUpStepInfo.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else ScanCode.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )


    companion object CREATOR : Parcelable.Creator<PopUpGlobalInfo> {
        override fun createFromParcel(parcel: Parcel): PopUpGlobalInfo {
            return PopUpGlobalInfo(parcel)
        }

        override fun newArray(size: Int): Array<PopUpGlobalInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(content.size)
        for (info in content) {
            info.writeToParcel(parcel, flags)
        }
        // scanCode is a val, so this null check smart-casts it for the call below without a local
        // copy.
        if (scanCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            scanCode.writeToParcel(parcel, flags)
        }
        parcel.writeString(trackName)
    }
}
