/*
 * Groups SKU cards, jump banners, an optional seller and optional meta info as a Gson-mapped
 * payload that can be passed as a Parcelable. Each list is written as a count followed by the
 * elements' own parcel forms, and each optional object as a 0/1 flag followed by its content when
 * present. The parcel constructor reads in the same order and delegates each element to its type's
 * CREATOR. The nested types' own write and read must therefore agree too.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import common.JumpBanner
import common.Seller
import common.SkuCard
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListReverseTypeResponseData(
    @SerializedName("sku")
    private var sku: List<SkuCard> = emptyList(),
    @SerializedName("jump_banner")
    private var jumpBanner: List<JumpBanner> = emptyList(),
    @SerializedName("seller")
    private var seller: Seller? = null,
    @SerializedName("meta_info")
    private var metaInfo: ReverseOrderMetaInfo? = null,
) : Parcelable,
    Serializable {
    constructor(parcel: Parcel) : this(
        mutableListOf<SkuCard>().apply {
            // A count of 3 makes this read three SkuCards back to back before the banner count is
            // read.
            repeat(parcel.readInt()) {
                add(SkuCard.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<JumpBanner>().apply {
            repeat(parcel.readInt()) {
                add(JumpBanner.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Seller.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ReverseOrderMetaInfo.CREATOR.createFromParcel(parcel)
        },
    ) {
    }

    /**
     * The order here must match the constructor: sku, then banners, then seller, then meta info.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sku.size)
        for (card in sku) {
            card.writeToParcel(parcel, flags)
        }
        parcel.writeInt(jumpBanner.size)
        for (banner in jumpBanner) {
            banner.writeToParcel(parcel, flags)
        }
        if (seller == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! repeats the null check just made, because a mutable member property cannot be
            // smart-cast.
            seller!!.writeToParcel(parcel, flags)
        }
        if (metaInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metaInfo!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListReverseTypeResponseData> {
            override fun createFromParcel(parcel: Parcel): ListReverseTypeResponseData {
                return ListReverseTypeResponseData(parcel)
            }

            override fun newArray(size: Int): Array<ListReverseTypeResponseData?> = arrayOfNulls(size)
        }
    }
}
