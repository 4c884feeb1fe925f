/*
 * Holds the full detail of a template: the same leading fields as the brief form, plus title,
 * creator name and logo, a favorite flag, jump URLs and a list of TemplateExtra entries. Gson maps
 * it from JSON, and it is carried as a Parcelable or Serializable. writeToParcel lays the fields
 * out as plain strings, flag-prefixed nullable Int and Boolean values, and a count-prefixed list.
 * The creator reads the same sequence back through constructor arguments evaluated left to right,
 * so any field added or moved has to change in both places together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TemplateDetail(@SerializedName("template_id") val templateId: String? = null,
                          @SerializedName("cover_url") val coverUrl: String? = null,
                          @SerializedName("video_url") val videoUrl: String? = null,
                          @SerializedName("duration") val duration: Int? = null,
                          @SerializedName("usage_amount") val usageAmount: Int? = null,
                          @SerializedName("title") val title: String? = null,
                          @SerializedName("creator_logo_url") val creatorLogoUrl: String? = null,
                          @SerializedName("creator_name") val creatorName: String? = null,
                          @SerializedName("is_favorite") val isFavorite: Boolean? = null,
                          @SerializedName("capcut_jump_url") val capcutJumpUrl: String? = null,
                          @SerializedName("details") val details: List<TemplateExtra> = emptyList(),
                          @SerializedName("app_capcut_jump_url") val appCapcutJumpUrl: String? = null,
                          @SerializedName("new_user_app_capcut_jump_url") val newUserAppCapcutJumpUrl: String? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(templateId)
        out.writeString(coverUrl)
        out.writeString(videoUrl)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        if (usageAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usageAmount)
        }
        out.writeString(title)
        out.writeString(creatorLogoUrl)
        out.writeString(creatorName)
        // The Boolean takes two ints when present: a 1 flag, then 1 for true or 0 for false. Null
        // writes only the 0 flag.
        if (isFavorite == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFavorite) 1 else 0)
        }
        out.writeString(capcutJumpUrl)

        // The size goes first so the reader knows how many entries follow, and each entry then
        // writes itself with the same flags. Two entries give the count 2 followed by two entry
        // blocks, and an empty list writes just 0.
        out.writeInt(details.size)
        for (item in details){
            item.writeToParcel(out, flags)
        }

        out.writeString(appCapcutJumpUrl)
        out.writeString(newUserAppCapcutJumpUrl)
    }

    class TemplateDetailCreator : Parcelable.Creator<TemplateDetail> {
        override fun createFromParcel(parcel: Parcel): TemplateDetail {
            return TemplateDetail(
                parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero int reads as true, matching the 1 written for true.
                    parcel.readInt() != 0
                }, parcel.readString(), parcel.readInt().let { size ->
                    val list = ArrayList<TemplateExtra>(size)
                    repeat(size) {
                        list.add(TemplateExtra.CREATOR.createFromParcel(parcel))
                    }
                    list
                }, parcel.readString(), parcel.readString()
            )


        }

        override fun newArray(size: Int): Array<TemplateDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateDetail> = TemplateDetailCreator()
    }
}
