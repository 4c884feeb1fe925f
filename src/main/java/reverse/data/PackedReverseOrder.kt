/*
 * Aggregates the data for one packed reverse order: status, progress line, SKU cards, info forms,
 * seller and seller address, meta info, price summary, credit note image data, jump banners,
 * buttons and extra data, each mapped from a JSON key through Gson annotations. For Parcel
 * transport every field is handed to its own type's writeToParcel and CREATOR, with nullable
 * objects preceded by an int marker and lists by their size. The write order in writeToParcel and
 * the read order in the Parcel constructor form one shared contract, so adding, removing or
 * reordering a field means editing both at the same position. equals and hashCode cover all twelve
 * fields.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import common.BillSummary
import common.Button
import common.InfoForm
import common.JumpBanner
import common.ProgressLine
import common.Seller
import common.ShippingAddress
import common.SkuCard
import common.StatusDetail
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PackedReverseOrder (
    @SerializedName("order_status")
    var orderStatus: StatusDetail? = null,
    @SerializedName("progress_line")
    var progressLine: ProgressLine? = null,
    @SerializedName("skus")
    var skus: List<SkuCard> = listOf(),
    @SerializedName("info_form_list")
    var infoFormList: List<InfoForm> = listOf(),
    @SerializedName("seller_address")
    var sellerAddress: ShippingAddress? = null,
    @SerializedName("seller")
    var seller: Seller? = null,
    @SerializedName("meta_info")
    var metaInfo: ReverseOrderMetaInfo? = null,
    @SerializedName("price")
    var price: BillSummary? = null,
    @SerializedName("credit_note_img_data")
    var creditNoteImgData: CreditNoteImgData? = null,
    @SerializedName("jump_banner_list")
    var jumpBannerList: List<JumpBanner> = listOf(),
    @SerializedName("button")
    var button: List<Button> = listOf(),
    @SerializedName("extra")
    var extra: PackedReverseOrderExtra? = null
): Parcelable, Serializable {
    /**
     * The arguments are evaluated left to right in the primary constructor's parameter order. That
     * is what makes the sequential parcel reads line up with the write order.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            StatusDetail.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ProgressLine.CREATOR.createFromParcel(parcel)
        },
        mutableListOf<SkuCard>().let { list ->
            repeat(parcel.readInt()) {
                list.add(SkuCard.CREATOR.createFromParcel(parcel))
            }
            list
        },
        mutableListOf<InfoForm>().let { list ->
            repeat(parcel.readInt()) {
                list.add(InfoForm.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ShippingAddress.CREATOR.createFromParcel(parcel)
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
        if (parcel.readInt() == 0) {
            null
        } else {
            BillSummary.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            CreditNoteImgData.CREATOR.createFromParcel(parcel)
        },
        mutableListOf<JumpBanner>().let { list ->
            repeat(parcel.readInt()) {
                list.add(JumpBanner.CREATOR.createFromParcel(parcel))
            }
            list
        },
        mutableListOf<Button>().let { list ->
            repeat(parcel.readInt()) {
                list.add(Button.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() != 0) {
            PackedReverseOrderExtra.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    )

    override fun describeContents() = 0

    /**
     * The field order here is two nullable objects, two lists, five nullable objects, two lists,
     * then one nullable object. The constructor reads the same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // let runs for null too, so a missing status still writes its 0 marker and keeps the
        // stream aligned. The flags value passes through unchanged to the nested writers.
        orderStatus.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        progressLine.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // For example, two SKU cards write 2 and then both cards' data, while an empty list writes
        // just 0.
        out.writeInt(skus.size)
        skus.forEach { it.writeToParcel(out, flags) }
        out.writeInt(infoFormList.size)
        infoFormList.forEach { it.writeToParcel(out, flags) }
        sellerAddress.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        seller.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        metaInfo.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        price.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        creditNoteImgData.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(jumpBannerList.size)
        jumpBannerList.forEach { it.writeToParcel(out, flags) }
        out.writeInt(button.size)
        button.forEach { it.writeToParcel(out, flags) }
        extra.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * The companion is named CREATOR so Android's Parcelable lookup finds it as the class's
     * CREATOR field. newArray returns an array whose slots are all null.
     */
    companion object CREATOR : Parcelable.Creator<PackedReverseOrder> {
        override fun createFromParcel(parcel: Parcel): PackedReverseOrder {
            return PackedReverseOrder(parcel)
        }

        override fun newArray(size: Int): Array<PackedReverseOrder?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares the same twelve fields that hashCode uses, so equal objects get equal hashes. List
     * fields compare element by element, so the nested types' own equals decide the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PackedReverseOrder) return false

        if (orderStatus != other.orderStatus) return false
        if (progressLine != other.progressLine) return false
        if (skus != other.skus) return false
        if (infoFormList != other.infoFormList) return false
        if (sellerAddress != other.sellerAddress) return false
        if (seller != other.seller) return false
        if (metaInfo != other.metaInfo) return false
        if (price != other.price) return false
        if (creditNoteImgData != other.creditNoteImgData) return false
        if (jumpBannerList != other.jumpBannerList) return false
        if (button != other.button) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * With every field at its default, the running value goes 0, 0, 1, 32, 992, 30752 and keeps
     * multiplying by 31, wrapping on Int overflow in later steps.
     */
    override fun hashCode(): Int {
        var result = orderStatus?.hashCode() ?: 0
        result = 31 * result + (progressLine?.hashCode() ?: 0)
        result = 31 * result + skus.hashCode()
        result = 31 * result + infoFormList.hashCode()
        result = 31 * result + (sellerAddress?.hashCode() ?: 0)
        result = 31 * result + (seller?.hashCode() ?: 0)
        result = 31 * result + (metaInfo?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (creditNoteImgData?.hashCode() ?: 0)
        result = 31 * result + jumpBannerList.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }
}
