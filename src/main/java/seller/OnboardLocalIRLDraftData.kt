/*
 * Bundles the base, entity, verification and contact sections of an onboarding draft for passing
 * through Android Parcels, mapping to JSON under the annotated keys, and Java serialization.
 * Equality and hashing cover all four sections. The parcel layout is a 0 or 1 presence flag
 * followed, when the flag is 1, by the section's own data, in the fixed order base, entity,
 * verify, contact. createFromParcel mirrors that order exactly, so changing one side means
 * changing the other.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Draft holding four optional sections, each keyed by the name given in its SerializedName annotation; any
 * section may be null when it has not been filled in.
 */
class OnboardLocalIRLDraftData(
    @SerializedName("base_info")
    private val baseInfo: LocalIRLBaseInfoData? = null,
    @SerializedName("entity_info")
    private val entityInfo: LocalIRLEntityInfoData? = null,
    @SerializedName("verify_info")
    private val verifyInfo: VerifyInfo? = null,
    @SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null
) : Parcelable, Serializable {

    /**
     * Equality holds only when all four sections match by their own equals, with null matching
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardLocalIRLDraftData) return false

        if (baseInfo != other.baseInfo) return false
        if (entityInfo != other.entityInfo) return false
        if (verifyInfo != other.verifyInfo) return false
        if (contactInfo != other.contactInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Absent sections count as 0 in the 31-multiplier chain. For example, if only contactInfo
        // is set, the result is just contactInfo's hash, because the earlier terms stay 0.
        var result = baseInfo?.hashCode() ?: 0
        result = 31 * result + (entityInfo?.hashCode() ?: 0)
        result = 31 * result + (verifyInfo?.hashCode() ?: 0)
        result = 31 * result + (contactInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnboardLocalIRLDraftData(baseInfo=$baseInfo, entityInfo=$entityInfo, verifyInfo=$verifyInfo, contactInfo=$contactInfo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell an absent section from a present one. With only baseInfo
        // set, the parcel holds 1, the baseInfo data, then 0, 0, 0.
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

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardLocalIRLDraftData> {
        /**
         * Each readInt consumes the flag written for the section in the same position, since named
         * arguments are evaluated in the order written; the section's own CREATOR runs only when
         * the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): OnboardLocalIRLDraftData = OnboardLocalIRLDraftData(
            baseInfo = if (parcel.readInt() == 0) null else LocalIRLBaseInfoData.CREATOR.createFromParcel(parcel),
            entityInfo = if (parcel.readInt() == 0) null else LocalIRLEntityInfoData.CREATOR.createFromParcel(parcel),
            verifyInfo = if (parcel.readInt() == 0) null else VerifyInfo.CREATOR.createFromParcel(parcel),
            contactInfo = if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel),
        )

        /**
         * Supplies a null-filled array of the given size, as required by Parcelable.Creator.
         */
        override fun newArray(size: Int): Array<OnboardLocalIRLDraftData?> = arrayOfNulls(size)
    }
}
