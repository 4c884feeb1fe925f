/*
 * Gathers the parts of one order detail (status, logistics, address, seller, SKU cards, price,
 * form, banners, buttons, payment, invoice image and cancel reasons) for Gson parsing and Parcel
 * transport. writeToParcel lays every field out in declaration order: a nullable object becomes a
 * 1/0 presence flag plus its own parcel payload, and a list becomes its size followed by each
 * element. createFromParcel walks the parcel in exactly that order. Adding, removing or reordering
 * a field in one method but not the other shifts every later read. Nested types are written and
 * read through their own writeToParcel and CREATOR.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import common.BillSummary
import common.Button
import common.InfoForm
import common.JumpBanner
import common.LogisticsCard
import common.OrderPayment
import common.Seller
import common.ShippingAddress
import common.SkuCard
import common.StatusDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PackedOrder(
    @SerializedName("order_status") private val orderStatus: StatusDetail? = null,
    @SerializedName("logistics_card") private val logisticsCard: LogisticsCard? = null,
    @SerializedName("address") private val address: ShippingAddress? = null,
    @SerializedName("seller") private val seller: Seller? = null,
    @SerializedName("skus") private val skus: List<SkuCard> = emptyList(),
    @SerializedName("price") private val price: BillSummary? = null,
    @SerializedName("info_form") private val infoForm: InfoForm? = null,
    @SerializedName("jump_banner") private val jumpBanner: JumpBanner? = null,
    @SerializedName("button") private val button: List<Button> = emptyList(),
    @SerializedName("create_time") private val createTime: Long? = null,
    @SerializedName("main_order_id") private val mainOrderId: String? = null,
    @SerializedName("jump_banner_list") private val jumpBannerList: List<JumpBanner> = emptyList(),
    @SerializedName("order_payment") private val orderPayment: OrderPayment? = null,
    @SerializedName("invoice_img_data") private val invoiceImgData: InvoiceImgData? = null,
    @SerializedName("cancel_reason") private val cancelReason: List<CancelReasonModel> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 means a StatusDetail payload follows; flag 0 means the field was null and nothing
        // more is written for it.
        if (orderStatus != null) {
            parcel.writeInt(1)
            orderStatus.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (logisticsCard != null) {
            parcel.writeInt(1)
            logisticsCard.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (seller != null) {
            parcel.writeInt(1)
            seller.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        // Lists have no null case, so only the size is written; an empty list writes just 0, and
        // the reader's repeat then runs zero times.
        parcel.writeInt(skus.size)
        skus.forEach { it.writeToParcel(parcel, flags) }

        if (price != null) {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (infoForm != null) {
            parcel.writeInt(1)
            infoForm.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (jumpBanner != null) {
            parcel.writeInt(1)
            jumpBanner.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(button.size)
        button.forEach { it.writeToParcel(parcel, flags) }

        // writeLong cannot take null, so the nullable timestamp needs its own presence flag,
        // unlike mainOrderId below.
        if (createTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null and readString returns it, so the optional ID is stored without
        // a flag.
        parcel.writeString(mainOrderId)

        parcel.writeInt(jumpBannerList.size)
        jumpBannerList.forEach { it.writeToParcel(parcel, flags) }

        if (orderPayment != null) {
            parcel.writeInt(1)
            orderPayment.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (invoiceImgData != null) {
            parcel.writeInt(1)
            invoiceImgData.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(cancelReason.size)
        cancelReason.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PackedOrder> {
        override fun createFromParcel(parcel: Parcel): PackedOrder {
            // Named arguments make the mapping to the constructor explicit, but they are still
            // evaluated top to bottom, and that order fixes the read order; moving an argument
            // line changes which bytes each field consumes.
            return PackedOrder(
                orderStatus = if (parcel.readInt() == 0) null else StatusDetail.CREATOR.createFromParcel(parcel),
                logisticsCard = if (parcel.readInt() == 0) null else LogisticsCard.CREATOR.createFromParcel(parcel),
                address = if (parcel.readInt() == 0) null else ShippingAddress.CREATOR.createFromParcel(parcel),
                seller = if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel),
                skus = mutableListOf<SkuCard>().apply {
                    // The count is read once before looping; for example, a stored 3 makes repeat
                    // call SkuCard's createFromParcel three times, each call advancing the parcel
                    // past one card.
                    repeat(parcel.readInt()) {
                        add(SkuCard.CREATOR.createFromParcel(parcel))
                    }
                },
                price = if (parcel.readInt() == 0) null else BillSummary.CREATOR.createFromParcel(parcel),
                infoForm = if (parcel.readInt() == 0) null else InfoForm.CREATOR.createFromParcel(parcel),
                jumpBanner = if (parcel.readInt() == 0) null else JumpBanner.CREATOR.createFromParcel(parcel),
                button = mutableListOf<Button>().apply {
                    repeat(parcel.readInt()) {
                        add(Button.CREATOR.createFromParcel(parcel))
                    }
                },
                createTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                mainOrderId = parcel.readString(),
                jumpBannerList = mutableListOf<JumpBanner>().apply {
                    repeat(parcel.readInt()) {
                        add(JumpBanner.CREATOR.createFromParcel(parcel))
                    }
                },
                orderPayment = if (parcel.readInt() == 0) null else OrderPayment.CREATOR.createFromParcel(parcel),
                invoiceImgData = if (parcel.readInt() == 0) null else InvoiceImgData.CREATOR.createFromParcel(parcel),
                cancelReason = mutableListOf<CancelReasonModel>().apply {
                    // This last count and its entries must match the final block of writeToParcel;
                    // any field written after it would need a matching read here.
                    repeat(parcel.readInt()) {
                        add(CancelReasonModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PackedOrder?> {
            return arrayOfNulls(size)
        }
    }
}
