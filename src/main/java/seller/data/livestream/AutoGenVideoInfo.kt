package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.DataSource
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoGenVideoInfo(
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("media_source_type")
    private val mediaSourceType: DataSource? = null,
    @SerializedName("duration")
    private val duration: Int? = null,
    @SerializedName("cover")
    private val cover: Image? = null,
    @SerializedName("vid")
    private val vid: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoGenVideoInfo> = object : Parcelable.Creator<AutoGenVideoInfo> {
            override fun createFromParcel(source: Parcel): AutoGenVideoInfo = AutoGenVideoInfo(
                source.readString(),
                if (source.readInt() == 0) null else DataSource.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
                source.readString()
            )
            override fun newArray(size: Int): Array<AutoGenVideoInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.url)
        dest.writeInt(if(this.mediaSourceType != null) 1 else 0)
        mediaSourceType?.let{
            dest.writeString(it.name)
        }
        dest.writeInt(if(this.duration != null) 1 else 0)
        duration?.let{
            dest.writeInt(duration)
        }
        dest.writeInt(if(this.cover != null) 1 else 0)
        // The cover is written by Image's own writeToParcel and read back through Image.CREATOR,
        // so the two have to agree on its layout.
        cover?.let{
            it.writeToParcel(dest, flags)
        }
        // vid is written last, matching the final readString in createFromParcel.
        dest.writeString(this.vid)
    }
}
