/*
 * Carries the feed's starting scene types, the default scene type and an optional schema string,
 * and can be passed as a Parcelable. writeToParcel and CREATOR must read and write the fields in
 * the same order: list size, each item, default scene type, then schema.
 */
package com.selralin.seller.business.feed

import android.os.Parcel
import android.os.Parcelable
import scene.VideoSceneType
import seller.data.livestream.SceneTypeContent

data class VideoFeedEnterParams(val initData: List<SceneTypeContent>,
                                val defaultSceneType: Int = VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value,
                                val fabSchema: String? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoFeedEnterParams> = object : Parcelable.Creator<VideoFeedEnterParams> {
            override fun createFromParcel(parcel: Parcel): VideoFeedEnterParams {
                // The count written first sets how many items to read. For example, with two items
                // the parcel holds 2, item, item, int, string, and the reader reads exactly two
                // items before the int.
                val count = parcel.readInt()
                val list = ArrayList<SceneTypeContent?>(count)
                repeat(count) {
                    list.add(parcel.readParcelable(
                            VideoFeedEnterParams::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                val items = list as List<SceneTypeContent>
                // The int and the string are read after the list, matching the order they were
                // written. A null fabSchema is written as null and read back as null.
                return VideoFeedEnterParams(items, parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<VideoFeedEnterParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared instance with no scene types, the inspiration-for-you default and no schema.
         */
        val EMPTY: VideoFeedEnterParams = VideoFeedEnterParams(emptyList())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(initData.size)
        initData.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(defaultSceneType)
        dest.writeString(fabSchema)
    }
}
