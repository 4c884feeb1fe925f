/*
 * Carries a parcelable and serializable block: a rich-text title, an optional subtitle, an icon,
 * an article list and several optional strings, with Gson keys taken from the annotations.
 * writeToParcel lays the fields out in one fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order. Adding, removing or reordering a field means changing both sides
 * together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EducationModule (
    @SerializedName("title")
      private val title: RichText,
    @SerializedName("sub_title")
      private val subTitle: RichText?,
    @SerializedName("icon")
      private val icon: String?,
    @SerializedName("article")
      private val article: List<ArticleInfo>,
    @SerializedName("learn_more_url")
      private val learnMoreUrl: String?,
    @SerializedName("background_color")
      private val backgroundColor: String?,
    @SerializedName("catalog_type_name")
      private val catalogTypeName: String?
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Nested rich-text values and the list need explicit framing, while plain nullable strings go
     * through writeString, which round-trips null by itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        title.writeToParcel(dest, flags)

        // A 0/1 marker before the optional subtitle tells the reader whether a RichText payload
        // follows, so an absent subtitle writes only the 0.
        if (subTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subTitle.writeToParcel(dest, flags)
        }

        dest.writeString(icon)

        // The count comes first so the reader knows how many entries to read; for example, 3
        // articles write 3 followed by three entry payloads in list order.
        dest.writeInt(article.size)
        article.forEach {
            ArticleInfo.CREATOR.run { it.writeToParcel(dest, flags) }
        }

        dest.writeString(learnMoreUrl)
        dest.writeString(backgroundColor)
        dest.writeString(catalogTypeName)
    }

    companion object CREATOR : Parcelable.Creator<EducationModule> {
        override fun createFromParcel(source: Parcel): EducationModule {
            val title = RichText.CREATOR.run { this.createFromParcel(source) }
            val subTitle = if (source.readInt() == 0) {
                null
            } else {
                RichText.CREATOR.run { this.createFromParcel(source) }
            }
            val icon = source.readString()
            val listSize = source.readInt()
            val article = mutableListOf<ArticleInfo>().apply {
                repeat(listSize) {
                    add(ArticleInfo.CREATOR.run { createFromParcel(source) })
                }
            }
            val learnMoreUrl = source.readString()
            val backgroundColor = source.readString()
            val catalogTypeName = source.readString()
            return EducationModule(
                title,
                subTitle,
                icon,
                article,
                learnMoreUrl,
                backgroundColor,
                catalogTypeName
            )
        }

        override fun newArray(size: Int): Array<EducationModule?> =
            arrayOfNulls(size)
    }
}
