/*
 * Carries one sound's data, mapped from JSON through Gson's SerializedName keys, and moves it
 * between Android components as a Parcelable. writeToParcel lays the fields out in one fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. Any change to one side must be made to the other. Nullable nested values are preceded
 * by a 0/1 presence flag, lists by their element count, and plain strings use Parcel's own null
 * handling.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.RankDiffType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SoundInfo(
    @SerializedName("clip_id") val clipId: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("song_id") val songId: String? = null,
    @SerializedName("song_title") val songTitle: String? = null,
    @SerializedName("song_author") val songAuthor: String? = null,
    @SerializedName("tt_link") val ttLink: String? = null,
    @SerializedName("vv_trend_metrics") val vvTrendMetrics: List<MetricsInfo> = emptyList(),
    @SerializedName("publish_cnt") val publishCnt: String? = null,
    @SerializedName("shop_publish_cnt") val shopPublishCnt: String? = null,
    @SerializedName("cover_uri") val coverUri: String? = null,
    @SerializedName("music_url") val musicUrl: String? = null,
    @SerializedName("if_cml") val ifCml: String? = null,
    @SerializedName("rank_num") val rankNum: String? = null,
    @SerializedName("rank_diff") val rankDiff: String? = null,
    @SerializedName("rank_diff_type") val rankDiffType: RankDiffType? = null,
    @SerializedName("related_items") val relatedItems: List<Video> = emptyList(),
    @SerializedName("related_shop_items") val relatedShopItems: List<Video> = emptyList(),
    @SerializedName("app_tt_link") val appTtLink: String? = null,
    @SerializedName("trend_metrics_period") val trendMetricsPeriod: EnumAtom? = null
) : Parcelable, Serializable {
    /**
     * Arguments are evaluated left to right, so each argument's position is its read position and
     * must match the write order in writeToParcel field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<MetricsInfo>().apply {
            // The count prefix sets how many MetricsInfo records are consumed; for example, a
            // prefix of 3 reads three consecutive records, and a wrong count shifts every later
            // field.
            repeat(parcel.readInt()) {
                add(MetricsInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RankDiffType.valueOf(
            parcel.readString()!!
        ),
        mutableListOf<Video>().apply {
            // relatedItems and relatedShopItems are both Video lists, so only their order tells
            // them apart in the parcel.
            repeat(parcel.readInt()) {
                add(Video.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<Video>().apply {
            repeat(parcel.readInt()) {
                add(Video.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else EnumAtom.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clipId)
        parcel.writeString(countryCode)
        parcel.writeString(songId)
        parcel.writeString(songTitle)
        parcel.writeString(songAuthor)
        parcel.writeString(ttLink)
        // The lists are non-null, so an empty list writes a count of 0 and no elements.
        parcel.writeInt(vvTrendMetrics.size)
        vvTrendMetrics.forEach { value -> value.writeToParcel(parcel, flags) }
        parcel.writeString(publishCnt)
        parcel.writeString(shopPublishCnt)
        parcel.writeString(coverUri)
        parcel.writeString(musicUrl)
        parcel.writeString(ifCml)
        parcel.writeString(rankNum)
        parcel.writeString(rankDiff)
        // The enum travels as its constant name behind a flag, and the reader rebuilds it with
        // RankDiffType.valueOf, which throws if that name has no matching constant.
        if (rankDiffType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(rankDiffType.name)
        }
        parcel.writeInt(relatedItems.size)
        relatedItems.forEach { value -> value.writeToParcel(parcel, flags) }
        parcel.writeInt(relatedShopItems.size)
        relatedShopItems.forEach { value -> value.writeToParcel(parcel, flags) }
        parcel.writeString(appTtLink)
        // The reader checks this flag before asking EnumAtom.CREATOR to consume anything.
        if (trendMetricsPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trendMetricsPeriod.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks up this object by the name CREATOR; newArray returns an
     * all-null array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<SoundInfo> {
        override fun createFromParcel(parcel: Parcel): SoundInfo {
            return SoundInfo(parcel)
        }

        override fun newArray(size: Int): Array<SoundInfo?> {
            return arrayOfNulls(size)
        }
    }

}
