/*
 * Pairs an optional LoadStatus unlock type with an optional Long count, both filled by Gson. Each
 * is parcelled behind an int flag: 0 for null, or 1 followed by the enum name or the long.
 * UnlockCriteriaCreator reads them back in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import enums.LoadStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnlockCriteria(
    @SerializedName("unlock_type")val unlockType: LoadStatus? = null,
    @SerializedName("criteria_num")val criteriaNum: Long? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (unlockType == null) 
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(unlockType.name)
        }
        if (criteriaNum == null) 
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The flag is what lets createFromParcel return null rather than a number when no
            // count was set.
            parcel.writeLong(criteriaNum)
        }

    }
    override fun describeContents() = 0

    class UnlockCriteriaCreator: Parcelable.Creator<UnlockCriteria> {
        override fun createFromParcel(parcel: Parcel): UnlockCriteria = UnlockCriteria(if (parcel.readInt() == 0) null else LoadStatus.valueOf(parcel.readString()!!), if (parcel.readInt() == 0) null else parcel.readLong())
        override fun newArray(size: Int): Array<UnlockCriteria?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UnlockCriteria> = UnlockCriteriaCreator()
    }
}
