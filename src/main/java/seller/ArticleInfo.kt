/*
 * Carries one article's title, cover, link, id and optional video fields, mapped from JSON keys
 * through the Gson annotations and passed between Android components by Parcel or Java
 * serialization. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ArticleInfo(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("article_cover_url")
    val articleCoverUrl: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("article_id")
    val articleId: String = "",
    @SerializedName("vid")
    val vid: String? = null,
    @SerializedName("video_cover_url")
    val videoCoverUrl: String? = null,
    @SerializedName("video_player_url")
    val videoPlayerUrl: String? = null,
): Parcelable, Serializable {
    /**
     * The first four fields are written from non-null properties, so the !! holds for parcels made
     * by writeToParcel. A parcel holding null in those slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(articleCoverUrl)
        parcel.writeString(link)
        parcel.writeString(articleId)
        parcel.writeString(vid)
        parcel.writeString(videoCoverUrl)
        parcel.writeString(videoPlayerUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR, and newArray returns an all-null array for
     * the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ArticleInfo> {
        override fun createFromParcel(parcel: Parcel): ArticleInfo {
            return ArticleInfo(parcel)
        }

        override fun newArray(size: Int): Array<ArticleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
