/*
 * Describes a mission with detail text, optional progress, a status and an optional button,
 * populated by Gson and flattened to an Android Parcel. writeToParcel and MissionCreator walk the
 * fields in the same order. A 0/1 flag precedes each nullable nested object, so the reader can
 * tell whether to call that object's creator.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.MissionCondition
import common.Button
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Mission (@SerializedName("detail") val detail: String = "",
                    @SerializedName("progress") val progress: Progress? = null,
                    @SerializedName("status") private val status: MissionCondition = MissionCondition.CondNotStart,
                    @SerializedName("button") val button: Button? = null) :  Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.detail)
        if(progress == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            progress.writeToParcel(dest, flags)
        }
        // Status is non-nullable, so it is written by name with no flag. Reading it back with
        // valueOf fails if the name is not a MissionCondition constant.
        dest.writeString(this.status.name)
        if (button == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    class MissionCreator : android.os.Parcelable.Creator<Mission> {
        override fun createFromParcel(source: android.os.Parcel): Mission {
            val detail = source.readString()!!
            // Each flag must be read before its object, mirroring the write side; reading out of
            // order would shift every later field.
            val progress = if (source.readInt() == 0) null else Progress.CREATOR.createFromParcel(source)
            val status =MissionCondition.valueOf(source.readString()!!)
            val button = if (source.readInt() == 0) null else Button.CREATOR.createFromParcel(source)
            return Mission(detail = detail, progress = progress, status = status, button = button)
        }

        override fun newArray(size: Int): Array<Mission?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<Mission> = MissionCreator()
    }
}
