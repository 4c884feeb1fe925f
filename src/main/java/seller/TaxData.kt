/*
 * Holds a seller's tax registration and audit state as parsed from JSON by Gson, and copies it
 * into an Android Parcel and back. writeToParcel and TaxDataCreator.createFromParcel must read and
 * write the fields in the same order. Strings are written directly, and the two enums and two
 * Booleans are each preceded by an int presence marker.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.SwitchState
import app.seller.enums.TaxAuditStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, JSON with missing keys leaves those properties null.
 */
data class TaxData(
	@SerializedName("tax_registered_num")
	val taxRegisteredNum: String? = null,
	@SerializedName("tax_audit_status")
	val taxAuditStatus: TaxAuditStatus? = null,
	@SerializedName("recently_auditing_tax_num")
	val recentlyAuditingTaxNum: String? = null,
	@SerializedName("tax_num_turn_on_status")
	val taxNumTurnOnStatus: SwitchState? = null,
	@SerializedName("is_audit_reject_over_threshold")
	val isAuditRejectOverThreshold: Boolean? = null,
	@SerializedName("eori_number")
	val eoriNumber: String? = null,
	@SerializedName("is_current_region_support_tax")
	val isCurrentRegionSupportTax: Boolean? = null,
	@SerializedName("cur_tax_audit_status_text")
	val curTaxAuditStatusText: String? = null,
	@SerializedName("tax_schema")
	val taxSchema: String? = null,
	@SerializedName("tax_tittle")
	val taxTittle: String? = null,
	@SerializedName("cur_tax_audit_status_text_color")
	val curTaxAuditStatusTextColor: String? = null,
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(taxRegisteredNum)
		// The marker is 0 for null, with nothing after it; otherwise it is 1, followed by the enum
		// constant's name.
		if (taxAuditStatus == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeString(taxAuditStatus.name)
		}
		out.writeString(recentlyAuditingTaxNum)
		if (taxNumTurnOnStatus == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeString(taxNumTurnOnStatus.name)
		}
		if (isAuditRejectOverThreshold == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// For example, isAuditRejectOverThreshold = true writes 1 then 1, false writes 1 then
			// 0, and null writes only 0.
			out.writeInt(if (isAuditRejectOverThreshold) 1 else 0)
		}
		out.writeString(eoriNumber)
		if (isCurrentRegionSupportTax == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (isCurrentRegionSupportTax) 1 else 0)
		}
		out.writeString(curTaxAuditStatusText)
		out.writeString(taxSchema)
		out.writeString(taxTittle)
		// The last four strings have no markers, because writeString handles null itself.
		out.writeString(curTaxAuditStatusTextColor)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TaxData> = TaxDataCreator()
	}

	class TaxDataCreator : Parcelable.Creator<TaxData> {
		override fun createFromParcel(parcel: Parcel): TaxData {
			val taxRegisteredNum = parcel.readString()
			// valueOf throws IllegalArgumentException if the stored name matches no TaxAuditStatus
			// constant.
			val taxAuditStatus = if (
				parcel.readInt() == 0
			) null	else TaxAuditStatus.valueOf(parcel.readString()!!)
			val recentlyAuditingTaxNum = parcel.readString()
			val taxNumTurnOnStatus = if (
				parcel.readInt() == 0
			) null	else SwitchState.valueOf(parcel.readString()!!)
			// Any non-zero value after the marker reads as true.
			val isAuditRejectOverThreshold = if (
				parcel.readInt() == 0
			) null	else parcel.readInt() != 0
			val eoriNumber = parcel.readString()
			val isCurrentRegionSupportTax = if (
				parcel.readInt() == 0
			) null	else parcel.readInt() != 0
			val curTaxAuditStatusText = parcel.readString()
			val taxSchema = parcel.readString()
			val taxTittle = parcel.readString()
			val curTaxAuditStatusTextColor = parcel.readString()
			return TaxData(
				taxRegisteredNum = taxRegisteredNum,
				taxAuditStatus = taxAuditStatus,
				recentlyAuditingTaxNum = recentlyAuditingTaxNum,
				taxNumTurnOnStatus = taxNumTurnOnStatus,
				isAuditRejectOverThreshold = isAuditRejectOverThreshold,
				eoriNumber = eoriNumber,
				isCurrentRegionSupportTax = isCurrentRegionSupportTax,
				curTaxAuditStatusText = curTaxAuditStatusText,
				taxSchema = taxSchema,
				taxTittle = taxTittle,
				curTaxAuditStatusTextColor = curTaxAuditStatusTextColor,
			)
		}

		/**
		 * Returns an array of nulls, sized for the framework to fill when reading TaxData arrays.
		 */
		override fun newArray(size: Int): Array<TaxData?> {
			return arrayOfNulls(size)
		}
	}
}
