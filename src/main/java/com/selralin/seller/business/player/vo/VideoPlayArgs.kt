/*
 * Carries a Video plus two paging flags, isEnd and hasMore, as a Parcelable so it can cross a
 * Parcel, and exposes them as a PageInfo.
 */
package com.selralin.seller.business.player.vo

import android.os.Parcel
import android.os.Parcelable
import assem.viewmodel.PageInfo2 as PageInfo
import seller.data.livestream.Video

data class VideoPlayArgs(
    val video: Video,
    val isEnd: Boolean,
    val hasMore: Boolean,
) : Parcelable, PageInfo {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here (video, isEnd, hasMore) must match the read order in
        // createFromParcel, and the booleans are stored as 1 or 0.
        dest.writeParcelable(video, flags)
        dest.writeInt(if (isEnd) 1 else 0)
        dest.writeInt(if (hasMore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayArgs> {
        override fun createFromParcel(parcel: Parcel): VideoPlayArgs {
            val video = parcel.readParcelable<Video>(VideoPlayArgs::class.java.classLoader)
            val isEnd = parcel.readInt() != 0
            val hasMore = parcel.readInt() != 0
            // Any nonzero int reads back as true; the !! throws if the parcel held no video.
            return VideoPlayArgs(video!!, isEnd, hasMore)
        }

        override fun newArray(size: Int): Array<VideoPlayArgs?> {
            return arrayOfNulls(size)
        }

    }
}
