package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoGenInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("draft_info") val draftInfo: VideoDraftInfo? = null,
    @SerializedName("preview_info") val previewInfo: VideoPreviewInfo? = null,
    @SerializedName("export_info") val exportInfo: VideoExportInfo? = null
): Serializable, Parcelable {

    /**
     * Layout: the id string, then for draft, preview and export in that order a 0/1 flag followed,
     * when 1, by that object's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (draftInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // Written inline rather than through writeParcelable, so no class name is stored; the
            // reader must call VideoDraftInfo.CREATOR directly.
            draftInfo.writeToParcel(dest, flags)
        }
        if (previewInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            previewInfo.writeToParcel(dest, flags)
        }
        if (exportInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            exportInfo.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoGenInfo> {
        override fun createFromParcel(parcel: Parcel): VideoGenInfo {
            // id is non-null, so readString()!! throws if the parcel holds null there. The
            // argument order matches the writing order, and each flag is read before its object.
            return VideoGenInfo(
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.run { VideoDraftInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { VideoPreviewInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { VideoExportInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<VideoGenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
