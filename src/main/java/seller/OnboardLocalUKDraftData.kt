/*
 * Holds a UK onboarding draft made of four optional sections, mapped from JSON keys by Gson and
 * flattened to an Android Parcel. writeToParcel puts an int presence flag before each section. The
 * nested creator reads the same flags back in the same order, so the two methods form one format
 * that must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalUKDraftData(
    @SerializedName("base_info")
    private val baseInfo: LocalUKBaseInfoData? = null,
    @SerializedName("entity_info")
    private val entityInfo: LocalUKEntityInfoData? = null,
    @SerializedName("verify_info")
    private val verifyInfo: VerifyInfo? = null,
    @SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null,
) : Parcelable, Serializable {
    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null section is written as 0; a present one as 1 followed by its own parcel data. For
     * example, with only entityInfo set, the stream is 0, 1, the entity data, 0, 0.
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

    class OnboardLocalUKDraftDataCreator :  Parcelable.Creator<OnboardLocalUKDraftData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalUKDraftData {
            // Kotlin evaluates these arguments left to right, so each flag read lines up with the
            // field order used by writeToParcel; any nonzero flag counts as present.
            return OnboardLocalUKDraftData(
                (if (parcel.readInt() == 0) null else LocalUKBaseInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else LocalUKEntityInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else VerifyInfo.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)),
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalUKDraftData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalUKDraftData> = OnboardLocalUKDraftDataCreator()
    }
}
