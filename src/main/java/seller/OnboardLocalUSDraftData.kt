/*
 * Holds a US onboarding draft: optional base, entity, DDQ and contact sections plus two optional
 * boolean flags, mapped from JSON by Gson and flattened to an Android Parcel. writeToParcel and
 * the nested creator share one layout in which an int presence flag comes before every field.
 * Adding or reordering a field therefore means changing both methods together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalUSDraftData(
    @SerializedName("base_info")
    private val baseInfo: LocalUSBaseInfoData? = null,
    @SerializedName("entity_info")
    private val entityInfo: LocalUSEntityInfoData? = null,
    @SerializedName("ddq_info")
    private val ddqInfo: OnboardLocalUSDDQData? = null,
    @SerializedName("is_after_ubo_feature")
    private val isAfterUboFeature: Boolean? = null,
    @SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null,
    @SerializedName("is_local_us_onboard_expr_improved")
    private val isLocalUsOnboardExprImproved: Boolean? = null
) : Parcelable, Serializable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested sections hand off to their own writeToParcel after a 1 flag. The two booleans instead
     * write their value as a second int, so a false isAfterUboFeature writes 1 then 0.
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
        if (ddqInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The DDQ section writes its own fields and lists inside this stream, so its layout
            // must also match its creator, or the reads for contactInfo and the flags that follow
            // would drift.
            ddqInfo.writeToParcel(parcel, flags)
        }
        if (isAfterUboFeature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAfterUboFeature) 1 else 0)
        }
        if (contactInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactInfo.writeToParcel(parcel, flags)
        }
        if (isLocalUsOnboardExprImproved == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLocalUsOnboardExprImproved) 1 else 0)
        }
    }

    class OnboardLocalUSDraftDataCreator : Parcelable.Creator<OnboardLocalUSDraftData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalUSDraftData {
            // Arguments run left to right, matching the write order. The fourth and sixth entries
            // read a flag and then, only if the flag is nonzero, a value int in which any nonzero
            // value means true.
            return OnboardLocalUSDraftData(
                (if (parcel.readInt() == 0) null else LocalUSBaseInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else LocalUSEntityInfoData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else OnboardLocalUSDDQData.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
                (if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)),
                (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
            )
        }
        /**
         * newArray gives typed arrays of empty slots for code that reads many drafts from one
         * parcel.
         */
        override fun newArray(size: Int): Array<OnboardLocalUSDraftData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalUSDraftData> = OnboardLocalUSDraftDataCreator()
    }
}
