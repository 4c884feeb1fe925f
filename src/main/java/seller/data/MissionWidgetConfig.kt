/*
 * Carries one optional domain string, with a Gson field name, through a Parcel.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MissionWidgetConfig(
    @SerializedName("domain")
    val domain: String? = null
) : Parcelable, Serializable {
    /**
     * No presence flag is needed because Parcel's writeString and readString carry null
     * themselves, so a null domain comes back null and an empty one stays empty.
     */
    private constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
    }

    companion object CREATOR : Parcelable.Creator<MissionWidgetConfig> {
        override fun createFromParcel(parcel: Parcel): MissionWidgetConfig {
            return MissionWidgetConfig(parcel)
        }

        override fun newArray(size: Int): Array<MissionWidgetConfig?> {
            return arrayOfNulls(size)
        }
    }
}
