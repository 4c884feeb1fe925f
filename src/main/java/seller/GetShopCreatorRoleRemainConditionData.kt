package seller

import android.os.Parcel
import android.os.Parcelable

/** Part of an API answer that the app passes on whole; it reads none of its fields. */
class GetShopCreatorRoleRemainConditionData : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopCreatorRoleRemainConditionData> = object : Parcelable.Creator<GetShopCreatorRoleRemainConditionData> {
            override fun createFromParcel(parcel: Parcel): GetShopCreatorRoleRemainConditionData = GetShopCreatorRoleRemainConditionData()

            override fun newArray(size: Int): Array<GetShopCreatorRoleRemainConditionData?> = arrayOfNulls(size)
        }
    }
}
