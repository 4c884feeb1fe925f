/*
 * Holds an optional ticket string and an optional nested C2BPrecheckResult, which Gson fills from
 * the JSON keys named in the annotations and which Android can pass between components as a
 * Parcel. writeToParcel and the CREATOR's createFromParcel must stay in step: the string comes
 * first, then a 0/1 int flag, then the nested result's own fields only when the flag is 1.
 * Equality and hashing use both fields.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SkipC2BTrialPeriodData(

    @SerializedName("ticket")
    private val ticket: String? = null,

    @SerializedName("precheck_result")
    val precheckResult: C2BPrecheckResult? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkipC2BTrialPeriodData> = SkipC2BTrialPeriodDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        parcel.writeString(this@SkipC2BTrialPeriodData.ticket)
        // The flag lets a null result survive the round trip, since the nested writer cannot be
        // called on null.
        if (this@SkipC2BTrialPeriodData.precheckResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes straight into the same parcel, so its fields sit inline
            // after the flag rather than as a separate block.
            this@SkipC2BTrialPeriodData.precheckResult.writeToParcel(parcel, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SkipC2BTrialPeriodData

        if (ticket != other.ticket) return false
        if (precheckResult != other.precheckResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ticket?.hashCode() ?: 0
        result = 31 * result + (precheckResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SkipC2BTrialPeriodData(ticket=$ticket, precheckResult=$precheckResult)"
    }
    class SkipC2BTrialPeriodDataCreator : Parcelable.Creator<SkipC2BTrialPeriodData> {
        override fun createFromParcel(parcel: Parcel): SkipC2BTrialPeriodData {
            return SkipC2BTrialPeriodData(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    C2BPrecheckResult.CREATOR.createFromParcel(parcel)
                })
        }

        override fun newArray(size: Int): Array<SkipC2BTrialPeriodData?> {
            return arrayOfNulls(size)
        }
    }
}
