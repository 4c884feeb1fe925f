/*
 * Bundles a banner image, content sections and key action entries for a showcase page; Gson fills
 * it from JSON, and Parcel code carries it between components. Data is written in three blocks:
 * the banner flag and image, the content count with each ShowcaseContent, and the keyAction count
 * with each SellerMissionVo. createFromParcel reads the same blocks in the same order. Because
 * ShowcaseContent writes its own count, the parcel contains length-prefixed lists nested inside
 * length-prefixed lists.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import seller.data.SellerMissionVo
import com.google.gson.annotations.SerializedName

data class ShowcaseDetail(
    @SerializedName("banner")
    val banner: Image? = null,
    @SerializedName("content")
    val content: List<ShowcaseContent> = listOf(),
    @SerializedName("key_action")
    val keyAction: List<SellerMissionVo> = listOf(),
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
        // Example: two sections holding 3 and 0 desc entries write 2, then the first title, 3 and
        // three entries, then the second title and 0.
        parcel.writeInt(content.size)
        content.forEach { showcaseContent ->
            showcaseContent.writeToParcel(parcel, flags)
        }
        parcel.writeInt(keyAction.size)
        keyAction.forEach { sellerMissionVo ->
            sellerMissionVo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowcaseDetail> {
            // Arguments are positional and are consumed in write order: banner, content,
            // keyAction.
            override fun createFromParcel(parcel: Parcel): ShowcaseDetail {
                return ShowcaseDetail(
                    if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                    mutableListOf<ShowcaseContent>().apply {
                        repeat(parcel.readInt()) {
                            add(ShowcaseContent.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<SellerMissionVo>().apply {
                        // keyAction is read last, so SellerMissionVo.CREATOR must consume exactly
                        // what its writeToParcel produced for each entry.
                        repeat(parcel.readInt()) {
                            add(SellerMissionVo.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ShowcaseDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
