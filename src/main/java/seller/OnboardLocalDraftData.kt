/*
 * Combines the seller info and entity info of an onboarding draft, each optional, into one object
 * that Gson maps from JSON and Android moves through a Parcel. Each part is preceded by a 0/1
 * presence flag, and the creator reads seller info before entity info to match writeToParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardLocalDraftData(
    @SerializedName("onboard_seller_info_data")
    private val onboardSellerInfoData: OnboardSellerInfoData? = null,
    @SerializedName("onboard_entity_info")
    private val onboardEntityInfo: OnboardEntityInfo? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With both parts null the parcel holds just two 0 ints; with both present, each flag 1 is
        // followed by that part's own encoding.
        if (onboardSellerInfoData == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            onboardSellerInfoData.writeToParcel(parcel, flags)
        }
        if (onboardEntityInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            onboardEntityInfo.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardLocalDraftData> = OnboardLocalDraftDataCreator()
    }

    class OnboardLocalDraftDataCreator : Parcelable.Creator<OnboardLocalDraftData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalDraftData {
            // Named arguments are evaluated in source order, so the first flag read belongs to
            // seller info and the second to entity info.
            return OnboardLocalDraftData(
                onboardSellerInfoData = if (parcel.readInt() == 0) null else OnboardSellerInfoData.CREATOR.createFromParcel(
                    parcel
                ),
                onboardEntityInfo = if (parcel.readInt() == 0) null else OnboardEntityInfo.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalDraftData?> {
            return arrayOfNulls(size = size)
        }
    }
}
