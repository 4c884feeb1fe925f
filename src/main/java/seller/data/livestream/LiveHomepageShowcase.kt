/*
 * Holds a guideline video plus a rich-text title and content, filled by Gson from JSON and sent
 * between Android components as a Parcel. Each field is written as a 0 or 1 presence int, then,
 * when 1, the nested object's own parcel data inline with no type tag. ShowcaseCreator therefore
 * reads the same three fields in the same order with the matching CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveHomepageShowcase(
    @SerializedName("video") private val video: GuidelineVideo? = null,
    @SerializedName("title") private val title: RichText? = null,
    @SerializedName("content") private val content: RichText? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveHomepageShowcase> = ShowcaseCreator()
    }

    class ShowcaseCreator : Parcelable.Creator<LiveHomepageShowcase> {
        override fun createFromParcel(input: Parcel): LiveHomepageShowcase = LiveHomepageShowcase(
            video = if (input.readInt() != 0) GuidelineVideo.CREATOR.createFromParcel(input) else null,
            title = if (input.readInt() != 0) RichText.CREATOR.createFromParcel(input) else null,
            content = if (input.readInt() != 0) RichText.CREATOR.createFromParcel(input) else null
        )
        override fun newArray(size: Int): Array<LiveHomepageShowcase?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        if (video == null) output.writeInt(0) else { output.writeInt(1); video.writeToParcel(output, flags) }
        if (title == null) output.writeInt(0) else { output.writeInt(1); title.writeToParcel(output, flags) }
        if (content == null) output.writeInt(0) else { output.writeInt(1); content.writeToParcel(output, flags) }
    }
}
