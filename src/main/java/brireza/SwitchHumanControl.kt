/*
 * Describes whether and why to switch to a human, as a flag, an optional type and reason, and
 * optional tip text, read from JSON by Gson and carried in a Parcel. writeToParcel and CREATOR
 * share one field order, and each nullable enum is sent as a flag followed by the constant name.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.SwitchHumanReason
import app.chat.model.SwitchHumanType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SwitchHumanControl(
    @field:SerializedName("isSwitchHuman")
    val isSwitchHuman: Boolean = false,
    @field:SerializedName("type")
    val type: SwitchHumanType? = null,
    @field:SerializedName("reason")
    val reason: SwitchHumanReason? = null,
    @field:SerializedName("switchHumanTips")
    val switchHumanTips: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwitchHumanControl> {
            // Each enum is read only when its flag is nonzero; the name then must match a
            // constant, since valueOf throws on an unknown name and !! throws on null.
            override fun createFromParcel(parcel: Parcel): SwitchHumanControl = SwitchHumanControl(
                isSwitchHuman = parcel.readInt() != 0,
                type = parcel.readInt().takeIf { it != 0 }?.let { SwitchHumanType.valueOf(parcel.readString()!!) },
                reason = parcel.readInt().takeIf { it != 0 }?.let { SwitchHumanReason.valueOf(parcel.readString()!!) },
                switchHumanTips = parcel.readString()
            )

            override fun newArray(size: Int): Array<SwitchHumanControl?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSwitchHuman) 1 else 0)
        out.writeInt(if (type == null) 0 else 1)
        type?.let { out.writeString(it.name) }
        out.writeInt(if (reason == null) 0 else 1)
        reason?.let { out.writeString(it.name) }
        out.writeString(switchHumanTips)
    }
}
