/*
 * Carries the chosen identity document types together with at most one filled-in info block per
 * document kind: passport, ID card, and two NRIC variants. It supports JSON, Parcel and Java
 * serialization and value equality. In the parcel, the type list is written as a count plus enum
 * names. After that, the four blocks follow in a fixed order, each behind a 0/1 presence flag.
 * createFromParcel mirrors that order exactly, so reordering either side misaligns every later
 * field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.IdentityDocumentType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OnboardPersonalInfoData (
    @SerializedName("personal_info_content_types")
    private val personalInfoContentTypes: List<IdentityDocumentType> = emptyList(),

    @SerializedName("personal_passport_info")
    private val personalPassportInfo: PersonalPassportInfo? = null,

    @SerializedName("personal_id_card_info")
    private val personalIdCardInfo: PersonalIdCardInfo? = null,

    @SerializedName("personal_sg_nric_pr_info")
    private val personalSgNricPrInfo: PersonalSgNricPrInfo? = null,

    @SerializedName("personal_sg_nric_citizen_info")
    private val personalSgNricCitizenInfo: PersonalSgNricCitizenInfo? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardPersonalInfoData) return false

        // List equality is order-sensitive, so the same types listed in a different order make two
        // instances unequal.
        if (personalInfoContentTypes != other.personalInfoContentTypes) return false
        if (personalPassportInfo != other.personalPassportInfo) return false
        if (personalIdCardInfo != other.personalIdCardInfo) return false
        if (personalSgNricPrInfo != other.personalSgNricPrInfo) return false
        if (personalSgNricCitizenInfo != other.personalSgNricCitizenInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // With defaults, this starts at 1 for the empty list, and each null block then multiplies
        // by 31: 1, 31, 961, 29791, 923521.
        var result = personalInfoContentTypes.hashCode()
        result = 31 * result + (personalPassportInfo?.hashCode() ?: 0)
        result = 31 * result + (personalIdCardInfo?.hashCode() ?: 0)
        result = 31 * result + (personalSgNricPrInfo?.hashCode() ?: 0)
        result = 31 * result + (personalSgNricCitizenInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardPersonalInfoData(personalInfoContentTypes=$personalInfoContentTypes, personalPassportInfo=$personalPassportInfo, personalIdCardInfo=$personalIdCardInfo, personalSgNricPrInfo=$personalSgNricPrInfo, personalSgNricCitizenInfo=$personalSgNricCitizenInfo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enum values are stored by name, not ordinal. On reading, IdentityDocumentType.valueOf
        // throws if a name matches no constant.
        parcel.writeInt(personalInfoContentTypes.size)
        personalInfoContentTypes.forEach { parcel.writeString(it.name) }
        // The flag lets the reader tell a null block from a present one. Only when the flag is 1
        // does the block's own parcel data follow.
        if (personalPassportInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalPassportInfo.writeToParcel(parcel, flags)
        }

        if (personalIdCardInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalIdCardInfo.writeToParcel(parcel, flags)
        }

        if (personalSgNricPrInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalSgNricPrInfo.writeToParcel(parcel, flags)
        }

        if (personalSgNricCitizenInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalSgNricCitizenInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardPersonalInfoData> {

        /**
         * Reads the count, then that many names. Each block is then read only when its flag is
         * nonzero. The arguments are evaluated top to bottom, which keeps them in step with the
         * write order above.
         */
        override fun createFromParcel(parcel: Parcel): OnboardPersonalInfoData {
            return OnboardPersonalInfoData(
                personalInfoContentTypes = arrayListOf<IdentityDocumentType>().apply { repeat(parcel.readInt()) { add(
                    IdentityDocumentType.valueOf(parcel.readString()!!)) } },
                personalPassportInfo = parcel.readInt().takeIf { it != 0 }
                    ?.let { PersonalPassportInfo.CREATOR.createFromParcel(parcel) },

                personalIdCardInfo = parcel.readInt().takeIf { it != 0 }
                    ?.let { PersonalIdCardInfo.CREATOR.createFromParcel(parcel) },

                personalSgNricPrInfo = parcel.readInt().takeIf { it != 0 }
                    ?.let { PersonalSgNricPrInfo.CREATOR.createFromParcel(parcel) },

                personalSgNricCitizenInfo = parcel.readInt().takeIf { it != 0 }
                    ?.let { PersonalSgNricCitizenInfo.CREATOR.createFromParcel(parcel) },
            )
        }

        /**
         * Required by Parcelable.Creator. It returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<OnboardPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
