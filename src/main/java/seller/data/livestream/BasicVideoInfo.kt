/*
 * Describes a playable video: its id, main and backup URLs, URL expiry, duration, pixel size and a
 * post URL, filled by Gson and passed around as a Parcel. Strings are written directly, and each
 * numeric field gets a presence flag. Reading mirrors writing field by field, so the order vid,
 * mainUrl, backupUrl, urlExpire, duration, height, width, postUrl must stay identical in both
 * places.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BasicVideoInfo(
    @SerializedName("vid")
    val vid: String? = null,
    @SerializedName("main_url")
    val mainUrl: String? = null,
    @SerializedName("backup_url")
    val backupUrl: String? = null,
    @SerializedName("url_expire")
    val urlExpire: Long? = null,
    @SerializedName("duration")
    val duration: Double? = null,
    @SerializedName("height")
    val height: Long? = null,
    @SerializedName("width")
    val width: Long? = null,
    @SerializedName("post_url")
    val postUrl: String? = null
) : Parcelable, Serializable {
    /**
     * The three strings need no flag because readString returns null for a null written by
     * writeString. The boxed Long and Double fields do need one, since readLong and readDouble
     * return primitives that cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    /**
     * Example: with urlExpire null and duration 12.5, this writes int 0, then int 1 followed by
     * double 12.5. The reader then yields null and 12.5 for those two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vid)
        parcel.writeString(mainUrl)
        parcel.writeString(backupUrl)
        if (urlExpire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(urlExpire)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(duration)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(height)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(width)
        }
        parcel.writeString(postUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasicVideoInfo> {
        override fun createFromParcel(parcel: Parcel): BasicVideoInfo {
            return BasicVideoInfo(parcel)
        }

        override fun newArray(size: Int): Array<BasicVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
