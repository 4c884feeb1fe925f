/*
 * Holds one hashtag's ranking, trend metrics, related videos and view and post counts as parsed
 * from JSON, and moves it across Android Parcels and Java serialization. The private Parcel
 * constructor and writeToParcel form a pair: every field is written and read in the same fixed
 * order, so a change to one must be mirrored in the other. Nullable objects and enums travel
 * behind an int presence flag, lists as a count followed by their items, and plain strings
 * directly, since Parcel strings carry null themselves. CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.PrevalencePredict
import app.codes.RankDiffType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HashtagInfo(
    @SerializedName("hashtag_name") val hashtagName: String? = null,
    @SerializedName("hashtag_description") private val hashtagDescription: String? = null,
    @SerializedName("url") private val url: String? = null,
    @SerializedName("industry_info") val industryInfo: IndustryInfo? = null,
    @SerializedName("rank_num") val rankNum: String? = null,
    @SerializedName("rank_diff") val rankDiff: String? = null,
    @SerializedName("rank_diff_type") val rankDiffType: RankDiffType? = null,
    @SerializedName("vv_trend_metrics") val vvTrendMetrics: List<MetricsInfo> = emptyList(),
    @SerializedName("related_items") val relatedItems: List<Video> = emptyList(),
    @SerializedName("ec_related_items") val ecRelatedItems: List<Video> = emptyList(),
    @SerializedName("video_views") val videoViews: String? = null,
    @SerializedName("publish_cnt") val publishCnt: String? = null,
    @SerializedName("shop_video_views") val shopVideoViews: String? = null,
    @SerializedName("shop_publish_cnt") val shopPublishCnt: String? = null,
    @SerializedName("prevalence_predict") val prevalencePredict: PrevalencePredict? = null,
    @SerializedName("app_url") val appUrl: String? = null,
    @SerializedName("trend_metrics_period") val trendMetricsPeriod: EnumAtom? = null,
) : Serializable, Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them; a single shift misaligns every
     * later read. A flag of 0 yields null, otherwise the nested object or enum follows. Enums are
     * rebuilt from their constant name with enumValueOf, which throws on a name the enum lacks.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else IndustryInfo.CREATOR.createFromParcel(
            parcel
        ),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else enumValueOf<RankDiffType>(parcel.readString()!!),
        parcel.readInt().let { size ->
            ArrayList<MetricsInfo>(
                size
            ).apply { repeat(size) { add(MetricsInfo.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt().let { size ->
            ArrayList<Video>(
                size
            ).apply { repeat(size) { add(Video.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt().let { size ->
            ArrayList<Video>(
                size
            ).apply { repeat(size) { add(Video.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else enumValueOf<PrevalencePredict>(parcel.readString()!!),
        parcel.readString(),
        if (parcel.readInt() == 0) null else EnumAtom.CREATOR.createFromParcel(parcel)
    )

    /**
     * For each nullable object or enum, writes 1 followed by the value, or just 0, so the reader
     * knows whether data follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hashtagName)
        parcel.writeString(hashtagDescription)
        parcel.writeString(url)
        if (industryInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            industryInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(rankNum)
        parcel.writeString(rankDiff)
        if (rankDiffType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant's name, not its ordinal, is written, so reading back depends on the
            // enum's names staying the same.
            parcel.writeString(rankDiffType.name)
        }
        // The count goes first so the reader can size its list and knows how many records to read.
        parcel.writeInt(vvTrendMetrics.size)
        vvTrendMetrics.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(relatedItems.size)
        relatedItems.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(ecRelatedItems.size)
        ecRelatedItems.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(videoViews)
        parcel.writeString(publishCnt)
        parcel.writeString(shopVideoViews)
        parcel.writeString(shopPublishCnt)
        if (prevalencePredict == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(prevalencePredict.name)
        }
        parcel.writeString(appUrl)
        if (trendMetricsPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trendMetricsPeriod.writeToParcel(parcel, flags)
        }
    }

    /** The hashtag's description, the line a list row shows under its name. */
    val headline: String?
        get() = hashtagDescription

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR name to rebuild HashtagInfo objects and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<HashtagInfo> {
        override fun createFromParcel(parcel: Parcel): HashtagInfo {
            return HashtagInfo(parcel)
        }

        override fun newArray(size: Int): Array<HashtagInfo?> {
            return arrayOfNulls(size)
        }
    }
}
