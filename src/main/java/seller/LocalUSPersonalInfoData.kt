/*
 * Holds one person's identity, address, tax and ownership details, named for JSON through the Gson
 * keys and passed between Android components as a Parcelable. writeToParcel lays the fields down
 * in declaration order, and PersonalInfoCreator.createFromParcel reads them back in exactly that
 * order before calling the constructor positionally, so the two must always change together.
 * Nullable objects, enums and the Boolean carry a presence flag, lists carry a count, and plain
 * strings rely on Parcel's own null handling.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.TaxIdLast4Type
import orbu.state.BizOwnerType
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import java.io.Serializable

/**
 * Lists default to empty rather than null, which lets the parcel code write their sizes without a
 * null check.
 */
data class LocalUSPersonalInfoData(

	@SerializedName("doc_type")
	val docType: DocType? = null,

	@SerializedName("doc_files")
	val docFiles: List<EntityDocFile> = emptyList(),

	@SerializedName("id_number")
	val idNumber: String? = null,

	@SerializedName("first_name")
	val firstName: String? = null,

	@SerializedName("middle_name")
	val middleName: String? = null,

	@SerializedName("last_name")
	val lastName: String? = null,

	@SerializedName("birthday")
	val birthday: String? = null,

	@SerializedName("expire_date")
	val expireDate: String? = null,

	@SerializedName("personal_address")
	val personalAddress: EntityAddress? = null,

	@SerializedName("proof_address_files")
	val proofAddressFiles: List<EntityDocFile> = emptyList(),

	@SerializedName("tax_id_num_last4_digits")
	val taxIdNumLast4Digits: String? = null,

	@SerializedName("tax_id_type")
	val taxIdType: TaxIdLast4Type? = null,

	@SerializedName("unique_id")
	val uniqueId: String? = null,

	@SerializedName("biz_owner_types")
	val bizOwnerTypes: List<BizOwnerType> = emptyList(),

	@SerializedName("personal_proof_files")
	val personalProofFiles: List<ProofFile> = emptyList(),

	@SerializedName("ownership_percentage")
	val ownershipPercentage: String? = null,

	@SerializedName("is_consent_do_not_have_business_address")
	val isConsentDoNotHaveBusinessAddress: Boolean? = null

	) : Parcelable, Serializable {

	/**
	 * Returns 0, flagging no special contents such as file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Nullable values are preceded by a flag: 0 for null, 1 for present
		if (docType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// Enums travel by constant name, so the reader's valueOf throws if a name written here
			// has no matching constant.
			dest.writeString(docType.name)
		}

		// Lists are written as a size followed by each item, and an empty list writes just 0. Each
		// EntityDocFile writes itself, so its writeToParcel must stay paired with
		// EntityDocFile.CREATOR.
		dest.writeInt(docFiles.size)
		docFiles.forEach { item -> item.writeToParcel(dest, flags) }

		// Strings need no flag because Parcel.writeString and readString carry null themselves.
		dest.writeString(this.idNumber)
		dest.writeString(this.firstName)
		dest.writeString(this.middleName)
		dest.writeString(this.lastName)
		dest.writeString(this.birthday)
		dest.writeString(this.expireDate)

		if (personalAddress == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			personalAddress.writeToParcel(dest, flags)
		}

		dest.writeInt(proofAddressFiles.size)
		proofAddressFiles.forEach { item -> item.writeToParcel(dest, flags) }

		dest.writeString(this.taxIdNumLast4Digits)

		if (taxIdType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeString(taxIdType.name)
		}

		dest.writeString(this.uniqueId)

		dest.writeInt(bizOwnerTypes.size)
		// Owner types are stored as names: two entries write 2 and then two name strings.
		bizOwnerTypes.forEach { item -> dest.writeString(item.name) }

		dest.writeInt(personalProofFiles.size)
		personalProofFiles.forEach { item -> item.writeToParcel(dest, flags) }

		dest.writeString(this.ownershipPercentage)

		if (isConsentDoNotHaveBusinessAddress == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// A present Boolean costs two ints: true writes 1 then 1, false writes 1 then 0, and
			// null writes only 0.
			dest.writeInt(if (isConsentDoNotHaveBusinessAddress) 1 else 0)
		}

	}

	/**
	 * Reading one value too few or too many here shifts every later read, so each read mirrors a
	 * write in writeToParcel.
	 */
	class PersonalInfoCreator : Parcelable.Creator<LocalUSPersonalInfoData> {

		override fun createFromParcel(source: Parcel): LocalUSPersonalInfoData {
			// The flag is read first, and a name string follows only when the flag was 1.
			val docType = if (source.readInt() == 0) {
				null
			} else {
				DocType.valueOf(source.readString()!!)
			}

			val docFilesSize = source.readInt()
			val docFiles = mutableListOf<EntityDocFile>()
			repeat(docFilesSize) {
				docFiles += EntityDocFile.CREATOR.createFromParcel(source)
			}

			val idNumber = source.readString()
			val firstName = source.readString()
			val middleName = source.readString()
			val lastName = source.readString()
			val birthday = source.readString()
			val expireDate = source.readString()

			val personalAddress = if (source.readInt() == 0) {
				null
			} else {
				EntityAddress.CREATOR.createFromParcel(source)
			}

			val proofAddressFilesSize = source.readInt()
			val proofAddressFiles = mutableListOf<EntityDocFile>()
			repeat(proofAddressFilesSize) {
				proofAddressFiles += EntityDocFile.CREATOR.createFromParcel(source)
			}

			val taxIdNumLast4Digits = source.readString()

			val taxIdType = if (source.readInt() == 0) {
				null
			} else {
				TaxIdLast4Type.valueOf(source.readString()!!)
			}
			val uniqueId = source.readString()
			val bizOwnerTypesSize = source.readInt()
			val bizOwnerTypes = mutableListOf<BizOwnerType>()
			repeat(bizOwnerTypesSize) {
				bizOwnerTypes += BizOwnerType.valueOf(source.readString()!!)
			}

			val personalProofFilesSize = source.readInt()
			val personalProofFiles = mutableListOf<ProofFile>()
			repeat(personalProofFilesSize) {
				personalProofFiles += ProofFile.CREATOR.createFromParcel(source)
			}

			val ownershipPercentage = source.readString()
			val isConsentDoNotHaveBusinessAddress = if (source.readInt() == 0) {
				null
			} else {
				// Any nonzero value reads as true, matching the 1 written for true.
				source.readInt() != 0
			}

			// Arguments are positional, so they must follow the constructor's declaration order.
			return LocalUSPersonalInfoData(docType, docFiles, idNumber, firstName, middleName,
				lastName, birthday, expireDate, personalAddress, proofAddressFiles, taxIdNumLast4Digits,
				taxIdType, uniqueId, bizOwnerTypes, personalProofFiles, ownershipPercentage, isConsentDoNotHaveBusinessAddress)
		}

		override fun newArray(size: Int): Array<LocalUSPersonalInfoData?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<LocalUSPersonalInfoData> = PersonalInfoCreator()
	}
}
