/*
 * Holds three identifier strings parsed by Gson and round-trips them through an Android Parcel in
 * type, id, trackId order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MissionGuidanceVal(@SerializedName("type") private val type: String = "",
                              @SerializedName("id") private val id: String = "",
                              @SerializedName("track_id") private val trackId: String = "") : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.id)
        dest.writeString(this.trackId)
    }

    class MissionGuidanceValCreator : android.os.Parcelable.Creator<MissionGuidanceVal> {
        /**
         * Arguments evaluate left to right, so the three reads line up with the write order. The
         * non-null assertions hold because the fields are non-nullable and so are never written as
         * null.
         */
        override fun createFromParcel(source: android.os.Parcel): MissionGuidanceVal = MissionGuidanceVal(source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<MissionGuidanceVal?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MissionGuidanceVal> = MissionGuidanceValCreator()
    }
}
