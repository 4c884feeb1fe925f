/*
 * Carries the arguments for a video playback page as a Parcelable, and also supplies deep and one
 * links as PageInfo2. writeToParcel and createFromParcel must keep the same field order: flag,
 * template id, video, hasMore, isEnd, deepLink, oneLink.
 */
package com.selralin.seller.view

import android.os.Parcel
import android.os.Parcelable
import assem.viewmodel.PageInfo2
import seller.data.livestream.Video

public data class VideoPlayArgs(
  val isTemplateDetail : Boolean,
  val templateId : String = "",
  val video : Video = Video(),
  val hasMore : Boolean = false,
  val isEnd : Boolean = false,
  override val deepLink : String? = null,
  override val oneLink : String? = null,
) : Parcelable, PageInfo2 {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Booleans are written as 1 or 0, and reading treats any non-zero value as true.
    dest.writeInt(if (isTemplateDetail) 1 else 0)
    dest.writeString(templateId)
    dest.writeParcelable(video, flags)
    dest.writeInt(if (hasMore) 1 else 0)
    dest.writeInt(if (isEnd) 1 else 0)
    dest.writeString(deepLink)
    dest.writeString(oneLink)
  }

  public companion object CREATOR : Parcelable.Creator<VideoPlayArgs> {
    override fun createFromParcel(parcel: Parcel): VideoPlayArgs {
      return VideoPlayArgs(
        isTemplateDetail = parcel.readInt() != 0,
        templateId = parcel.readString()!!,
        video = parcel.readParcelable(VideoPlayArgs::class.java.classLoader)!!,
        hasMore = parcel.readInt() != 0,
        isEnd = parcel.readInt() != 0,
        deepLink = parcel.readString(),
        oneLink = parcel.readString(),
      )
    }

    override fun newArray(size: Int): Array<VideoPlayArgs?> {
      return arrayOfNulls(size)
    }
  }
}
