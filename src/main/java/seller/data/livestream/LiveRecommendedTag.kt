/*
 * Holds one recommended tag for a live session: its name, reason, reason types and rank, parceled
 * by hand. Writing and reading must stay in the same order: two strings, then a count and each
 * enum name, then a flagged long.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.ProductRankType

data class LiveRecommendedTag(
    // 标签名称
    @SerializedName("name")
    val name: String? = null,

    // 推荐理由
    @SerializedName("reason")
    val reason: String? = null,

    // 推荐理由类型
    @SerializedName("live_product_recommend_reason")
    val liveProductRecommendReason: List<ProductRankType> = emptyList(),

    // 排序
    @SerializedName("rank")
    val rank: Long? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(reason)
        out.writeInt(liveProductRecommendReason.size)
        liveProductRecommendReason.forEach {
            // Enums are written as their constant names, and on read valueOf throws if a name has
            // no matching ProductRankType constant.
            out.writeString(it.name)
        }
        // A flag of 0 stands for null and 1 for a following long, since writeLong cannot carry
        // null; for example, rank 5 writes 1 and then 5.
        if (rank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(rank)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveRecommendedTag> =
            object : Parcelable.Creator<LiveRecommendedTag> {
                override fun createFromParcel(parcel: Parcel): LiveRecommendedTag {
                    return LiveRecommendedTag(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.run { (1..readInt()).map { ProductRankType.valueOf(readString()!!) } },
                        parcel.run { if (readInt() == 0) null else readLong() }
                    )
                }

                override fun newArray(size: Int): Array<LiveRecommendedTag?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
