/*
 * Carries a detail payload whose fields Gson maps from snake_case JSON keys, and flattens it to
 * and from an Android Parcel. The Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must visit the fields in the same order. CREATOR hands each unparcel request to that
 * constructor. Nested values such as SkuCard, BillSummary and Image write themselves through their
 * own writeToParcel and are read back through their own CREATOR, so their formats must also agree
 * end to end.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import common.BillSummary
import common.Image
import common.InfoForm
import common.Seller
import common.SkuCard
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing list comes back empty and a missing scalar comes
 * back null rather than failing construction.
 */
data class ReverseSubmitDetail(
    @SerializedName("skus")
    val skus: List<SkuCard> = emptyList(),
    @SerializedName("price")
    val price: BillSummary? = null,
    @SerializedName("info_form")
    val infoForm: InfoForm? = null,
    @SerializedName("price_description")
    val priceDescription: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("cancel_reason_list")
    val cancelReasonList: List<CancelReasonModel> = emptyList(),
    @SerializedName("seller")
    val seller: Seller? = null,
    @SerializedName("meta_info")
    val metaInfo: ReverseOrderMetaInfo? = null,
    @SerializedName("quantity")
    val quantity : Int? = null,
    @SerializedName("cancel_reason")
    val cancelReason : String? = null,
    @SerializedName("image_list")
    val imageList : List<Image> = emptyList(),
    @SerializedName("user_note")
    val userNote : String? = null,
    @SerializedName("reverse_type")
    val reverseType : Int? = null,
    @SerializedName("quantity_editable")
    val quantityEditable : Boolean? = null,
    @SerializedName("image_editable")
    val imageEditable : Boolean? = null
) : Parcelable, Serializable {
    // Nullable values are preceded by a 0/1 presence flag; lists by their size.
    constructor(parcel: Parcel) : this(
        mutableListOf<SkuCard>().apply {
            // Reads exactly the count written at the matching writeInt(skus.size); each element
            // consumes its own bytes, so a count or order mismatch shifts every later read.
            repeat(parcel.readInt()) {
                add(SkuCard.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else BillSummary.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else InfoForm.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<CancelReasonModel>().apply {
            repeat(parcel.readInt()) {
                add(CancelReasonModel.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ReverseOrderMetaInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        mutableListOf<Image>().apply {
            repeat(parcel.readInt()) {
                add(Image.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Writes run in the constructor's argument order; a new field must go into both at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(skus.size)
        skus.forEach { it.writeToParcel(this, flags) }
        if (price == null) {
            writeInt(0)
        } else {
            writeInt(1)
            price.writeToParcel(this, flags)
        }
        if (infoForm == null) {
            writeInt(0)
        } else {
            writeInt(1)
            infoForm.writeToParcel(this, flags)
        }
        // writeString accepts null itself, so strings need no presence flag, unlike the nullable
        // Int and Boolean fields.
        writeString(priceDescription)
        writeString(phoneNumber)
        writeInt(cancelReasonList.size)
        cancelReasonList.forEach { it.writeToParcel(this, flags) }
        if (seller == null) {
            writeInt(0)
        } else {
            writeInt(1)
            seller.writeToParcel(this, flags)
        }
        if (metaInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            metaInfo.writeToParcel(this, flags)
        }
        if(quantity == null){
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(quantity)
        }
        writeString(cancelReason)
        writeInt(imageList.size)
        imageList.forEach { it.writeToParcel(this, flags) }
        writeString(userNote)
        if (reverseType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(reverseType)
        }

        // quantityEditable false writes 1 then 0, true writes 1 then 1, and null writes a single
        // 0.
        if (quantityEditable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (quantityEditable) 1 else 0)
        }

        if (imageEditable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (imageEditable) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static CREATOR field Android looks up when
     * unparcelling, and it is the entry point the response class calls.
     */
    companion object CREATOR : Parcelable.Creator<ReverseSubmitDetail> {
        override fun createFromParcel(parcel: Parcel): ReverseSubmitDetail {
            return ReverseSubmitDetail(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ReverseSubmitDetail?> = arrayOfNulls(size)
    }
}
