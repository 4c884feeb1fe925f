/*
 * Holds a seller's confirmation details, filled from JSON by Gson through the SerializedName keys,
 * and lets them move between Android components as a Parcelable. writeToParcel flattens the fields
 * in declaration order, and ParcelCreator rebuilds them by reading in that same order. The two
 * must change together, since a Parcel carries no field names. Nested SettlementInfo and
 * ConsolidationStatus values write themselves into the same Parcel, and their CREATORs read them
 * back at matching positions.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.FulfillmentStatus
import app.seller.enums.FulfillmentWarehouseMigrationType
import app.seller.enums.NovationStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON key the response leaves out stays
 * null, and any subset of fields can be built with named arguments.
 */
data class ConfirmationQueryData(
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("shop_name")
    val shopName: String? = null,
    @SerializedName("phone_num")
    val phoneNum: String? = null,
    @SerializedName("business_type")
    val businessType: Int? = null,
    @SerializedName("business_identity_num")
    val businessIdentityNum: String? = null,
    @SerializedName("show_official_seller_module")
    val showOfficialSellerModule: Boolean? = null,
    @SerializedName("fulfillment_status")
    val fulfillmentStatus: FulfillmentStatus? = null,
    @SerializedName("fulfillment_warehouse_num")
    val fulfillmentWarehouseNum: Int? = null,
    @SerializedName("fulfillment_shipping_provider_num")
    val fulfillmentShippingProviderNum: Int? = null,
    @SerializedName("fulfillment_shipping_template_num")
    val fulfillmentShippingTemplateNum: Int? = null,
    @SerializedName("settlement_info")
    val settlementInfo: SettlementInfo? = null,
    @SerializedName("api_subscribe_cta")
    val apiSubscribeCta: String? = null,
    @SerializedName("ads_creation_cta")
    val adsCreationCta: String? = null,
    @SerializedName("status")
    val status: ConsolidationStatus? = null,
    @SerializedName("is_sof")
    val isSof: Boolean? = null,
    @SerializedName("fulfillment_warehouse_name")
    val fulfillmentWarehouseName: String? = null,
    @SerializedName("fulfillment_warehouse_address")
    val fulfillmentWarehouseAddress: String? = null,
    @SerializedName("fulfillment_warehouse_region")
    val fulfillmentWarehouseRegion: String? = null,
    @SerializedName("fulfillment_warehouse_mapped_num")
    val fulfillmentWarehouseMappedNum: Int? = null,
    @SerializedName("fulfillment_warehouse_separated_num")
    val fulfillmentWarehouseSeparatedNum: String? = null,
    @SerializedName("fulfillment_shipping_option_checked_num")
    val fulfillmentShippingOptionCheckedNum: Int? = null,
    @SerializedName("fulfillment_warehouse_migration_type")
    val fulfillmentWarehouseMigrationType: FulfillmentWarehouseMigrationType? = null,
    @SerializedName("novation_agreement_state")
    val novationAgreementState: NovationStatus? = null,
    @SerializedName("show_power_shop_module")
    val showPowerShopModule: Boolean? = null,
    @SerializedName("is_toko_shop_name_already_used")
    val isTokoShopNameAlreadyUsed: Boolean? = null
) : Parcelable, Serializable {
    // Zero means none of the flattened contents is a file descriptor, which is all that
    // describeContents reports.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go straight to writeString, which accepts null, so they need no presence flag, while
    // Int, Boolean, enum and nested values use the flag scheme. Adding, removing or reordering a
    // write here without the matching change in createFromParcel shifts every later read onto the
    // wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
        parcel.writeString(logo)
        parcel.writeString(email)
        parcel.writeString(shopName)
        parcel.writeString(phoneNum)
        if (businessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a businessType of 3 writes the ints 1 and 3, while a null one writes
            // only 0, so the reader must check the flag before reading a value.
            parcel.writeInt(businessType)
        }
        parcel.writeString(businessIdentityNum)
        if (showOfficialSellerModule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints, so true gives 1 then 1, false gives 1 then 0, and null
            // gives a single 0.
            parcel.writeInt(if (showOfficialSellerModule) 1 else 0)
        }
        if (fulfillmentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its constant name and read back with valueOf, so renaming a
            // constant makes older Parcels fail with IllegalArgumentException when they are read.
            parcel.writeString(fulfillmentStatus.name)
        }
        if (fulfillmentWarehouseNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentWarehouseNum)
        }
        if (fulfillmentShippingProviderNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentShippingProviderNum)
        }
        if (fulfillmentShippingTemplateNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentShippingTemplateNum)
        }
        if (settlementInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields inline right after the flag, so the reader
            // must call SettlementInfo.CREATOR at exactly this point.
            settlementInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(apiSubscribeCta)
        parcel.writeString(adsCreationCta)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Like settlementInfo, ConsolidationStatus flattens itself here, and its CREATOR reads
            // it back after the isSof-preceding strings.
            status.writeToParcel(parcel, flags)
        }
        if (isSof == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSof) 1 else 0)
        }
        parcel.writeString(fulfillmentWarehouseName)
        parcel.writeString(fulfillmentWarehouseAddress)
        parcel.writeString(fulfillmentWarehouseRegion)
        if (fulfillmentWarehouseMappedNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentWarehouseMappedNum)
        }
        // Unlike the other Num fields this one is a String, so it is written with writeString and
        // has no flag before it.
        parcel.writeString(fulfillmentWarehouseSeparatedNum)
        if (fulfillmentShippingOptionCheckedNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentShippingOptionCheckedNum)
        }
        if (fulfillmentWarehouseMigrationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fulfillmentWarehouseMigrationType.name)
        }
        if (novationAgreementState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(novationAgreementState.name)
        }
        if (showPowerShopModule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showPowerShopModule) 1 else 0)
        }
        if (isTokoShopNameAlreadyUsed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTokoShopNameAlreadyUsed) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<ConfirmationQueryData> {
        /**
         * Kotlin evaluates the named arguments in the order they are written, which keeps the
         * reads in step with writeToParcel. Each nullable non-string field reads its flag first
         * and reads a value only when that flag is not 0. For example, the ints 1 then 0 for
         * showOfficialSellerModule give false, and a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): ConfirmationQueryData {
            // The not-null assertions on readString for the enums rely on the writer always
            // placing a name after a flag of 1. A Parcel written by anything else could throw
            // here.
            return ConfirmationQueryData(
                logo = parcel.readString(),
                email = parcel.readString(),
                shopName = parcel.readString(),
                phoneNum = parcel.readString(),
                businessType = if (parcel.readInt() == 0) null else parcel.readInt(),
                businessIdentityNum = parcel.readString(),
                showOfficialSellerModule = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                fulfillmentStatus = if (parcel.readInt() == 0) null else FulfillmentStatus.valueOf(
                    parcel.readString()!!
                ),
                fulfillmentWarehouseNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                fulfillmentShippingProviderNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                fulfillmentShippingTemplateNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                settlementInfo = if (parcel.readInt() == 0) null else SettlementInfo.CREATOR.createFromParcel(parcel),
                apiSubscribeCta = parcel.readString(),
                adsCreationCta = parcel.readString(),
                status = if (parcel.readInt() == 0) null else ConsolidationStatus.CREATOR.createFromParcel(
                    parcel
                ),
                isSof = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                fulfillmentWarehouseName = parcel.readString(),
                fulfillmentWarehouseAddress = parcel.readString(),
                fulfillmentWarehouseRegion = parcel.readString(),
                fulfillmentWarehouseMappedNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                fulfillmentWarehouseSeparatedNum = parcel.readString(),
                fulfillmentShippingOptionCheckedNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                fulfillmentWarehouseMigrationType = if (parcel.readInt() == 0) null else FulfillmentWarehouseMigrationType.valueOf(
                    parcel.readString()!!
                ),
                novationAgreementState = if (parcel.readInt() == 0) null else NovationStatus.valueOf(
                    parcel.readString()!!
                ),
                showPowerShopModule = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isTokoShopNameAlreadyUsed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Android calls newArray when it reads a typed array of these objects, and the slots stay
         * null until they are filled.
         */
        override fun newArray(size: Int): Array<ConfirmationQueryData?> {
            return arrayOfNulls(size)
        }
    }

    // JvmField exposes CREATOR as a static field instead of a getter, and Android's Parcelable
    // reading looks up a static field with that name when it rebuilds the class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmationQueryData> = ParcelCreator()
    }
}
