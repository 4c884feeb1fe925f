/*
 * Holds one UK individual's onboarding details, including three separate document lists.
 * writeToParcel and the Parcel constructor walk the fields in the same fixed order, which is the
 * declaration order. A field added in one must be added at the same spot in the other. Nullable
 * enums, the address and the Long are preceded by a 0/1 flag, strings rely on writeString's own
 * null handling, and lists are written as a count followed by each entry.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.BizOwnerType
import orbu.state.DocType

/**
 * Also nested inside LocalUKCompanyInfoData as bizOwnerInfo and inside LocalUKEntityInfoData, so
 * its parcel layout is part of theirs.
 */
data class LocalUKPersonalInfoData(
        @SerializedName("doc_type") val docType: DocType? = null,
        @SerializedName("doc_files") val docFiles: List<EntityDocFile> = emptyList(),
        @SerializedName("id_number") val idNumber: String? = null,
        @SerializedName("first_name") val firstName: String? = null,
        @SerializedName("last_name") val lastName: String? = null,
        @SerializedName("birthday") val birthday: String? = null,
        @SerializedName("personal_address") val personalAddress: EntityAddress? = null,
        @SerializedName("proof_address_files") val proofAddressFiles: List<EntityDocFile> = emptyList(),
        @SerializedName("entity_base_geo_id") val entityBaseGeoId: Long? = null,
        @SerializedName("middle_name") val middleName: String? = null,
        @SerializedName("biz_owner_type") val bizOwnerType: BizOwnerType? = null,
        @SerializedName("authorization_files") val authorizationFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    /**
     * takeIf { it != 0 }?.let reads the value only when the flag is nonzero and otherwise yields
     * null, matching the if/else form in the company class. Each list read repeats its count, so a
     * count of three gives three EntityDocFile reads and a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { enumValueOf<DocType>(parcel.readString()!!) },
            mutableListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) } },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(parcel),
            mutableListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) } },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { enumValueOf<BizOwnerType>(parcel.readString()!!) },
            mutableListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) } },
    )

    /**
     * Inside with(parcel), this is the parcel, so the unqualified writeInt calls and the
     * parcel.writeInt calls write to the same stream.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (docType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(docType.name)
        }
        writeInt(docFiles.size)
        docFiles.forEach { it.writeToParcel(this, flags) }
        writeString(idNumber)
        writeString(firstName)
        writeString(lastName)
        writeString(birthday)
        if (personalAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalAddress.writeToParcel(parcel, flags)
        }
        writeInt(proofAddressFiles.size)
        proofAddressFiles.forEach { it.writeToParcel(this, flags) }
        if (entityBaseGeoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(entityBaseGeoId)
        }
        // The middle name sits after the geo id rather than beside the other names, and the
        // constructor reads it at the same position.
        writeString(middleName)
        if (bizOwnerType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(bizOwnerType.name)
        }
        writeInt(authorizationFiles.size)
        authorizationFiles.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUKPersonalInfoData> = PersonalInfoCreator()
    }

    class PersonalInfoCreator : Parcelable.Creator<LocalUKPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalUKPersonalInfoData {
            return LocalUKPersonalInfoData(parcel)
        }

        override fun newArray(size: Int): Array<LocalUKPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
