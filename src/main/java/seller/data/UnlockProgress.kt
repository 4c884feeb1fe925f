/*
 * Carries one optional completed count that Gson fills from completed_num. It is parcelled as an
 * int presence flag and, when the count is set, the long value after it.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnlockProgress(
    @SerializedName("completed_num")val completedNum: Long? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (completedNum == null) 
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(completedNum)
        }

    }
    override fun describeContents() = 0

    class UnlockProgressCreator: Parcelable.Creator<UnlockProgress> {
        /**
         * The flag read first decides whether a long follows. For example, a parcel holding 1 then
         * 5 gives completedNum 5, while a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel): UnlockProgress = UnlockProgress(if (parcel.readInt() == 0) null else parcel.readLong())
        override fun newArray(size: Int): Array<UnlockProgress?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UnlockProgress> = UnlockProgressCreator()
    }
}
