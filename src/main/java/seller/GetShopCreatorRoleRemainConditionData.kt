package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.RichText

/**
 * Part of the shop creator answer: whether the seller meets the condition for the new linking
 * page, the seconds left before a linked creator may be unlinked, and the marketing page's link
 * quota: links left, creators to activate, a tip that blocks linking, a message that explains why;
 * and the most official account unlinks allowed.
 */
class GetShopCreatorRoleRemainConditionData(
    @SerializedName("is_satisfied") val isSatisfied: Boolean? = null,
    @SerializedName("remain_seconds") val remainSeconds: Long? = null,
    @SerializedName("remain_count") val remainCount: Long? = null,
    @SerializedName("activate_count") val activateCount: Int? = null,
    @SerializedName("tip_text") val tipText: RichText? = null,
    @SerializedName("check_message") val checkMessage: String? = null,
    @SerializedName("max_count") val maxCount: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isSatisfied)
        parcel.writeValue(remainSeconds)
        parcel.writeValue(remainCount)
        parcel.writeValue(activateCount)
        parcel.writeParcelable(tipText, flags)
        parcel.writeString(checkMessage)
        parcel.writeValue(maxCount)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopCreatorRoleRemainConditionData> = object : Parcelable.Creator<GetShopCreatorRoleRemainConditionData> {
            override fun createFromParcel(parcel: Parcel): GetShopCreatorRoleRemainConditionData = GetShopCreatorRoleRemainConditionData(
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readParcelable(RichText::class.java.classLoader),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<GetShopCreatorRoleRemainConditionData?> = arrayOfNulls(size)
        }
    }
}
