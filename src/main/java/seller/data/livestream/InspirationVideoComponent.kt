/*
 * Wraps a list of Video entries read from the JSON key videos and parcels it as a size followed by
 * each Video's own data.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 灵感视频列表组件数据
 */
data class InspirationVideoComponent(
    @SerializedName("videos")
    private val videos: List<Video> = emptyList(),
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
        mutableListOf<Video>().apply {
            // The leading int says how many Video records follow. A count of 0, as written for an
            // empty list, yields an empty list, and the parcel must then hold exactly that many
            // entries.
            source.readInt().let {
                repeat(it) {
                    this += Video.CREATOR.createFromParcel(source)
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InspirationVideoComponent> = object : Parcelable.Creator<InspirationVideoComponent> {
            override fun createFromParcel(source: Parcel): InspirationVideoComponent = source.run { InspirationVideoComponent(this) }

            override fun newArray(size: Int): Array<InspirationVideoComponent?> = arrayOfNulls(size)
        }
    }
}
