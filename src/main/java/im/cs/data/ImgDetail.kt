/*
 * Holds an image's key, URL and optional pixel size, mapped from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must visit the fields in
 * the same order, and each nullable Long is preceded by a presence flag.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ImgDetail(
    @SerializedName("key") val key: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("width") val width: Long? = null,
    @SerializedName("height") val height: Long? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(url)
        // A missing width writes only a 0 flag. A present one writes 1 and then the value, so
        // width 640 writes 1 then 640, and the reader checks the flag before deciding whether to
        // read a long.
        if (width == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(width);
        }
        if (height == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(height);
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImgDetail> {
        override fun createFromParcel(parcel: Parcel): ImgDetail {
            return ImgDetail(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<ImgDetail?> {
            return arrayOfNulls(size)
        }
    }

}
