/*
 * Holds five optional identifiers, mapped from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must keep
 * the same order: a presence flag, the aid, then four strings.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonProps(
    @SerializedName("aid")
    val aid: Int? = null,

    @SerializedName("biz_entity_type")
    val bizEntityType: String? = null,

    @SerializedName("biz_entity_id")
    val bizEntityId: String? = null,

    @SerializedName("biz_subject_type")
    val bizSubjectType: String? = null,

    @SerializedName("biz_subject_id")
    val bizSubjectId: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no nullable int, so a 0 or 1 flag comes before aid; a null aid writes only
        // the 0.
        parcel.writeInt(if (aid == null) 0 else 1)
        aid?.let { parcel.writeInt(it) }
        parcel.writeString(bizEntityType)
        parcel.writeString(bizEntityId)
        parcel.writeString(bizSubjectType)
        parcel.writeString(bizSubjectId)
    }

    companion object CREATOR : Parcelable.Creator<CommonProps> {
        /**
         * A nonzero flag triggers a second readInt for the value, and 0 gives null; for example,
         * aid 7 is written and read back as 1, 7.
         */
        override fun createFromParcel(parcel: Parcel) =
            CommonProps(
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CommonProps?> {
            return arrayOfNulls(size)
        }
    }
}
