/*
 * Models one voucher as received from JSON, with Gson mapping the snake_case keys named in each
 * SerializedName onto the Kotlin properties, and lets it travel between Android components as a
 * Parcelable (it is also marked Serializable). equals, hashCode and toString all cover every
 * constructor property. writeToParcel and CREATOR.createFromParcel form a positional pair: they
 * must visit the properties in the same order and encode nullable values with the same presence
 * markers. Any property added to the constructor therefore needs matching edits in equals,
 * hashCode, toString, the writer and the reader.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.CouponStatus
import app.enums.LimitScope
import app.enums.OperatorType
import app.enums.PriceType
import app.enums.PromotionType
import app.enums.TargetUserType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a var and is part of hashCode, so changing one while the object sits in a
 * HashSet or is a HashMap key leaves it filed under a stale hash. Non-null properties carry
 * defaults such as UNUSED, SKU_PRICE and an empty tcLines list, so a Voucher built with no
 * arguments is still fully populated.
 */
class Voucher(
    @SerializedName("voucher_id")
    var voucherId: String? = null,

    @SerializedName("voucher_type_id")
    var voucherTypeId: String = "",

    @SerializedName("status")
    var status: CouponStatus = CouponStatus.UNUSED,

    @SerializedName("cost_type")
    var costType: PriceType = PriceType.SKU_PRICE,

    @SerializedName("cost_role")
    var costRole: OperatorType = OperatorType.SELLER,

    @SerializedName("reduction_type")
    var reductionType: PromotionType = PromotionType.REDUCTION,

    @SerializedName("claim_user_type")
    var claimUserType: TargetUserType = TargetUserType.ALL_USER,

    @SerializedName("use_limit_type")
    var useLimitType: LimitScope = LimitScope.NO_LIMIT,

    @SerializedName("claim_time")
    var claimTime: Long? = null,

    @SerializedName("usable_start_time")
    var usableStartTime: Long? = null,

    @SerializedName("usable_end_time")
    var usableEndTime: Long? = null,

    @SerializedName("main_order_id")
    var mainOrderId: String? = null,

    @SerializedName("voucher_business_type")
    var voucherBusinessType: String? = null,

    @SerializedName("selected")
    var selected: Boolean? = null,

    @SerializedName("promotion_id")
    var promotionId: String? = null,

    @SerializedName("is_best")
    var isBest: Boolean? = null,

    @SerializedName("status_text")
    var statusText: String = "",

    @SerializedName("cost_role_text")
    var costRoleText: String = "",

    @SerializedName("discount_text")
    var discountText: String = "",

    @SerializedName("threshold_text")
    var thresholdText: String? = null,

    @SerializedName("use_limit_text")
    var useLimitText: String? = null,

    @SerializedName("orientation_text")
    var orientationText: String? = null,

    @SerializedName("odp_schema")
    var odpSchema: String? = null,

    @SerializedName("scope_text")
    var scopeText: String? = null,

    @SerializedName("exclusions_text")
    var exclusionsText: String? = null,

    @SerializedName("currency_symbol")
    var currencySymbol: String? = null,

    @SerializedName("button_text")
    var buttonText: String? = null,

    @SerializedName("valid_time_text")
    var validTimeText: String? = null,

    @SerializedName("tc_lines")
    var tcLines: List<InfoItem> = emptyList(),

) : Parcelable, Serializable {

    // Returning 0 declares that the flattened form holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Equality is structural over all properties, including UI-facing ones like selected, isBest
    // and the display texts. Two vouchers with the same voucherId but different selected flags are
    // therefore not equal. tcLines is compared element by element, which relies on InfoItem's own
    // equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Voucher) return false

        if (voucherId != other.voucherId) return false
        if (voucherTypeId != other.voucherTypeId) return false
        if (status != other.status) return false
        if (costType != other.costType) return false
        if (costRole != other.costRole) return false
        if (reductionType != other.reductionType) return false
        if (claimUserType != other.claimUserType) return false
        if (useLimitType != other.useLimitType) return false
        if (claimTime != other.claimTime) return false
        if (usableStartTime != other.usableStartTime) return false
        if (usableEndTime != other.usableEndTime) return false
        if (mainOrderId != other.mainOrderId) return false
        if (voucherBusinessType != other.voucherBusinessType) return false
        if (selected != other.selected) return false
        if (promotionId != other.promotionId) return false
        if (isBest != other.isBest) return false
        if (statusText != other.statusText) return false
        if (costRoleText != other.costRoleText) return false
        if (discountText != other.discountText) return false
        if (thresholdText != other.thresholdText) return false
        if (useLimitText != other.useLimitText) return false
        if (orientationText != other.orientationText) return false
        if (odpSchema != other.odpSchema) return false
        if (scopeText != other.scopeText) return false
        if (exclusionsText != other.exclusionsText) return false
        if (currencySymbol != other.currencySymbol) return false
        if (buttonText != other.buttonText) return false
        if (validTimeText != other.validTimeText) return false
        if (tcLines != other.tcLines) return false

        return true
    }

    // Folds each property into the result with the usual multiply-by-31 step, and a null nullable
    // property contributes 0. For example, a null voucherId starts result at 0, so after the next
    // step result is just voucherTypeId.hashCode(). The property set must match equals exactly, or
    // equal vouchers could hash differently.
    override fun hashCode(): Int {
        var result = voucherId?.hashCode() ?: 0
        result = 31 * result + voucherTypeId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + costType.hashCode()
        result = 31 * result + costRole.hashCode()
        result = 31 * result + reductionType.hashCode()
        result = 31 * result + claimUserType.hashCode()
        result = 31 * result + useLimitType.hashCode()
        result = 31 * result + (claimTime?.hashCode() ?: 0)
        result = 31 * result + (usableStartTime?.hashCode() ?: 0)
        result = 31 * result + (usableEndTime?.hashCode() ?: 0)
        result = 31 * result + (mainOrderId?.hashCode() ?: 0)
        result = 31 * result + (voucherBusinessType?.hashCode() ?: 0)
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + (promotionId?.hashCode() ?: 0)
        result = 31 * result + (isBest?.hashCode() ?: 0)
        result = 31 * result + statusText.hashCode()
        result = 31 * result + costRoleText.hashCode()
        result = 31 * result + discountText.hashCode()
        result = 31 * result + (thresholdText?.hashCode() ?: 0)
        result = 31 * result + (useLimitText?.hashCode() ?: 0)
        result = 31 * result + (orientationText?.hashCode() ?: 0)
        result = 31 * result + (odpSchema?.hashCode() ?: 0)
        result = 31 * result + (scopeText?.hashCode() ?: 0)
        result = 31 * result + (exclusionsText?.hashCode() ?: 0)
        result = 31 * result + (currencySymbol?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (validTimeText?.hashCode() ?: 0)
        result = 31 * result + tcLines.hashCode()

        return result
    }

    // Prints every property. tcLines appears through the list's toString, which in turn uses
    // InfoItem's toString.
    override fun toString(): String {
        return "Voucher(voucherId=$voucherId, voucherTypeId=$voucherTypeId, status=$status, costType=$costType, costRole=$costRole, reductionType=$reductionType, claimUserType=$claimUserType, useLimitType=$useLimitType, claimTime=$claimTime, usableStartTime=$usableStartTime, usableEndTime=$usableEndTime, mainOrderId=$mainOrderId, voucherBusinessType=$voucherBusinessType, selected=$selected, promotionId=$promotionId, isBest=$isBest, statusText=$statusText, costRoleText=$costRoleText, discountText=$discountText, thresholdText=$thresholdText, useLimitText=$useLimitText, orientationText=$orientationText, odpSchema=$odpSchema, scopeText=$scopeText, exclusionsText=$exclusionsText, currencySymbol=$currencySymbol, buttonText=$buttonText, validTimeText=$validTimeText, tcLines=$tcLines)"
    }

    // Writes properties strictly in constructor order, because createFromParcel reads them back
    // positionally. Enums are written by name and restored with enumValueOf, so the writer and the
    // reader must see the same enum constant names, or the reader throws IllegalArgumentException.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(voucherId)
        dest.writeString(voucherTypeId)
        dest.writeString(status.name)
        dest.writeString(costType.name)
        dest.writeString(costRole.name)
        dest.writeString(reductionType.name)
        dest.writeString(claimUserType.name)
        dest.writeString(useLimitType.name)
        // A nullable Long is written as an int presence marker followed by the value only when
        // present. A null claimTime writes a single 0, while a claimTime of 5 writes 1 and then
        // 5L.
        claimTime.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        usableStartTime.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        usableEndTime.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(mainOrderId)
        dest.writeString(voucherBusinessType)
        // A nullable Boolean uses two ints: a presence marker, then 1 or 0 for the value. So true
        // becomes 1,1, false becomes 1,0, and null becomes a lone 0.
        selected.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        dest.writeString(promotionId)
        // Same marker scheme as selected; the reader decodes both the same way.
        isBest.let {
            if (it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        // These three texts are non-null properties, and the reader applies !! to exactly these
        // slots, so their position in the sequence must stay fixed.
        dest.writeString(statusText)
        dest.writeString(costRoleText)
        dest.writeString(discountText)
        dest.writeString(thresholdText)
        dest.writeString(useLimitText)
        dest.writeString(orientationText)
        dest.writeString(odpSchema)
        dest.writeString(scopeText)
        dest.writeString(exclusionsText)
        dest.writeString(currencySymbol)
        dest.writeString(buttonText)
        dest.writeString(validTimeText)
        // The list length goes first so the reader knows how many items follow. Each item then
        // writes itself, which requires InfoItem.writeToParcel to stay in step with
        // InfoItem.CREATOR.
        dest.writeInt(tcLines.size)
        for (item in tcLines) {
            item.writeToParcel(dest, flags)
        }
    }


    // Naming the companion CREATOR exposes a static CREATOR field on Voucher, which Android's
    // Parcelable machinery looks up reflectively when unparcelling.
    companion object CREATOR : Parcelable.Creator<Voucher> {
        /**
         * Arguments are read in parcel order and passed positionally to the constructor, so each
         * read must line up with both the writer and the constructor's parameter order. The !!
         * reads on voucherTypeId, the enum names and the three non-null texts throw
         * NullPointerException if the parcel holds null in those slots.
         */
        override fun createFromParcel(parcel: Parcel): Voucher {
            return Voucher(
                parcel.readString(),
                parcel.readString()!!,
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                enumValueOf(parcel.readString()!!),
                parcel.run {
                    // A nonzero marker means a Long follows. Otherwise nothing more was written
                    // for this property, and null is passed.
                    if (0 != readInt()) {
                        readLong()
                    } else null
                },
                parcel.run {
                    // Decodes usableStartTime with the same marker-then-value scheme as claimTime.
                    if (0 != readInt()) {
                        readLong()
                    } else null
                },
                parcel.run {
                    // Decodes usableEndTime the same way.
                    if (0 != readInt()) {
                        readLong()
                    } else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    // After a nonzero presence marker, the second int is turned back into a
                    // Boolean, with any nonzero value meaning true.
                    if (0 != readInt()) {
                        0 != readInt()
                    } else null
                },
                parcel.readString(),
                parcel.run {
                    // Decodes isBest with the same two-int scheme as selected.
                    if (0 != readInt()) {
                        0 != readInt()
                    } else null
                },

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<InfoItem>(size).apply {
                        // The list is preallocated to the stored size and filled with exactly that
                        // many items. A negative size makes the ArrayList constructor throw
                        // IllegalArgumentException.
                        repeat(size) {
                            this.add(InfoItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
        }

        /**
         * Returns a null-filled array of the requested length for the Parcelable framework to
         * fill.
         */
        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }
}
