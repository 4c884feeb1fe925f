/*
 * Holds a seller's personal identity, address and source-of-funds details. Gson maps it to JSON
 * through the @SerializedName keys, and it is both Parcelable and Serializable. writeToParcel and
 * CREATOR.createFromParcel together form one hand-written format, in which each field is written
 * and read back in the same fixed order. Strings go in directly, the nullable IdType and
 * PostcodeAddress sit behind an int marker, and each list is a count followed by its elements. The
 * nested PersonalFileDoc, CompanyFileDoc, SenseFile and PostcodeAddress values go through their
 * own Parcelable code, so those formats must stay symmetric too.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.IdType
import com.google.gson.annotations.SerializedName

/**
 * Every property is private and defaults to null or an empty list, so callers can build a partly
 * filled instance by naming only some arguments. The data class equals and hashCode compare every
 * constructor property, and they compare lists element by element.
 */
data class PersonalEntity(
    @SerializedName("personal_first_name")
    private val personalFirstName: String? = null,
    @SerializedName("personal_last_name")
    private val personalLastName: String? = null,
    @SerializedName("personal_id")
    private val personalId: String? = null,
    @SerializedName("personal_front_file_url")
    private val personalFrontFileUrl: String? = null,
    @SerializedName("personal_back_file_url")
    private val personalBackFileUrl: String? = null,
    @SerializedName("personal_id_type")
    private val personalIdType: IdType? = null,
    @SerializedName("personal_front_file_id")
    private val personalFrontFileId: String? = null,
    @SerializedName("personal_back_file_id")
    private val personalBackFileId: String? = null,
    @SerializedName("personal_holding_photo_file_id")
    private val personalHoldingPhotoFileId: String? = null,
    @SerializedName("personal_holding_photo_file_url")
    private val personalHoldingPhotoFileUrl: String? = null,
    @SerializedName("personal_birth_date")
    private val personalBirthDate: String? = null,
    @SerializedName("personal_id_expired_date")
    private val personalIdExpiredDate: String? = null,
    @SerializedName("personal_full_name")
    private val personalFullName: String? = null,
    @SerializedName("personal_files")
    private val personalFiles: List<PersonalFileDoc> = emptyList(),
    @SerializedName("personal_address")
    private val personalAddress: String? = null,
    @SerializedName("personal_postcode_address")
    private val personalPostcodeAddress: PostcodeAddress? = null,
    @SerializedName("personal_address_files")
    private val personalAddressFiles: List<CompanyFileDoc> = emptyList(),
    @SerializedName("personal_middle_name")
    private val personalMiddleName: String? = null,
    @SerializedName("occupation")
    private val occupation: String? = null,
    @SerializedName("nationality")
    private val nationality: String? = null,
    @SerializedName("products_describe")
    private val productsDescribe: String? = null,
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<SenseFile> = emptyList(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        // Returning 0 raises no flags for special contents such as file descriptors.
        return 0
    }

    // Writes the fields in constructor order. Adding, removing or reordering a write here without
    // the same change in createFromParcel shifts every later read onto the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personalFirstName)
        parcel.writeString(personalLastName)
        parcel.writeString(personalId)
        parcel.writeString(personalFrontFileUrl)
        parcel.writeString(personalBackFileUrl)
        // Nullable values are preceded by a marker: 0 for null, 1 for present
        if (personalIdType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The enum is stored by its constant name, so the reader's IdType.valueOf must find a
            // constant with exactly that name or it throws.
            parcel.writeString(personalIdType.name)
        }
        parcel.writeString(personalFrontFileId)
        parcel.writeString(personalBackFileId)
        parcel.writeString(personalHoldingPhotoFileId)
        parcel.writeString(personalHoldingPhotoFileUrl)
        parcel.writeString(personalBirthDate)
        parcel.writeString(personalIdExpiredDate)
        parcel.writeString(personalFullName)
        // Each list is prefixed with its count. For two personal files this writes 2 and then each
        // entry's fields, and the reader maps over 0 until 2, so it calls PersonalFileDoc.CREATOR
        // twice. An empty list writes only 0.
        parcel.writeInt(personalFiles.size)
        personalFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(personalAddress)
        // With a 0 marker the reader never calls PostcodeAddress.CREATOR, so an absent address
        // takes up only one int.
        if (personalPostcodeAddress == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            personalPostcodeAddress.writeToParcel(parcel, flags)
        }
        parcel.writeInt(personalAddressFiles.size)
        personalAddressFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(personalMiddleName)
        parcel.writeString(occupation)
        parcel.writeString(nationality)
        parcel.writeString(productsDescribe)
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalEntity> = object : Parcelable.Creator<PersonalEntity> {
            override fun createFromParcel(parcel: Parcel): PersonalEntity {
                // The arguments are positional, so their order must match both the constructor's
                // parameters and the write order above. Each readString or readInt call takes the
                // next value from the parcel's current position.
                return PersonalEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else IdType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (0 until
                            parcel.readInt())
                        .map {
                            PersonalFileDoc.CREATOR.createFromParcel(parcel)
                        },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PostcodeAddress.CREATOR.createFromParcel(parcel),
                    (0 until
                            parcel.readInt())
                        .map {
                            CompanyFileDoc.CREATOR.createFromParcel(parcel)
                        },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (0 until
                            parcel.readInt())
                        .map {
                            SenseFile.CREATOR.createFromParcel(parcel)
                        }
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<PersonalEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
