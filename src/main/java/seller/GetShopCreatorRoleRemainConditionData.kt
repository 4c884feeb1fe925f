package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Part of the shop creator answer: whether the seller meets the condition for the new linking
 * page, and the seconds left before a linked creator may be unlinked.
 */
class GetShopCreatorRoleRemainConditionData(
    @SerializedName("is_satisfied") val isSatisfied: Boolean? = null,
    @SerializedName("remain_seconds") val remainSeconds: Long? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isSatisfied)
        parcel.writeValue(remainSeconds)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopCreatorRoleRemainConditionData> = object : Parcelable.Creator<GetShopCreatorRoleRemainConditionData> {
            override fun createFromParcel(parcel: Parcel): GetShopCreatorRoleRemainConditionData = GetShopCreatorRoleRemainConditionData(
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
            )

            override fun newArray(size: Int): Array<GetShopCreatorRoleRemainConditionData?> = arrayOfNulls(size)
        }
    }
}
