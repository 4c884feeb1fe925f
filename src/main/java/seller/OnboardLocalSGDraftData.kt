/*
 * Moves an SG onboarding draft through a Parcel and through Gson. For JSON, each of the four
 * optional sections is keyed by its SerializedName. writeToParcel writes the sections in the order
 * base, entity, verify, contact, each behind an int presence flag, and CREATOR.createFromParcel
 * reads them back in that same order. Because the Parcel has no keys, both sides must change
 * together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalSGDraftData(
    @field:SerializedName("base_info") private val baseInfo: LocalSGBaseInfoData? = null,
    @field:SerializedName("entity_info") private val entityInfo: LocalSGEntityInfoData? = null,
    @field:SerializedName("verify_info") private val verifyInfo: VerifyInfo? = null,
    @field:SerializedName("contact_info") private val contactInfo: ContactInfo? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 0 alone for a null section, or else 1 followed by the section's data, e.g. only
        // baseInfo set gives 1, base data, 0, 0, 0.
        if (baseInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            baseInfo.writeToParcel(parcel, flags)
        }

        if (entityInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entityInfo.writeToParcel(parcel, flags)
        }

        if (verifyInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            verifyInfo.writeToParcel(parcel, flags)
        }

        if (contactInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactInfo.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<OnboardLocalSGDraftData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalSGDraftData {
                val baseInfo = if (parcel.readInt() == 0) null else {
                    LocalSGBaseInfoData.CREATOR.createFromParcel(parcel)
                }

                val entityInfo = if (parcel.readInt() == 0) null else {
                    LocalSGEntityInfoData.CREATOR.createFromParcel(parcel)
                }

                val verifyInfo = if (parcel.readInt() == 0) null else {
                    VerifyInfo.CREATOR.createFromParcel(parcel)
                }

                val contactInfo = if (parcel.readInt() == 0) null else {
                    ContactInfo.CREATOR.createFromParcel(parcel)
                }

                return OnboardLocalSGDraftData(
                    baseInfo = baseInfo,
                    entityInfo = entityInfo,
                    verifyInfo = verifyInfo,
                    contactInfo = contactInfo,
                )
            }

            // Gives an array of the requested size holding only nulls.
            override fun newArray(size: Int): Array<out OnboardLocalSGDraftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
