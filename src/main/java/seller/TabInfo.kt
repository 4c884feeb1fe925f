/*
 * Holds a benefit tab's numeric type and name, filled by Gson from JSON. It is sent through a
 * Parcel as an int and then a string, in the same order on both sides.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TabInfo(
        @SerializedName("benefit_type")
        val benefitType: Int = 0,
        @SerializedName("benefit_name")
        val benefitName: String = ""
): Parcelable, Serializable {
    class TabInfoCreator : Parcelable.Creator<TabInfo> {
        /**
         * benefitName is read with !!, so a parcel carrying a null string in that slot throws
         * instead of building a TabInfo.
         */
        override fun createFromParcel(parcel: Parcel) = TabInfo(
                benefitType = parcel.readInt(),
                benefitName = parcel.readString()!!)

        override fun newArray(size: Int): Array<TabInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(benefitType)
            writeString(benefitName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabInfo> = TabInfoCreator()
    }
}
