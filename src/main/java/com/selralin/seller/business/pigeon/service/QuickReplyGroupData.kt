/*
 * Parcels an optional list of QuickReplyData together with a nullable update time, with value
 * equality over both fields. The list is written as a presence flag, then, if present, a count and
 * each entry inline, and finally the time string. The creator reads the same sequence back. For
 * two entries and time "t" the parcel holds 1, 2, entry one, entry two, "t"; for a null list it
 * holds 0, then "t".
 */
package com.selralin.seller.business.pigeon.service

import android.os.Parcel
import android.os.Parcelable

class QuickReplyGroupData(val replyData: List<QuickReplyData>?, val latestUpdateTime: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is QuickReplyGroupData) {
            if (this.replyData != other.replyData) {
                return false
            }
            if (this.latestUpdateTime != other.latestUpdateTime) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null fields hash without
        // throwing.
        return (replyData.hashCode() * 31) + latestUpdateTime.hashCode()
    }

    override fun toString(): String {
        return "QuickReplyGroupData(replyData=$replyData, latestUpdateTime=$latestUpdateTime)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.replyData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(replyData.size)
            for (replyData in replyData) {
                // Entries are written with writeToParcel, not writeParcelable, so no class name
                // precedes them and the reader must call QuickReplyData.CREATOR directly.
                replyData.writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.latestUpdateTime)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuickReplyGroupData> = QuickReplyGroupDataCreator()
    }

    class QuickReplyGroupDataCreator : Parcelable.Creator<QuickReplyGroupData> {
        override fun createFromParcel(parcel: Parcel): QuickReplyGroupData {
            // Any nonzero flag means a list follows; a zero flag restores null rather than an
            // empty list.
            val data = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val replys = ArrayList<QuickReplyData>(size)
                for (i in 0 until size) {
                    replys.add(QuickReplyData.CREATOR.createFromParcel(parcel))
                }
                replys
            } else {
                null
            }
            val latestUpdateTime = parcel.readString()
            return QuickReplyGroupData(data, latestUpdateTime)
        }

        override fun newArray(size: Int): Array<QuickReplyGroupData?> {
            return arrayOfNulls(size)
        }
    }
}
