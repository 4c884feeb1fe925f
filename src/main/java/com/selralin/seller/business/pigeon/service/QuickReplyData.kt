/*
 * Carries one quick-reply group together with its replies across Android Parcels, with value
 * equality over both fields. writeToParcel writes the group, then the reply count, then each
 * reply, and QuickReplyDataCreator reads them back in that same order, so the two must change
 * together.
 */
package com.selralin.seller.business.pigeon.service

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.QuickReply
import im.cs.data.QuickReplyGroup

class QuickReplyData (val group: QuickReplyGroup, val replys: List<QuickReply>): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is QuickReplyData) {
            if (this.group != other.group) {
                return false
            }
            if (this.replys != other.replys) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal objects always hash equally.
        return (group.hashCode() * 31) + replys.hashCode()
    }

    override fun toString(): String {
        return "QuickReplyData(group=$group, replys=$replys)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.group, flags)
        // The count is written before the replies so the reader knows how many entries follow.
        dest.writeInt(replys.size)
        for (replyData in replys) {
            dest.writeParcelable(replyData, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuickReplyData> = QuickReplyDataCreator()
    }

    class QuickReplyDataCreator : Parcelable.Creator<QuickReplyData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): QuickReplyData {
            val replyGroup = parcel.readParcelable<QuickReplyGroup>(QuickReplyData::class.java.classLoader)
            val size = parcel.readInt()
            val replys = ArrayList<QuickReply?>(size)
            for (i in 0 until size) {
                replys.add(parcel.readParcelable(QuickReplyData::class.java.classLoader))
            }
            // If the group reads back as null, this throws NullPointerException instead of
            // producing an object.
            return QuickReplyData(replyGroup!!, replys as List<QuickReply>)
        }

        override fun newArray(size: Int): Array<QuickReplyData?> {
            return arrayOfNulls(size)
        }
    }
}
