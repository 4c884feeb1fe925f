/*
 * Carries the result of a QR code status check: an AppConfig status and an optional precheck
 * result. Gson fills it from JSON, and each field travels through a Parcel behind a 0/1 presence
 * flag.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.AppConfig
import com.google.gson.annotations.SerializedName

data class CheckC2BQRCodeStatusData(
    @SerializedName("status")
    val status: AppConfig? = null,
    @SerializedName("precheck_result")
    val precheckResult: C2BPrecheckResult? = null
) :
    Parcelable, Serializable {
    /**
     * Each field is preceded by an int flag. On 1, the status is rebuilt from its enum name, so a
     * name that AppConfig does not know makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AppConfig.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else C2BPrecheckResult.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores the constant's name rather than its ordinal, so the read side can match it
            // with valueOf.
            parcel.writeString(status.name)
        }
        if (precheckResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            precheckResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckC2BQRCodeStatusData> {
        override fun createFromParcel(parcel: Parcel): CheckC2BQRCodeStatusData {
            return CheckC2BQRCodeStatusData(parcel)
        }

        override fun newArray(size: Int): Array<CheckC2BQRCodeStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
