/*
 * Holds a VN onboarding draft of four optional sections, mapped from JSON by Gson and flattened to
 * an Android Parcel. Each section uses the same flag-then-data layout, which writeToParcel writes
 * and the nested creator reads.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalVNDraftData(
    @SerializedName("base_info")
    private val baseInfo: LocalVNBaseInfoData? = null,
    @SerializedName("entity_info")
    private val entityInfo: LocalVNEntityInfoData? = null,
    @SerializedName("verify_info")
    private val verifyInfo: VerifyInfo? = null,
    @SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null,

) : Parcelable, Serializable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null section writes a single 0, and a present one writes 1 and then writes itself. A draft
     * with every section null is therefore just four zero ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    class OnboardLocalVNDraftDataCreator : Parcelable.Creator<OnboardLocalVNDraftData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalVNDraftData {
            // The four flag reads happen in argument order, which matches the write order;
            // swapping two arguments here would hand one section's data to another type's creator.
            return OnboardLocalVNDraftData(
                (if (parcel.readInt() == 0) null else LocalVNBaseInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else LocalVNEntityInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else VerifyInfo.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)),
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalVNDraftData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalVNDraftData> = OnboardLocalVNDraftDataCreator()
    }
}
