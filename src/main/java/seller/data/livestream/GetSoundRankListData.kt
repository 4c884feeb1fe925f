/*
 * Holds a page of ranked sounds with optional pagination and a schema string, mapped from JSON
 * keys and made Parcelable. writeToParcel emits a 0/1 marker and then the pagination, the sound
 * count and then each SoundInfo, and finally the string; the CREATOR mirrors that sequence.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSoundRankListData (
    @SerializedName("pagination")
    val pagination: Pagination? = null,

    @SerializedName("sound_list")
    val soundList: List<SoundInfo> = listOf(),

    @SerializedName("create_video_schema")
    val createVideoSchema: String? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (null == pagination) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pagination.writeToParcel(out, flags)
        }
        // With two sounds the parcel holds 2 and then both SoundInfo bodies back to back. The
        // reader needs this count because the elements carry no delimiter.
        out.writeInt(soundList.size)
        soundList.forEach { it.writeToParcel(out, flags) }
        out.writeString(createVideoSchema)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSoundRankListData> {
            override fun createFromParcel(parcel: Parcel) = GetSoundRankListData(
                parcel.readInt().let {
                    // Any non-zero marker is treated as present.
                    if (0 == it) null else Pagination.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let { size ->
                    ArrayList<SoundInfo>(size).apply {
                        (0 until size).forEach { _ ->
                            add(SoundInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<GetSoundRankListData?>(size)
        }
    }
}
