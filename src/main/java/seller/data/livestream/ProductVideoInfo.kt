/*
 * Holds metadata for one product video, mapped from JSON keys through Gson's SerializedName, and
 * implements Parcelable by hand so it can travel through an Android Parcel. writeToParcel writes
 * the fields in constructor order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must always be changed together. Each nullable number and the video type is
 * preceded by an int flag, 0 for null and 1 for present. Strings are written directly because
 * writeString accepts null.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ProductInfo2 as VideoType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductVideoInfo(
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
    val postUrl: String? = null,
    @SerializedName("video_type")
    val videoType: VideoType? = null,
    @SerializedName("preview_url")
    val previewUrl: String? = null,
    @SerializedName("download_url")
    val downloadUrl: String? = null,
    @SerializedName("gen_video_type_desc")
    val genVideoTypeDesc: String? = null,
):Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.vid)
        out.writeString(this.mainUrl)
        out.writeString(this.backupUrl)
        // The flag lets the reader tell null apart from a real zero; for example, a null urlExpire
        // writes only 0, while urlExpire 5 writes 1 and then 5L.
        if (this.urlExpire == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(this.urlExpire)
        }
        if (this.duration == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeDouble(this.duration)
        }
        if (this.height == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(this.height)
        }
        if (this.width == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeLong(this.width)
        }

        out.writeString( this.postUrl)
        if (this.videoType== null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // The enum is stored by its constant name, so the reader rebuilds it with valueOf;
            // renaming a constant makes parcels written under the old name fail to read.
            out.writeString(this.videoType.name)
        }
        out.writeString( this.previewUrl)
        out.writeString(this.downloadUrl)
        out.writeString( this.genVideoTypeDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductVideoInfo> {
        override fun createFromParcel(parcel: Parcel): ProductVideoInfo {
            // Arguments are positional and must follow the write order exactly; swapping two reads
            // of the same type would silently put values into the wrong fields.
            return ProductVideoInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else VideoType.valueOf(
                    parcel.readString()!!
                ),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, which is what the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<ProductVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
