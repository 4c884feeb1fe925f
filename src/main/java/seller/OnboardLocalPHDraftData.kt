/*
 * Moves a PH onboarding draft through a Parcel. writeToParcel emits each section in the fixed
 * order base, entity, verify, contact, writing an int presence flag and then the section's own
 * data when it is present. CREATOR.createFromParcel reads them back in that same order. A Parcel
 * carries no keys, so reordering either side alone would misalign every later read.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Draft of the PH onboarding form. Each section may be null; SerializedName names the key each field is
 * stored under, and Serializable plus Parcelable let the draft travel either way.
 */
data class OnboardLocalPHDraftData(
    @field:SerializedName("base_info") private val baseInfo: LocalPHBaseInfoData? = null,
    @field:SerializedName("entity_info") private val entityInfo: LocalPHEntityInfoData? = null,
    @field:SerializedName("verify_info") private val verifyInfo: VerifyInfo? = null,
    @field:SerializedName("contact_info") private val contactInfo: ContactInfo? = null,
) : Parcelable, Serializable {
    /**
     * 0 means no file descriptors or other special contents are declared.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means null and nothing else is written for that section, while flag 1 precedes
        // the section's data. So a draft with only verifyInfo set writes 0, 0, 1, verify data, 0.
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
        val CREATOR = object : Parcelable.Creator<OnboardLocalPHDraftData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalPHDraftData {
                // Any nonzero flag counts as present. Each nested creator must read exactly what
                // its writeToParcel wrote, so that the next flag lines up.
                val baseInfo = if (parcel.readInt() == 0) null else {
                    LocalPHBaseInfoData.CREATOR.createFromParcel(parcel)
                }

                val entityInfo = if (parcel.readInt() == 0) null else {
                    LocalPHEntityInfoData.CREATOR.createFromParcel(parcel)
                }

                val verifyInfo = if (parcel.readInt() == 0) null else {
                    VerifyInfo.CREATOR.createFromParcel(parcel)
                }

                val contactInfo = if (parcel.readInt() == 0) null else {
                    ContactInfo.CREATOR.createFromParcel(parcel)
                }

                return OnboardLocalPHDraftData(
                    baseInfo = baseInfo,
                    entityInfo = entityInfo,
                    verifyInfo = verifyInfo,
                    contactInfo = contactInfo,
                )
            }

            // Returns size null slots, e.g. size 3 gives three nulls.
            override fun newArray(size: Int): Array<out OnboardLocalPHDraftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
