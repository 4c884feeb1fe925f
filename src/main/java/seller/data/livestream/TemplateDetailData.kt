/*
 * Carries a template plus its related videos, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and the nested creator
 * must walk the fields in the same order: a presence flag and the template, then the video count
 * and each video.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TemplateDetailData(
    @SerializedName("template") val template: TemplateDetail? = null,
    @SerializedName("related_videos") val relatedVideos: List<Video> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout for a null template and two videos is int 0, int 2, then each video's own data. A
     * present template writes int 1 before its fields instead of the 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        template?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(relatedVideos.size)
        relatedVideos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateDetailData) return false
        if (template != other.template) return false
        if (relatedVideos != other.relatedVideos) return false
        return true
    }

    override fun hashCode(): Int {
        var result = template?.hashCode() ?: 0
        result = 31 * result + relatedVideos.hashCode()
        return result
    }

    override fun toString(): String {
        return "TemplateDetailData(template=$template, relatedVideos=$relatedVideos)"
    }

    /**
     * JvmField exposes CREATOR as a plain static field, which is where Android looks for it when
     * it rebuilds the object from a parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateDetailData> = TemplateDetailDataCreator()
    }

    class TemplateDetailDataCreator : Parcelable.Creator<TemplateDetailData> {
        override fun createFromParcel(parcel: Parcel): TemplateDetailData {
            return TemplateDetailData(
                template = if (parcel.readInt() == 0) null else {
                    TemplateDetail.CREATOR.createFromParcel(parcel)
                },
                relatedVideos = buildList {
                    // Reads the count written first and then exactly that many videos. A count of
                    // 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(Video.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<TemplateDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
