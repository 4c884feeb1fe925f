/*
 * Carries optional recording limits parsed from JSON keys max_duration and resolution, and writes
 * them to a Parcel and back so they can cross Android component boundaries.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordParams(
    @SerializedName("max_duration")
    val maxDuration: Long? = null,
    @SerializedName("resolution")
    val resolution: Int? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 int flag precedes each field, so a null value is restored as null.
        if (maxDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(maxDuration)
        }
        if (resolution == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(resolution)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordParams> {
        override fun createFromParcel(parcel: Parcel): RecordParams {
            // Arguments evaluate left to right, matching the write order: flag and Long, then flag
            // and Int.
            return RecordParams(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<RecordParams?> {
            return arrayOfNulls(size)
        }
    }

}
