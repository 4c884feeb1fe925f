/*
 * Holds four optional sections (base, entity, verification and contact info) as one draft object
 * for Gson and Parcel transport. writeToParcel emits each section as a presence flag plus that
 * section's own encoding, and the creator reads them back in the same fixed order: base, entity,
 * verify, contact.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalESDraftData(
    @SerializedName(value = "base_info")
    private val baseInfo: LocalESBaseInfoData? = null,
    @SerializedName(value = "entity_info")
    private val entityInfo: LocalESEntityInfoData? = null,
    @SerializedName(value = "verify_info")
    private val verifyInfo: VerifyInfo? = null,
    @SerializedName(value = "contact_info")
    private val contactInfo: ContactInfo? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: with base and contact present and the other two null, the parcel holds 1, base
        // fields, 0, 0, 1, contact fields.
        if (baseInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            baseInfo.writeToParcel(parcel, flags)
        }
        if (entityInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            entityInfo.writeToParcel(parcel, flags)
        }
        if (verifyInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            verifyInfo.writeToParcel(parcel, flags)
        }
        if (contactInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            contactInfo.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalESDraftData> = OnboardLocalESDraftDataCreator()
    }

    class OnboardLocalESDraftDataCreator : Parcelable.Creator<OnboardLocalESDraftData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalESDraftData {
            // Kotlin evaluates these named arguments left to right, so each readInt consumes the
            // flag for the section it guards; reordering these arguments or the writes above would
            // shift later sections onto the wrong bytes.
            return OnboardLocalESDraftData(
                baseInfo = if (parcel.readInt() == 0) null else LocalESBaseInfoData.CREATOR.createFromParcel(
                    parcel
                ),
                entityInfo = if (parcel.readInt() == 0) null else LocalESEntityInfoData.CREATOR.createFromParcel(
                    parcel
                ),
                verifyInfo = if (parcel.readInt() == 0) null else VerifyInfo.CREATOR.createFromParcel(parcel),
                contactInfo = if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalESDraftData?> {
            return arrayOfNulls(size = size)
        }
    }
}
