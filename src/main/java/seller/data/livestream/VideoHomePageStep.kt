package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.CreatorGoal
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoHomePageStep(
    @SerializedName("type") val type: CreatorGoal? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
): Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Unlike the string fields, the type is written first: a 0/1 flag and, when 1, the enum
        // constant's name.
        if (type == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoHomePageStep> {
        /**
         * Reads type, id and name in writing order; an unknown enum name makes CreatorGoal.valueOf
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): VideoHomePageStep {
            return VideoHomePageStep(
                parcel.readInt().takeIf { it != 0 }?.run { CreatorGoal.valueOf(parcel.readString()!!) },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoHomePageStep?> {
            return arrayOfNulls(size)
        }
    }
}
