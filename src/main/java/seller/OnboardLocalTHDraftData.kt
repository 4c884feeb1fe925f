/*
 * Moves a TH onboarding draft through a Parcel. writeToParcel writes the four optional sections in
 * the order base, entity, verify, contact, each preceded by an int flag, and
 * CREATOR.createFromParcel reads the same flags and sections in the same order to rebuild the
 * draft. Changing the order or the flag scheme on one side only would shift every later read.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Serializable works on the whole draft only when each non-null section can itself be serialized,
 * since Java serialization walks the fields.
 */
data class OnboardLocalTHDraftData(
    @field:SerializedName("base_info") private val baseInfo: LocalTHBaseInfoData? = null,
    @field:SerializedName("entity_info") private val entityInfo: LocalTHEntityInfoData? = null,
    @field:SerializedName("verify_info") private val verifyInfo: VerifyInfo? = null,
    @field:SerializedName("contact_info") private val contactInfo: ContactInfo? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 alone marks null, while 1 is followed by the section's data, e.g. with base and
        // contact set this gives 1, base data, 0, 0, 1, contact data.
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
        val CREATOR = object : Parcelable.Creator<OnboardLocalTHDraftData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalTHDraftData {
                // readInt consumes the flag before any section data, so it must run before the
                // nested creator.
                val baseInfo = if (parcel.readInt() == 0) null else {
                    LocalTHBaseInfoData.CREATOR.createFromParcel(parcel)
                }

                val entityInfo = if (parcel.readInt() == 0) null else {
                    LocalTHEntityInfoData.CREATOR.createFromParcel(parcel)
                }

                val verifyInfo = if (parcel.readInt() == 0) null else {
                    VerifyInfo.CREATOR.createFromParcel(parcel)
                }

                val contactInfo = if (parcel.readInt() == 0) null else {
                    ContactInfo.CREATOR.createFromParcel(parcel)
                }

                return OnboardLocalTHDraftData(
                    baseInfo = baseInfo,
                    entityInfo = entityInfo,
                    verifyInfo = verifyInfo,
                    contactInfo = contactInfo,
                )
            }

            override fun newArray(size: Int): Array<out OnboardLocalTHDraftData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
