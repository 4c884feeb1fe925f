/*
 * Holds an individual's onboarding details (identity, address, nationality, occupation and
 * supporting document files) and carries them through a Parcel. writeToParcel lays out all
 * thirteen fields in declaration order, and createFromParcel reads them back in the identical
 * order. The two must change together, or later fields will be read from the wrong position. The
 * nullable enum and address carry a 0/1 presence flag, and the four lists carry a size prefix.
 * Plain strings rely on writeString recording null itself.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile

data class LocalSGPersonalInfoData(
    @SerializedName("doc_type")
    private val docType: DocType? = null,

    @SerializedName("doc_files")
    private val docFiles: List<EntityDocFile> = emptyList(),

    @SerializedName("id_number")
    private val idNumber: String? = null,

    @SerializedName("first_name")
    private val firstName: String? = null,

    @SerializedName("last_name")
    private val lastName: String? = null,

    @SerializedName("birthday")
    private val birthday: String? = null,

    @SerializedName("personal_address")
    private val personalAddress: EntityAddress? = null,

    @SerializedName("proof_address_files")
    private val proofAddressFiles: List<EntityDocFile> = emptyList(),

    @SerializedName("nationality")
    private val nationality: String? = null,

    @SerializedName("occupation")
    private val occupation: String? = null,

    @SerializedName("product_describe")
    private val productDescribe: String? = null,

    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<EntityDocFile> = emptyList(),

    @SerializedName("product_category_chains")
    private val productCategoryChains: List<ProductCategoryChain> = emptyList(),
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (docType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by name; reading uses DocType.valueOf, which throws when the
                // name no longer matches a constant.
                writeString(docType.name)
            }
            // Each list is written as its size followed by every element's own parcel fields; for
            // example, one file writes 1 and then that file's data.
            writeInt(docFiles.size)
            docFiles.forEach {
                it.writeToParcel(this, flags)
            }
            // These strings have no presence flag; writeString records null, and readString on the
            // reading side returns it as null.
            writeString(idNumber)
            writeString(firstName)
            writeString(lastName)
            writeString(birthday)
            if (personalAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The address writes its own fields into this parcel right after the 1 flag, and
                // EntityAddress.CREATOR reads them back.
                personalAddress.writeToParcel(this, flags)
            }
            writeInt(proofAddressFiles.size)
            proofAddressFiles.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(nationality)
            writeString(occupation)
            writeString(productDescribe)
            writeInt(sourceFundFiles.size)
            // Source-fund files follow the same size-then-elements layout as the other file lists.
            sourceFundFiles.forEach { it.writeToParcel(this, flags) }
            writeInt(productCategoryChains.size)
            // Category chains write themselves, and ProductCategoryChain.CREATOR reads them back.
            productCategoryChains.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalSGPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalSGPersonalInfoData {
            // Any nonzero flag counts as present, matching the 1 written for a non-null docType.
            val docType = if (parcel.readInt() == 0) {
                null
            } else {
                // The !! throws if the name read is null, and valueOf throws on an unknown name.
                DocType.valueOf(parcel.readString()!!)
            }
            val docFiles = mutableListOf<EntityDocFile>()
            // A stored count of 0 yields an empty list, the same as the default.
            repeat(parcel.readInt()) {
                docFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val idNumber = parcel.readString()
            val firstName = parcel.readString()
            val lastName = parcel.readString()
            val birthday = parcel.readString()
            // The address flag comes only after the four personal strings, mirroring the write
            // order.
            val personalAddress = if (parcel.readInt() == 0) {
                null
            } else {
                EntityAddress.CREATOR.createFromParcel(parcel)
            }

            // Proof-of-address files are read only after the address, whether or not the address
            // flag was 0.
            val proofAddressFiles = mutableListOf<EntityDocFile>()
            repeat(parcel.readInt()) {
                proofAddressFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val nationality = parcel.readString()
            val occupation = parcel.readString()
            val productDescribe = parcel.readString()

            val sourceFundFiles = mutableListOf<EntityDocFile>()
            repeat(parcel.readInt()) {
                sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            // The category chains are the last block written, so they are read last.
            val productCategoryChains = mutableListOf<ProductCategoryChain>()
            repeat(parcel.readInt()) {
                productCategoryChains.add(
                    ProductCategoryChain.CREATOR.createFromParcel(parcel)
                )
            }

            // The mutable lists built above are handed to the constructor, which holds them as
            // read-only List values.
            return LocalSGPersonalInfoData(
                docType = docType,
                docFiles = docFiles,
                idNumber = idNumber,
                firstName = firstName,
                lastName = lastName,
                birthday = birthday,
                personalAddress = personalAddress,
                proofAddressFiles = proofAddressFiles,
                nationality = nationality,
                occupation = occupation,
                productDescribe = productDescribe,
                sourceFundFiles = sourceFundFiles,
                productCategoryChains = productCategoryChains,
            )
        }

        override fun newArray(size: Int): Array<LocalSGPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
