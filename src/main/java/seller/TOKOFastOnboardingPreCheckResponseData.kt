/*
 * Wraps a single optional ResultStatus for Gson mapping and Parcel transport. The parcel holds a
 * 0/1 presence int followed, only when it is 1, by the enum constant's name; createFromParcel
 * reverses this with valueOf. status is a public property, so callers read it directly.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.ResultStatus
import com.google.gson.annotations.SerializedName

class TOKOFastOnboardingPreCheckResponseData(

    @SerializedName("status")
    val status: ResultStatus? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TOKOFastOnboardingPreCheckResponseData> = TOKOFastOnboardingPreCheckResponseDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        if (this@TOKOFastOnboardingPreCheckResponseData.status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Storing the name keeps the parcel independent of constant order, but valueOf on read
            // throws IllegalArgumentException if the name is unknown.
            parcel.writeString(this@TOKOFastOnboardingPreCheckResponseData.status.name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TOKOFastOnboardingPreCheckResponseData

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // With one field there is no 31 folding; a null status hashes to 0.
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TOKOFastOnboardingPreCheckResponseData(status=$status)"
    }
    class TOKOFastOnboardingPreCheckResponseDataCreator : Parcelable.Creator<TOKOFastOnboardingPreCheckResponseData> {
        override fun createFromParcel(parcel: Parcel): TOKOFastOnboardingPreCheckResponseData {
            return TOKOFastOnboardingPreCheckResponseData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ResultStatus.valueOf(parcel.readString() as String)
                })
        }

        override fun newArray(size: Int): Array<TOKOFastOnboardingPreCheckResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
